package com.symetor.fintech.app.commons.auth;

/**
 * Outcome of AuthenController's checks.
 */
public interface AuthenCallBack<T> {

    /**
     * @param results what the check gives back (see AuthenController)
     */
    void identifySuccess(T... results);

    /**
     * @param msg the error code and its text
     */
    void identifyFail(String... msg);

    void identifyCancle();
}
