package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IFingerprintSwitchView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Switches fingerprint login of the logged-in account on (HnFingerprintOpen, which hands out
 * the secret as JSON {"secretStr"}) or off (HnFingerprintClose, which revokes it). Both need
 * the login password through AESUtils. A refusal is shown as a toast before the fail callback.
 */
public class HnFingerprintPresenter extends BaseHttpPresenter<IFingerprintSwitchView> {

    public HnFingerprintPresenter(IFingerprintSwitchView view) {
        super(view);
    }

    public void open(String aesPwd) {
        send("HnFingerprintOpen", password(aesPwd), String.class, mView::switchOnSuccess, (code, msg) -> {
            mView.showToast(msg);
            mView.switchOnFail();
        });
    }

    public void close(String aesPwd) {
        send("HnFingerprintClose", password(aesPwd), String.class, data -> mView.switchOffSuccess(), (code, msg) -> {
            mView.showToast(msg);
            mView.switchOffFail();
        });
    }

    private static JSONObject password(String aesPwd) {
        JSONObject body = new JSONObject();
        body.put("loginPassword", aesPwd);
        return body;
    }
}
