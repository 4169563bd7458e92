/*
 * Takes no input. Each call builds a new empty JSON body for GspUc20003 and passes the decoded
 * bean to companyQueryHttpSuccess. A failure's message goes to companyQueryHttpFail without its
 * code.
 */
package com.symetor.fintech.app.commons.ga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc20003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ICompanyQueryView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Queries the profile of the legal person the stored token belongs to (GspUc20003).
 */
public class CompanyQueryPresenter extends BaseHttpPresenter<ICompanyQueryView> {

    public CompanyQueryPresenter(ICompanyQueryView view) {
        super(view);
    }

    public void companyQuery() {
        send("GspUc20003", new JSONObject(), GspUc20003ResponseBean.class,
                mView::companyQueryHttpSuccess, (code, msg) -> mView.companyQueryHttpFail(msg));
    }
}
