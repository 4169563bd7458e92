package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the legal person's profile query; the success carries a GspUc20003ResponseBean.
 */
public interface ICompanyQueryView extends IHttpUiView {
    void companyQueryHttpSuccess(Object responseBean);

    void companyQueryHttpFail(String content);
}
