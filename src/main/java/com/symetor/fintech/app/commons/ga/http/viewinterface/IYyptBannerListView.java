/*
 * Callbacks that YyptBannerListPresenter calls with the request code it was given, passing the
 * parsed bean on success or the server message on failure.
 */
package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypth130014ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the banner list.
 */
public interface IYyptBannerListView extends IHttpUiView {
    void yyptBannerViewSuccess(int requestCode, GspYypth130014ResponseBean responseBean);

    void yyptBannerViewFailure(int requestCode, String msg);
}
