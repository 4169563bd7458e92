package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc99003ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answers of the profile completion after a third-party login; failures come as toasts.
 */
public interface ICompleteInfoView extends IHttpUiView {
    void onCompleteInfoSuccess();

    void onPhoneCodeSuccess();

    void onUseProtocolSuccess(GspUc99003ResponseBean result);
}
