package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the account write-off; a refusal comes as a toast.
 */
public interface IUserQuitView extends IHttpUiView {
    void onUserQuitSuccess();
}
