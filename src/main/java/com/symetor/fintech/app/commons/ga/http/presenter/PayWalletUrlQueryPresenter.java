package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.AppsPayWalletRequestBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IPayWalletQueryView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * The wallet link of the logged-in account and its parameters (AppsPayWallet), as JSON text. A
 * refusal comes as a toast.
 */
public class PayWalletUrlQueryPresenter extends BaseHttpPresenter<IPayWalletQueryView> {

    public PayWalletUrlQueryPresenter(IPayWalletQueryView view) {
        super(view);
    }

    public void queryPayUrl(AppsPayWalletRequestBean bean) {
        send("AppsPayWallet", bean, String.class, mView::queryPayWalletUrlSuccess, null);
    }
}
