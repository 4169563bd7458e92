package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the operation record (a search word kept).
 */
public interface IOperationView extends IHttpUiView {
    void onSuccess(int requestCode, String result);
}
