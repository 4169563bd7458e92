package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl10001RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * The guide lists of the home page (GspYypthl10001): one group per classification code asked
 * for, in the order asked. A refusal shows its message, then the view hears of the failure.
 */
public class HnNewHomeServicePresenter extends BaseHttpPresenter<IHnNewHomeServiceView> {

    public HnNewHomeServicePresenter(IHnNewHomeServiceView view) {
        super(view);
    }

    /**
     * The lists come whole, so pageIndex and loadType change nothing.
     */
    public void getGuideList(int requestCode, int pageIndex, GspYypthl10001RequestBean bean, int loadType) {
        send(requestCode, "GspYypthl10001", bean, String.class,
                data -> mView.onGuideListSuccess(requestCode, JSON.parseArray(data, GspYypthl10001ResponseBean.class)),
                (code, msg) -> {
                    mView.showToast(msg);
                    mView.fail();
                });
    }
}
