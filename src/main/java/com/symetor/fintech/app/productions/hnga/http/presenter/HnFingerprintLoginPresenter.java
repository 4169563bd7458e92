/*
 * Sends one fingerprint-login request that carries only the secret string. It reports success or
 * failure to the view, tagged with a fixed request code.
 */
package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsLoginNpResponseBean;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Fingerprint login (HnFingerprintLogin): the secret handed out when fingerprint login was
 * switched on stands for the password.
 */
public class HnFingerprintLoginPresenter extends BaseHttpPresenter<IHnFingerLoginView> {
    /**
     * A fixed code passed to both view callbacks, so the view can tell this result apart from its
     * other requests.
     */
    private static final int REQUEST_CODE = 1;

    public HnFingerprintLoginPresenter(IHnFingerLoginView view) {
        super(view);
    }

    public void login(String secretStr) {
        JSONObject body = new JSONObject();
        body.put("secretStr", secretStr);
        // The failure callback passes only the message to the view; the error code it receives is
        // dropped.
        send(REQUEST_CODE, "HnFingerprintLogin", body, AppsLoginNpResponseBean.class,
                data -> mView.onFingerPrintSuccess(REQUEST_CODE, data),
                (code, msg) -> mView.onFingerPrintFailure(REQUEST_CODE, msg));
    }
}
