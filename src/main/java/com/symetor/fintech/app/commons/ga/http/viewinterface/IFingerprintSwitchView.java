package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answers of switching fingerprint login on (with the JSON holding secretStr) and off.
 */
public interface IFingerprintSwitchView extends IHttpUiView {
    void switchOnSuccess(String json);

    void switchOnFail();

    void switchOffSuccess();

    void switchOffFail();
}
