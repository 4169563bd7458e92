package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl10007RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10007ResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.INewAllSearchView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Searches matters, news and services by keyword in a region (GspYypthl10007); the results come
 * whole, as a first load.
 */
public class NewAllSearchPresenter extends BaseHttpPresenter<INewAllSearchView> {
    public static final int LOAD_FIRST = 0;

    public NewAllSearchPresenter(INewAllSearchView view) {
        super(view);
    }

    public void getAllSearchHome(GspYypthl10007RequestBean bean) {
        send("GspYypthl10007", bean, GspYypthl10007ResponseBean.class,
                data -> mView.onAllSearchSuccess(data, LOAD_FIRST), (code, msg) -> {
                    mView.showToast(msg);
                    mView.fail();
                });
    }
}
