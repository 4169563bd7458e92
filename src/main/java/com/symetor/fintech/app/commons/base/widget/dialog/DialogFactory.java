/*
 * Creates yes-or-no dialogs, passing title, message, both button texts, the request code and the
 * listener straight to the YesOrNoDialog constructor.
 */
package com.symetor.fintech.app.commons.base.widget.dialog;

import android.content.Context;

/**
 * Commons dialog factory.
 */
public class DialogFactory {

    public static YesOrNoDialog getYesOrNoDialog(Context context, String title, String message, String yesText,
                                                 String noText, int requestCode, YesOrNoDialog.OnYesOrNoClickListener listener) {
        return new YesOrNoDialog(context, title, message, yesText, noText, requestCode, listener);
    }
}
