package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.AppsFaceVerificationResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the server check of a face result, with the caller's request code.
 */
public interface IFaceVerificationView extends IHttpUiView {
    void onFaceVerificationSuccess(int requestCode, AppsFaceVerificationResponseBean bean);

    void onFaceVerificationFail(int requestCode);
}
