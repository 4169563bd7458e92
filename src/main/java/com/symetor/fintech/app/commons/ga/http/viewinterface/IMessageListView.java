package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx14001ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the logged-in account's message list; a refusal comes as a toast.
 */
public interface IMessageListView extends IHttpUiView {
    void messageListSuccess(GspFsx14001ResponseBean bean);
}
