/*
 * Static shortcuts that each pass their arguments straight to one dialog constructor and return
 * the new dialog without showing it, so the caller still has to show it.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import android.content.Context;

import com.symetor.fintech.app.commons.base.widget.dialog.ItemsDialog;
import com.symetor.fintech.app.commons.base.widget.dialog.TextEditDialog;

import java.util.List;

/**
 * The app's dialog factory.
 */
public class DialogFactory {

    /**
     * YesDialog always reports request code 0 to its listener.
     */
    public static YesDialog getYesDialog(Context context, String title, String message, YesDialog.OnYesClickListener listener) {
        return new YesDialog(context, title, message, listener);
    }

    /**
     * Takes custom button texts, but the request code is fixed at 0; use the overload below when
     * several dialogs share a listener and must be told apart.
     */
    public static YesOrNoDialog getYesOrNoDialog(Context context, String title, String message, String yesText,
                                                 String noText, YesOrNoDialog.OnYesOrNoClickListener listener) {
        return new YesOrNoDialog(context, title, message, yesText, noText, 0, listener);
    }

    /**
     * Uses the default texts 确定 and 取消, and both buttons pass back the given request code.
     */
    public static YesOrNoDialog getYesOrNoDialog(Context context, String title, String message, int requestCode,
                                                 YesOrNoDialog.OnYesOrNoClickListener listener) {
        return new YesOrNoDialog(context, title, message, requestCode, listener);
    }

    /**
     * The items and the request code are handed to the dialog unchanged.
     */
    public static ItemsDialog getItemsDialog(Context context, List<String> items, int requestCode,
                                             ItemsDialog.OnDialogItemClickListener listener) {
        return new ItemsDialog(context, items, requestCode, listener);
    }

    public static TextEditDialog getTextEditDialog(Context context, String title, String text, int requestCode,
                                                   TextEditDialog.OnYesOrNoClickListener listener) {
        return new TextEditDialog(context, title, text, requestCode, listener);
    }
}
