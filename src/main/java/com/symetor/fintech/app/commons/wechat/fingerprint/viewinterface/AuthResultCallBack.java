/*
 * Receives the prompt events that fingerprintAuth forwards.
 */
package com.symetor.fintech.app.commons.wechat.fingerprint.viewinterface;

public interface AuthResultCallBack {

    void onAuthStart();
    void onAuthSuccess();
    /**
     * errCode is 2001 for a rejected finger, or else the raw library error.
     */
    void onAuthFailure(int errCode);

}
