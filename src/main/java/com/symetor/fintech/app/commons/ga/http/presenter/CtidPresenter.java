/*
 * The three entry points differ only in the bean type they accept, and all of them go through
 * ctid. The CTID step that is sent is the one named by the bean's own TXCODE, not by the method
 * called. The answer stays raw text, and both callbacks carry the caller's request code so the
 * view can tell the steps apart.
 */
package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.CtidBaseRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.CtidPhoneCodeRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.CtidRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.CtidVerificationCodeRequestBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ICtidView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * The CTID (network identity card) steps; each request names its transaction in TXCODE. The
 * answer goes to the view as text, under the caller's request code.
 */
public class CtidPresenter extends BaseHttpPresenter<ICtidView> {

    public CtidPresenter(ICtidView view) {
        super(view);
    }

    public void getCode(int requestCode, CtidPhoneCodeRequestBean bean) {
        ctid(requestCode, bean);
    }

    public void verificationCode(int requestCode, CtidVerificationCodeRequestBean bean) {
        ctid(requestCode, bean);
    }

    public void DownCtid(int requestCode, CtidRequestBean bean) {
        ctid(requestCode, bean);
    }

    private void ctid(int requestCode, CtidBaseRequestBean<?> bean) {
        // Both lambdas capture requestCode, so a late answer still reports the code of the call
        // that sent it.
        send(requestCode, bean.getTXCODE(), bean, String.class, data -> mView.onCtidSuccess(requestCode, data),
                (code, msg) -> mView.onCtidFailure(requestCode, msg));
    }
}
