package com.symetor.framework.transaction;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.symetor.framework.ui.widget.CcbDialogUtil;

/**
 * Gets a transaction's result on the UI thread. When the transaction shows UI, an error is first
 * shown through showErrDialog.
 */
public abstract class RunUiThreadResultListener<T> {

    protected final Context mContext;

    public RunUiThreadResultListener(Context context) {
        mContext = context;
    }

    /**
     * @param result the answer, null on error
     * @param error  why there is no answer, null on success
     */
    public abstract void onResult(T result, Exception error);

    protected void showErrDialog(Context context, String consultCode, String errCode) {
        CcbDialogUtil.showConsultCodeDialog(context, consultCode, "交易失败，请稍后重试", errCode);
    }

    /**
     * Hands the outcome to the UI thread.
     */
    public void deliver(final T result, final Exception error, final boolean showUi) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null && showUi) {
                    showErrDialog(mContext, "", error.getMessage());
                }
                onResult(result, error);
            }
        });
    }
}
