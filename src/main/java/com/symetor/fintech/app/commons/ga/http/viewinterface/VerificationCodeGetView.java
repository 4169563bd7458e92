package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of an SMS code request. A registration code for a registered mobile fails with the tip
 * REGISTEDCODE_REGISTERED.
 */
public interface VerificationCodeGetView extends IHttpUiView {
    void onGetCodeSuccess(String result);

    void onGetCodeFail(String tips);
}
