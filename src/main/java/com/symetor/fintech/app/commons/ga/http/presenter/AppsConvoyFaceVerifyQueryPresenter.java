package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.AppsConvoyFaceVerifyQueryRequest;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsConvoyFaceVerifyQueryResponse;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAppsConvoyFaceVerifyQueryView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Server check of the registration face result (AppsConvoyFaceVerifyQuery); the back end keeps
 * the trace id for the registration. A failed request is shown as a toast before the fail
 * callback.
 */
public class AppsConvoyFaceVerifyQueryPresenter extends BaseHttpPresenter<IAppsConvoyFaceVerifyQueryView> {

    public AppsConvoyFaceVerifyQueryPresenter(IAppsConvoyFaceVerifyQueryView view) {
        super(view);
    }

    public void validation(AppsConvoyFaceVerifyQueryRequest request) {
        send("AppsConvoyFaceVerifyQuery", request, AppsConvoyFaceVerifyQueryResponse.class,
                mView::appsConvoyFaceVerifyQueryHttpSuccess, (code, msg) -> {
                    mView.showToast(msg);
                    mView.appsConvoyFaceVerifyQueryHttpFailure();
                });
    }
}
