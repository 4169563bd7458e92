package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.AppsFaceVertificationRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsFaceVerificationResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IFaceVerificationView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Server check of a face result (AppsFaceVerification). The answer's code says whether the face
 * passed; a failed request is shown as a toast before the fail callback.
 */
public class AppsFaceVerificationPresenter extends BaseHttpPresenter<IFaceVerificationView> {

    public AppsFaceVerificationPresenter(IFaceVerificationView view) {
        super(view);
    }

    public void faceVerification(final int requestCode, AppsFaceVertificationRequestBean bean) {
        send(requestCode, "AppsFaceVerification", bean, AppsFaceVerificationResponseBean.class,
                data -> mView.onFaceVerificationSuccess(requestCode, data), (code, msg) -> {
                    mView.showToast(msg);
                    mView.onFaceVerificationFail(requestCode);
                });
    }
}
