package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc30003ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the user-info query before a face login.
 */
public interface IAuthQueryUserInfoView extends IHttpUiView {
    void onQuerySuceess(GspUc30003ResponseBean responseBean);

    void onQueryFail(String msg);
}
