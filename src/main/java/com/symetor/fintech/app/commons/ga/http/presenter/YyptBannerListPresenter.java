/*
 * Builds a JSON body holding only regnCode and sends it as GspYypthl30014 through
 * BaseHttpPresenter.send. The reply goes to the view's success or failure callback, and both are
 * tagged with the caller's request code.
 */
package com.symetor.fintech.app.commons.ga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypth130014ResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IYyptBannerListView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * The banners of a region (GspYypthl30014); an empty region code asks for the whole province.
 */
public class YyptBannerListPresenter extends BaseHttpPresenter<IYyptBannerListView> {

    public YyptBannerListPresenter(IYyptBannerListView view) {
        super(view);
    }

    public void getYyptBannerList(String regnCode, int requestCode) {
        JSONObject body = new JSONObject();
        body.put("regnCode", regnCode);
        // The failure lambda drops the error code and passes on only the message. Passing
        // requestCode to both callbacks lets a view that makes more than one banner request tell
        // the replies apart.
        send(requestCode, "GspYypthl30014", body, GspYypth130014ResponseBean.class,
                data -> mView.yyptBannerViewSuccess(requestCode, data),
                (code, msg) -> mView.yyptBannerViewFailure(requestCode, msg));
    }
}
