package com.symetor.fintech.app.productions.hnga.widget;

import android.content.Context;

import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;

/**
 * The app's name for SharedPreferencesHelper; both read and write the same file.
 */
public class SharedPreferencesUtils {

    public static void setParam(Context context, String key, Object object) {
        SharedPreferencesHelper.setParam(context, key, object);
    }

    public static Object getParam(Context context, String key, Object defaultObject) {
        return SharedPreferencesHelper.getParam(context, key, defaultObject);
    }
}
