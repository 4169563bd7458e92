package com.symetor.fintech.app.productions.hnga.ui.user.network;

import com.symetor.fintech.app.commons.ga.http.viewinterface.VerificationCodeGetView;

/**
 * The SMS code presenter under the name the registration screens use; the commons one does the
 * work.
 */
public class VerificationCodeGetPresenter
        extends com.symetor.fintech.app.commons.ga.http.presenter.VerificationCodeGetPresenter {

    public VerificationCodeGetPresenter(VerificationCodeGetView view) {
        super(view);
    }
}
