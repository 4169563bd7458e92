package com.symetor.fintech.app.commons.ga.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;

/**
 * Phone information sent with the requests.
 */
public class PhoneInfoUtils {
    /** Used when the phone gives no id. */
    private static final String DEFAULT_DEVICE_ID = "9999999";

    /**
     * Keeps the device id in MemoryData unless one is already set: the first seven characters of
     * ANDROID_ID, the same length as the ids the login screen keeps.
     */
    public static void setPhoneDeviceId(Context context) {
        if (!TextUtils.isEmpty(MemoryData.getInstance().getDeviceId())) {
            return;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        MemoryData.getInstance().setDeviceId(androidId != null && androidId.length() >= 7
                ? androidId.substring(0, 7) : DEFAULT_DEVICE_ID);
    }
}
