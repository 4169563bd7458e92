package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the legal-person authorization query: the answer's JSON text, or the refusal's message.
 */
public interface IGspUcAuthorizationView extends IHttpUiView {
    void onSuccess(int requestCode, Object json);

    void onFailure(int requestCode, String msg);
}
