package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.AppsLoginNpRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsLoginNpResponseBean;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ILoginView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Password login (AppsLoginNp). The session is saved before the view hears of it; a refusal is
 * shown as a toast with the back end's message.
 */
public class LoginPresenter extends BaseHttpPresenter<ILoginView> {

    public LoginPresenter(ILoginView view) {
        super(view);
    }

    public void login(AppsLoginNpRequestBean bean) {
        send("AppsLoginNp", bean, AppsLoginNpResponseBean.class, data -> {
            UserInfoUtil.saveUser(data.getToken(), data.getUserInfo());
            mView.loginHttpSeccess(data.getUserInfo());
        }, null);
    }
}
