/*
 * Sends an empty JSON body, so the request names no user itself. The answer is read into
 * AppsMemberRankNPResponseBean and handed to userlogoutSuccess, and no fail handler of its own is
 * passed.
 */
package com.symetor.fintech.app.commons.ga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsMemberRankNPResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.UserLogoutView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Ends the session of the stored token on the back end (UserLogout).
 */
public class UserLogoutPresenter extends BaseHttpPresenter<UserLogoutView> {

    public UserLogoutPresenter(UserLogoutView view) {
        super(view);
    }

    public void userLogout() {
        send("UserLogout", new JSONObject(), AppsMemberRankNPResponseBean.class, mView::userlogoutSuccess, null);
    }
}
