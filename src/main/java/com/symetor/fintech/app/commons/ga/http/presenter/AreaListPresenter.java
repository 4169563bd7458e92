package com.symetor.fintech.app.commons.ga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx03001ResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAreaListView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * The regions under a 12-digit region code of Hunan (GspFsx03001): the cities of the province,
 * the districts of a city.
 */
public class AreaListPresenter extends BaseHttpPresenter<IAreaListView> {

    public AreaListPresenter(IAreaListView view) {
        super(view);
    }

    /**
     * A region's children come in one answer, so pageSize changes nothing.
     */
    public void getAreaList(int requestCode, int pageSize, String regnCode) {
        JSONObject body = new JSONObject();
        body.put("regnCode", regnCode);
        send(requestCode, "GspFsx03001", body, GspFsx03001ResponseBean.class, mView::onAreaListSuccess,
                (code, msg) -> mView.onAreaListFailure(msg));
    }
}
