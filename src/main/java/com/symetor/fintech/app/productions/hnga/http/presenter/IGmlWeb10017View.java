/*
 * A screen implements these to receive the two query results as typed response beans, and a single
 * failure callback that gives the request code and a type string.
 */
package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.symetor.fintech.app.commons.http.IHttpUiView;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10017ResponseBean;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;

/**
 * Answers of the matter queries of the approval system (GmlWeb).
 */
public interface IGmlWeb10017View extends IHttpUiView {
    void queryMatterSuccess(GmlWeb10017ResponseBean responseBean);

    void queryGmlWeb10021Success(GmlWeb10021ResponseBean responseBean);

    void queryMatterFailure(int requestCode, String type);
}
