/*
 * Stand-in for Tencent Soter's key preparation result (com.tencent.soter.wrapper.wrap_callback).
 */
package com.tencent.soter.wrapper.wrap_callback;

public class SoterProcessKeyPreparationResult extends SoterProcessResultBase<Void> {
    public SoterProcessKeyPreparationResult(int errCode, String errMsg) {
        super(errCode, errMsg, null);
    }
}
