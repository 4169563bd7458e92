/*
 * Stand-in for Tencent Soter's result without data (com.tencent.soter.wrapper.wrap_callback).
 */
package com.tencent.soter.wrapper.wrap_callback;

public class SoterProcessNoExtResult extends SoterProcessResultBase<Void> {
    public SoterProcessNoExtResult(int errCode, String errMsg) {
        super(errCode, errMsg, null);
    }
}
