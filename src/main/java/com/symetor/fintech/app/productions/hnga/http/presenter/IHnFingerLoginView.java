package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.response.AppsLoginNpResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the fingerprint login by the stored secret.
 */
public interface IHnFingerLoginView extends IHttpUiView {
    void onFingerPrintSuccess(int requestCode, AppsLoginNpResponseBean bean);

    void onFingerPrintFailure(int requestCode, String type);
}
