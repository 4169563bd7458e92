/*
 * Builds the page request from the caller's page number and the fixed PAGE_SIZE. A failure shows
 * its message as a toast and then calls fail.
 */
package com.symetor.fintech.app.commons.ga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx03010ResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IHotSearchView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * The hot search words, {@link #PAGE_SIZE} a page from page 1 (GspFsx03010); a shorter page is
 * the last.
 */
public class HotSearchPresenter extends BaseHttpPresenter<IHotSearchView> {
    public static final int PAGE_SIZE = 6;

    public HotSearchPresenter(IHotSearchView view) {
        super(view);
    }

    public void getYNHotSearchHome(int pageNum) {
        JSONObject body = new JSONObject();
        body.put("pageNum", pageNum);
        // For example, getYNHotSearchHome(2) sends {"pageNum":2,"pageSize":6}.
        body.put("pageSize", PAGE_SIZE);
        send("GspFsx03010", body, GspFsx03010ResponseBean.class, mView::onHotSearchSuccess, (code, msg) -> {
            // The toast comes before fail, so the message is already shown when the view reacts to
            // the failure.
            mView.showToast(msg);
            mView.fail();
        });
    }
}
