package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspGld03004RequestBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * The service category data of the home page.
 */
public interface IHomeServiceCategoryView extends IHttpUiView {
    void get03004Data(GspGld03004RequestBean requestBean);
}
