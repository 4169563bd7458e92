package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc00001RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc00002RequestBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.VerificationCodeGetView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Asks the back end to send an SMS code: to a given mobile without a session (GspUc00001), or to
 * the logged-in account's mobile (GspUc00002). A refusal hands its message to onGetCodeFail.
 */
public class VerificationCodeGetPresenter extends BaseHttpPresenter<VerificationCodeGetView> {

    public VerificationCodeGetPresenter(VerificationCodeGetView view) {
        super(view);
    }

    public void getVerificationCodeWithoutToken(GspUc00001RequestBean bean) {
        send("GspUc00001", bean, String.class, mView::onGetCodeSuccess, (code, msg) -> mView.onGetCodeFail(msg));
    }

    public void getVerificationCodeWithToken(GspUc00002RequestBean bean) {
        send("GspUc00002", bean, String.class, mView::onGetCodeSuccess, (code, msg) -> mView.onGetCodeFail(msg));
    }
}
