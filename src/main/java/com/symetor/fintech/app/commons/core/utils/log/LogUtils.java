package com.symetor.fintech.app.commons.core.utils.log;

import android.util.Log;

/**
 * Log wrapper; writes only while isDebug is on (the app sets it from its build type).
 */
public class LogUtils {

    private static final String TAG = "LogUtils";
    public static boolean isDebug = true;

    public static void i(String msg) {
        if (isDebug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
