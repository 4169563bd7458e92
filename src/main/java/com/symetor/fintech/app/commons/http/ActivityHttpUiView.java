package com.symetor.fintech.app.commons.http;

import com.symetor.fintech.app.commons.base.ui.BaseActivity;

/**
 * Hands a presenter's view calls to a screen, for helpers that run a request for a screen
 * without being the screen.
 */
public class ActivityHttpUiView implements IHttpUiView {
    protected final BaseActivity mActivity;

    public ActivityHttpUiView(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void setNetworkStackTag(int requestCode) {
        mActivity.setNetworkStackTag(requestCode);
    }

    @Override
    public void onHttpLoadingDialogShow() {
        mActivity.onHttpLoadingDialogShow();
    }

    @Override
    public void onHttpLoadingDialogDismiss() {
        mActivity.onHttpLoadingDialogDismiss();
    }

    @Override
    public void showToast(String desc) {
        mActivity.showToast(desc);
    }
}
