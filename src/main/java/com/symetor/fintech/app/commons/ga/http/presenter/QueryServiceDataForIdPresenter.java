package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl10008RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10008ResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IQueryServiceDataForIdView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Looks up a service by its app id (GspYypthl10008). A refusal shows its message, then the view
 * hears of the failure.
 */
public class QueryServiceDataForIdPresenter extends BaseHttpPresenter<IQueryServiceDataForIdView> {

    public QueryServiceDataForIdPresenter(IQueryServiceDataForIdView view) {
        super(view);
    }

    public void getGspYypthl10008(GspYypthl10008RequestBean bean) {
        send("GspYypthl10008", bean, GspYypthl10008ResponseBean.class, mView::onIsLocationDataSuccess, (code, msg) -> {
            mView.showToast(msg);
            mView.onIsLocationDataFail();
        });
    }
}
