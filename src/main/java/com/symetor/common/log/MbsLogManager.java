/*
 * Sends messages to Android's log at debug, info, warning or error level, all under the tag MBS.
 */
package com.symetor.common.log;

import android.util.Log;

/**
 * Log of the maker's framework, under one tag.
 */
public class MbsLogManager {

    private static final String TAG = "MBS";

    public static void logD(String msg) {
        // String.valueOf turns a null message into the text "null", so every call logs something.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void logI(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void logW(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
