package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10007ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the search over matters, news and services.
 */
public interface INewAllSearchView extends IHttpUiView {
    void onAllSearchSuccess(GspYypthl10007ResponseBean responseBean, int loadType);

    void fail();
}
