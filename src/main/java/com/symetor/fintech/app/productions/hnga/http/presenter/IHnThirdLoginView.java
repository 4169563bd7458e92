package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answers of the third-party login calls by request code: 60031 binding check (JSON text with
 * isRegistered), 11002 login, 11001 bind-and-register.
 */
public interface IHnThirdLoginView extends IHttpUiView {
    void onAlreadyRegistered();

    void onThirdLoginSuccess(int requestCode, Object result);
}
