/*
 * Stand-in for Tencent Soter's process result (com.tencent.soter.wrapper.wrap_callback): an error
 * code (0 = success, the codes are SoterWrapperApi's), its message and the data of a success.
 */
package com.tencent.soter.wrapper.wrap_callback;

public class SoterProcessResultBase<T> {
    public int errCode;
    public String errMsg;
    private T extData;

    public SoterProcessResultBase(int errCode, String errMsg, T extData) {
        this.errCode = errCode;
        this.errMsg = errMsg;
        this.extData = extData;
    }

    public boolean isSuccess() {
        return errCode == 0;
    }

    public T getExtData() {
        return extData;
    }
}
