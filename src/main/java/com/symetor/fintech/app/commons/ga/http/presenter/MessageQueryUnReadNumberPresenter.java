/*
 * Reads the answer as a plain JSONObject and passes on only its unReadNum field, as text. A
 * failure tells the view only that it failed, and both the code and the message are dropped.
 */
package com.symetor.fintech.app.commons.ga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspFsx02005RequestBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IMessageQueryUnReadNumberView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * The unread message count of the logged-in account (GspFsx02005), handed on as text.
 */
public class MessageQueryUnReadNumberPresenter extends BaseHttpPresenter<IMessageQueryUnReadNumberView> {

    public MessageQueryUnReadNumberPresenter(IMessageQueryUnReadNumberView view) {
        super(view);
    }

    public void messageQueryList(GspFsx02005RequestBean bean) {
        // fastjson's getString turns a numeric unReadNum into its text form and returns null when
        // the field is absent.
        send("GspFsx02005", bean, JSONObject.class,
                data -> mView.messageQueryUnReadNumberSuccess(data.getString("unReadNum")),
                (code, msg) -> mView.messageQueryUnReadNumberFailure());
    }
}
