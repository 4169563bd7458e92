package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the unread message count of the logged-in account.
 */
public interface IMessageQueryUnReadNumberView extends IHttpUiView {
    void messageQueryUnReadNumberSuccess(String count);

    void messageQueryUnReadNumberFailure();
}
