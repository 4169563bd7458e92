package com.symetor.fintech.app.productions.hnga.util;

import android.content.Context;

/**
 * App-wide values kept in memory and small view helpers.
 */
public class AppUtils {
    /** Personal service list (JSON array), read from the asset "home_user" at start. */
    public static String personJsonStr;
    /** Legal-person service list (JSON array), read from the asset "home_legal" at start. */
    public static String legalJsonStr;
    /** The last news list shown on the home page (JSON). */
    public static String xwzx00001ResponsesStr;

    /**
     * dp to px, rounded to the nearest pixel.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
