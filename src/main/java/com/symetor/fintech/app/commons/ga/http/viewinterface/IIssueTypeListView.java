/*
 * Callback contract for a single reply: the view receives the parsed GspFsx01113ResponseBean, and
 * no failure callback is declared.
 */
package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx01113ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the venue (advert) query.
 */
public interface IIssueTypeListView extends IHttpUiView {
    void onGetServiceTypeListHttpSuccess(GspFsx01113ResponseBean data);
}
