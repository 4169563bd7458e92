package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * The news of a column (lanmu), asked for at the column's path, e.g. "gsp/hn/xwzx00001". The
 * answer goes to the view as JSON text, to the callback of the path's last part. A refusal comes
 * as a toast.
 */
public class XwzxPresenter extends BaseHttpPresenter<XwzxView> {

    public XwzxPresenter(XwzxView view) {
        super(view);
    }

    public void lanmuXwzx(String apiPath, Xwzx00001Request request, int requestCode) {
        send(requestCode, apiPath, request, String.class, json -> {
            if (apiPath.endsWith("xwzx00002")) {
                mView.xwzx00002Success(requestCode, json);
            } else {
                mView.xwzx00001Success(requestCode, json);
            }
        }, null);
    }
}
