package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx03001ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the region list: the children of the region asked for.
 */
public interface IAreaListView extends IHttpUiView {
    void onAreaListSuccess(GspFsx03001ResponseBean responseBean);

    void onAreaListFailure(String type);
}
