package com.symetor.fintech.app.commons.ga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUC99002RequestBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IUserQuitView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Writes off the logged-in account with the SMS code sent for it (GspUc99002).
 */
public class UserQuitPresenter extends BaseHttpPresenter<IUserQuitView> {

    public UserQuitPresenter(IUserQuitView view) {
        super(view);
    }

    public void userQuit(GspUC99002RequestBean bean) {
        send("GspUc99002", bean, JSONObject.class, data -> mView.onUserQuitSuccess(), null);
    }
}
