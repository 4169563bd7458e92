package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10008ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the service query by app id.
 */
public interface IQueryServiceDataForIdView extends IHttpUiView {
    void onIsLocationDataSuccess(GspYypthl10008ResponseBean responseBean);

    void onIsLocationDataFail();
}
