package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * The login password: reset with the SMS code of type "02" (HnPasswordReset), or changed for the
 * logged-in account with its old password (HnPasswordUpdate). Passwords arrive encrypted by
 * AESUtils; refusals are shown as toasts.
 */
public class HnPasswordPresenter extends BaseHttpPresenter<IHnPasswordView> {

    public HnPasswordPresenter(IHnPasswordView view) {
        super(view);
    }

    /**
     * @param userType "01" person, "02" legal person
     */
    public void resetPassword(String mobile, String validateCode, String encPwd, String userType) {
        JSONObject body = new JSONObject();
        body.put("userMobile", mobile);
        body.put("validateCode", validateCode);
        body.put("loginPassword", encPwd);
        body.put("userType", userType);
        send("HnPasswordReset", body, String.class, data -> mView.onPasswordSuccess(), null);
    }

    public void updatePassword(String encOld, String encNew) {
        JSONObject body = new JSONObject();
        body.put("oldPassword", encOld);
        body.put("loginPassword", encNew);
        send("HnPasswordUpdate", body, String.class, data -> mView.onPasswordSuccess(), null);
    }
}
