/*
 * Contract a view implements to receive the profile query's parsed bean on success, or a text
 * message on failure.
 */
package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc10003ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the person's profile query.
 */
public interface IUserQueryView extends IHttpUiView {
    void userQueryHttpSuccess(GspUc10003ResponseBean responseBean);

    void userQueryHttpFail(String content);
}
