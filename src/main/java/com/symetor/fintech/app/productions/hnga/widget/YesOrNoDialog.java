/*
 * Dialog whose two buttons report the same request code to an optional listener and differ only in
 * the boolean. The shorter constructors chain down to the full one, filling in request code 0 and
 * the texts 确定 and 取消.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import android.content.Context;

import com.symetor.fintech.app.commons.base.widget.dialog.BaseDialog;

/**
 * Confirm dialog with a yes and a no button; the listener gets the request code and which one
 * was tapped (true for yes).
 */
public class YesOrNoDialog extends BaseDialog {

    public interface OnYesOrNoClickListener {
        void onDialogButtonClick(int requestCode, boolean isPositive);
    }

    public YesOrNoDialog(Context context, String title, String message, OnYesOrNoClickListener listener) {
        this(context, title, message, 0, listener);
    }

    public YesOrNoDialog(Context context, String title, String message, int requestCode, OnYesOrNoClickListener listener) {
        this(context, title, message, "确定", "取消", requestCode, listener);
    }

    public YesOrNoDialog(Context context, String title, String message, String yesText, String noText,
                         final int requestCode, final OnYesOrNoClickListener listener) {
        super(context, title, message);
        // A null listener is allowed; the taps then report nothing.
        setButton(mYes, yesText, () -> {
            if (listener != null) {
                listener.onDialogButtonClick(requestCode, true);
            }
        });
        setButton(mNo, noText, () -> {
            if (listener != null) {
                listener.onDialogButtonClick(requestCode, false);
            }
        });
    }
}
