package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answers of the identity update and of the real-name cancel; failures come as toasts.
 */
public interface IAuthUpdateUserInfoView extends IHttpUiView {
    void onUpdateSuceess();

    void onCancelSuccess();
}
