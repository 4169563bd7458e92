package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx11005ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of a news detail; a refusal comes as a toast.
 */
public interface NewsDetailView extends IHttpUiView {
    void newsDetailSuccess(GspFsx11005ResponseBean responseBean);
}
