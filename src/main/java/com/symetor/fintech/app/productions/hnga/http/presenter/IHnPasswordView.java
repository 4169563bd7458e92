package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of a password reset or change; a refusal comes as a toast.
 */
public interface IHnPasswordView extends IHttpUiView {
    void onPasswordSuccess();
}
