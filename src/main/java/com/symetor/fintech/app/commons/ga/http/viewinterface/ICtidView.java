package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answers of the CTID steps, by request code: the answer's text, or the refusal's message.
 */
public interface ICtidView extends IHttpUiView {
    void onCtidSuccess(int requestCode, String result);

    void onCtidFailure(int requestCode, String type);
}
