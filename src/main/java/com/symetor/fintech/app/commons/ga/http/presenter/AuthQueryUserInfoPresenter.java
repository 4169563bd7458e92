/*
 * Sends the caller's GspUc30003 bean as it is and hands the decoded GspUc30003ResponseBean to
 * onQuerySuceess. A failure reaches onQueryFail with its message only, and its code is dropped.
 */
package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc30003RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc30003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAuthQueryUserInfoView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * User-info query before a face login (GspUc30003): the identity to check and a face-login
 * ticket.
 */
public class AuthQueryUserInfoPresenter extends BaseHttpPresenter<IAuthQueryUserInfoView> {

    public AuthQueryUserInfoPresenter(IAuthQueryUserInfoView view) {
        super(view);
    }

    public void queryUserInfo(GspUc30003RequestBean bean) {
        // The method reference fixes mView when send is called, but the fail lambda reads mView
        // only when it runs.
        send("GspUc30003", bean, GspUc30003ResponseBean.class,
                mView::onQuerySuceess, (code, msg) -> mView.onQueryFail(msg));
    }
}
