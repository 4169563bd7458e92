package com.symetor.fintech.app.commons.ga.ui.utils.updateapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;
import com.symetor.fintech.app.commons.http.IHttpUiView;
import com.symetor.fintech.app.productions.hnga.BuildConfig;

/**
 * Update check: asks the back end for the newest version of this app type (AppVersion) against
 * BuildConfig.VERSION_CODE. A newer version is offered in a dialog that opens its download
 * address; a forced one cannot be declined. onClosed runs when there is nothing to install,
 * when the offer is declined or taken, and after onFail when the check could not be made.
 */
public class AppUpdateUtils extends BaseHttpPresenter<IHttpUiView> {
    private final Activity mActivity;
    private final CallBackAppUpdate mCallBack;
    private final boolean mSilent;
    private final int mType;

    public interface CallBackAppUpdate {
        void onClosed(String data);

        void onFail(String data);
    }

    /**
     * @param silent true: no toast when the app is already the newest
     * @param type   app type asked for (1 Android)
     */
    public AppUpdateUtils(Activity activity, CallBackAppUpdate callBack, boolean silent, int type) {
        super(new ToastView(activity));
        mActivity = activity;
        mCallBack = callBack;
        mSilent = silent;
        mType = type;
        setShowLoading(false);
    }

    public void diyUpdate() {
        JSONObject body = new JSONObject();
        body.put("appType", String.valueOf(mType));
        body.put("versionCode", BuildConfig.VERSION_CODE);
        send("AppVersion", body, JSONObject.class, this::offer, (code, msg) -> {
            mCallBack.onFail(msg);
            mCallBack.onClosed(msg);
        });
    }

    private void offer(final JSONObject newest) {
        final String data = newest.toJSONString();
        if (!newest.getBooleanValue("update")) {
            if (!mSilent) {
                mView.showToast("已是最新版本");
            }
            mCallBack.onClosed(data);
            return;
        }
        final boolean force = newest.getBooleanValue("force");
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("发现新版本 " + newest.getString("versionName"))
                .setMessage(newest.getString("desc"))
                .setCancelable(false)
                .setPositiveButton("立即更新", (dialog, which) -> {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(newest.getString("url"))));
                    if (!force) {
                        mCallBack.onClosed(data);
                    }
                });
        if (!force) {
            builder.setNegativeButton("以后再说", (dialog, which) -> mCallBack.onClosed(data));
        }
        builder.show();
    }

    /**
     * The check runs without a loading dialog; messages go to a toast.
     */
    private static class ToastView implements IHttpUiView {
        private final Activity mActivity;

        ToastView(Activity activity) {
            mActivity = activity;
        }

        @Override
        public void setNetworkStackTag(int requestCode) {
        }

        @Override
        public void onHttpLoadingDialogShow() {
        }

        @Override
        public void onHttpLoadingDialogDismiss() {
        }

        @Override
        public void showToast(String desc) {
            Toast.makeText(mActivity, desc, Toast.LENGTH_SHORT).show();
        }
    }
}
