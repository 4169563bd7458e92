package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.TyslSL0036RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.TyslSL0036ResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAffairNumberQueryView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * The affair counters of an applicant (TyslSL0036, one answer holding the counts per work status
 * and the drafts). A refusal comes as a toast.
 */
public class AffairNumberQueryPresenter extends BaseHttpPresenter<IAffairNumberQueryView> {

    public AffairNumberQueryPresenter(IAffairNumberQueryView view) {
        super(view);
    }

    public void queryAffairNumber(TyslSL0036RequestBean bean) {
        send("TyslSL0036", bean, TyslSL0036ResponseBean.class, mView::queryAffairNumberSuccess, null);
    }

    public void queryDraftsNumber(TyslSL0036RequestBean bean) {
        send("TyslSL0036", bean, TyslSL0036ResponseBean.class, mView::queryDraftsNumberSuccess, null);
    }
}
