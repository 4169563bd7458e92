package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the legal-person space query: the answer's JSON text.
 */
public interface GSP_UC21009View extends IHttpUiView {
    void GSP_UC21009ViewSuccess(int requestCode, Object json);
}
