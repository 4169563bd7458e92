/*
 * Declares the two outcomes a view gets from the face-verify query request: success with the
 * response object, or failure with no detail.
 */
package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.AppsConvoyFaceVerifyQueryResponse;
import com.symetor.fintech.app.commons.http.IHttpUiView;

public interface IAppsConvoyFaceVerifyQueryView extends IHttpUiView {
    void appsConvoyFaceVerifyQueryHttpSuccess(AppsConvoyFaceVerifyQueryResponse response);

    void appsConvoyFaceVerifyQueryHttpFailure();
}
