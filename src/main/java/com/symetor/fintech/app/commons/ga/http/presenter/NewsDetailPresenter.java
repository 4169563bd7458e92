/*
 * Sends the caller's GspYypthl12015 bean and reads the answer into GspFsx11005ResponseBean, which
 * goes to newsDetailSuccess. It passes no fail handler of its own.
 */
package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl12015RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx11005ResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.NewsDetailView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * A news item by its id (GspYypthl12015); a refusal comes as a toast.
 */
public class NewsDetailPresenter extends BaseHttpPresenter<NewsDetailView> {

    public NewsDetailPresenter(NewsDetailView view) {
        super(view);
    }

    public void newsDetaiYN(GspYypthl12015RequestBean bean) {
        // The method reference binds mView at the moment send is called.
        send("GspYypthl12015", bean, GspFsx11005ResponseBean.class, mView::newsDetailSuccess, null);
    }
}
