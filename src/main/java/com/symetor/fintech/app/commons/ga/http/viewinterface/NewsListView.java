package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx11004ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of a news list, with the method that asked for it.
 */
public interface NewsListView extends IHttpUiView {
    void newsListSuccess(GspFsx11004ResponseBean responseBean, String method);
}
