package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.TyslSL0036ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answers of the affair counters: by work status, and the drafts; failures come as toasts.
 */
public interface IAffairNumberQueryView extends IHttpUiView {
    void queryAffairNumberSuccess(TyslSL0036ResponseBean responseBean);

    void queryDraftsNumberSuccess(TyslSL0036ResponseBean responseBean);
}
