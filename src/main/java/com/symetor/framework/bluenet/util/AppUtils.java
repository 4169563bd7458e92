package com.symetor.framework.bluenet.util;

import android.content.Context;

/**
 * App information for the framework.
 */
public class AppUtils {

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
