/*
 * Dialog with a title, a message and one confirm button, whose tap reports request code 0 to an
 * optional listener.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import android.content.Context;

import com.symetor.fintech.app.commons.base.widget.dialog.BaseDialog;

/**
 * Notice with one "确定" button.
 */
public class YesDialog extends BaseDialog {

    public interface OnYesClickListener {
        void onDialogButtonClick(int requestCode);
    }

    public YesDialog(Context context, String title, String message, final OnYesClickListener listener) {
        super(context, title, message);
        setButton(mYes, "确定", () -> {
            if (listener != null) {
                listener.onDialogButtonClick(0);
            }
        });
    }
}
