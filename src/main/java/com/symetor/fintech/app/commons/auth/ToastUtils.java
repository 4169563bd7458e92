package com.symetor.fintech.app.commons.auth;

import android.content.Context;
import android.widget.Toast;

/**
 * The auth module's name for the toast helper; hands on to the base ToastUtils.
 */
public class ToastUtils {

    public static void showToast(Context context, String msg) {
        com.symetor.fintech.app.commons.base.widget.toast.ToastUtils.show(context, msg, Toast.LENGTH_SHORT);
    }
}
