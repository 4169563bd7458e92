package com.symetor.fintech.app.commons.base.widget.dialog;

import android.content.Context;

/**
 * The commons name of the one-button notice; the work is done by
 * {@link com.symetor.fintech.app.productions.hnga.widget.YesDialog}.
 */
public class YesDialog extends com.symetor.fintech.app.productions.hnga.widget.YesDialog {

    public YesDialog(Context context, String title, String message) {
        super(context, title, message, null);
    }
}
