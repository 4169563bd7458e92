package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.AppsBrushFaceLoginNpResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the face login; the token is already saved when it arrives. A refusal comes as a
 * toast.
 */
public interface IFaceLoginView extends IHttpUiView {
    void faceLoginHttpSeccess(AppsBrushFaceLoginNpResponseBean appsBrushFaceLoginNpResponseBean);
}
