package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.GmlWeb10021RequestBean;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;

/**
 * The matter queries of the approval system (GmlWeb).
 */
public class GmlWebPresenter extends BaseHttpPresenter<IGmlWeb10017View> {
    public static final int REQUEST_10021 = 10021;

    public GmlWebPresenter(IGmlWeb10017View view) {
        super(view);
    }

    /**
     * The matters whose name holds the keyword, in the region.
     */
    public void getQueryMatter10021(GmlWeb10021RequestBean bean) {
        send(REQUEST_10021, "GmlWeb10021", bean, GmlWeb10021ResponseBean.class, mView::queryGmlWeb10021Success,
                (code, msg) -> mView.queryMatterFailure(REQUEST_10021, msg));
    }
}
