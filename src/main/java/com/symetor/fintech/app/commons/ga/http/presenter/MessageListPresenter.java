/*
 * Sends an empty JSON body under GspFsx14001 and hands the decoded GspFsx14001ResponseBean to
 * messageListSuccess. It passes no fail handler of its own.
 */
package com.symetor.fintech.app.commons.ga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx14001ResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IMessageListView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * The messages of the logged-in account (GspFsx14001), newest first.
 */
public class MessageListPresenter extends BaseHttpPresenter<IMessageListView> {

    public MessageListPresenter(IMessageListView view) {
        super(view);
    }

    public void messageList() {
        send("GspFsx14001", new JSONObject(), GspFsx14001ResponseBean.class, mView::messageListSuccess, null);
    }
}
