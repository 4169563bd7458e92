package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx04008ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the daily sign-in: the points won.
 */
public interface ISignView extends IHttpUiView {
    void onSignSuccess(GspFsx04008ResponseBean responseBean);
}
