/*
 * Builds each Toast on the application context, so the toast keeps no reference to an Activity
 * passed in.
 */
package com.symetor.fintech.app.commons.base.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages.
 */
public class ToastUtils {

    public static void show(Context context, CharSequence text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
