/*
 * Gets the signing result of fingerprintAuth.
 */
package com.symetor.fintech.app.commons.wechat.fingerprint.viewinterface;

public interface SignResultCallBack {
    /**
     * Called only when the challenge was signed successfully.
     */
    void onSuccess(String fid, String cpuId);
    void onFailure(int errCode);
}
