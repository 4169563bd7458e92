/*
 * Stand-in for Bangcle everisk's entry (com.bangcle.everisk.core.RiskStubAPI): notes which of the
 * permissions it is handed are granted, and keeps the user data added for the risk report (the
 * real SDK uploads both to Bangcle's server; here they stay in memory and in the log).
 */
package com.bangcle.everisk.core;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RiskStubAPI {

    private static final String TAG = "everisk";
    private static final List<String> sGranted = new ArrayList<>();
    private static final JSONObject sUserData = new JSONObject();

    public static synchronized void initBangclePermission(Activity activity, String[] permissions) {
        sGranted.clear();
        for (String permission : permissions) {
            if (activity.getPackageManager().checkPermission(permission, activity.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
                sGranted.add(permission);
            }
        }
        Log.i(TAG, "granted " + sGranted);
    }

    /**
     * Merges the values into the kept user data.
     *
     * @return false when a value can't be kept
     */
    public static synchronized boolean addExtraUserData(JSONObject data) {
        try {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                sUserData.put(key, data.get(key));
            }
        } catch (JSONException e) {
            return false;
        }
        Log.i(TAG, "user data " + sUserData.length() + " keys");
        return true;
    }
}
