/*
 * Gives the commons package its own names for the confirm dialog and its listener. Each
 * constructor passes every argument unchanged to the matching parent constructor, so all behaviour
 * lives in the parent class.
 */
package com.symetor.fintech.app.commons.base.widget.dialog;

import android.content.Context;

/**
 * The commons name of the confirm dialog; the work is done by
 * {@link com.symetor.fintech.app.productions.hnga.widget.YesOrNoDialog}.
 */
public class YesOrNoDialog extends com.symetor.fintech.app.productions.hnga.widget.YesOrNoDialog {

    /**
     * This is an empty sub-interface. The constructors below accept only this type, so callers
     * must implement it rather than the parent listener.
     */
    public interface OnYesOrNoClickListener
            extends com.symetor.fintech.app.productions.hnga.widget.YesOrNoDialog.OnYesOrNoClickListener {
    }

    public YesOrNoDialog(Context context, String title, String message, int requestCode, OnYesOrNoClickListener listener) {
        super(context, title, message, requestCode, listener);
    }

    public YesOrNoDialog(Context context, String title, String message, String yesText, String noText,
                         int requestCode, OnYesOrNoClickListener listener) {
        super(context, title, message, yesText, noText, requestCode, listener);
    }
}
