package com.symetor.fintech.app.commons.http;

/**
 * Calls every view of an HTTP presenter offers: the request tag, the loading dialog and a toast.
 * The base activities and fragments supply them.
 */
public interface IHttpUiView {
    /**
     * Tells the view which request is now on the network stack.
     */
    void setNetworkStackTag(int requestCode);

    void onHttpLoadingDialogShow();

    void onHttpLoadingDialogDismiss();

    void showToast(String desc);
}
