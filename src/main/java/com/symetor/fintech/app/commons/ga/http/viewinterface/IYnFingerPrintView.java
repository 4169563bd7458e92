package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Fingerprint switch answers by request code: 1001 on (JSON with secretStr), 1002 off.
 */
public interface IYnFingerPrintView extends IHttpUiView {
    void onFingerPrintSuccess(int requestCode, String result);

    void onFingerPrintFailure(int requestCode, String type);
}
