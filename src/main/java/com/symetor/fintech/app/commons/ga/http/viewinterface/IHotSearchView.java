package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx03010ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the hot search words, one page at a time.
 */
public interface IHotSearchView extends IHttpUiView {
    void onHotSearchSuccess(GspFsx03010ResponseBean responseBean);

    void fail();
}
