/*
 * Stand-in for the CTID reader's result (cn.anicert.lib_identify.third.Result): code 0 = OK.
 */
package cn.anicert.lib_identify.third;

public class Result<T> {
    public int code;
    public T value;

    public Result(int code, T value) {
        this.code = code;
        this.value = value;
    }
}
