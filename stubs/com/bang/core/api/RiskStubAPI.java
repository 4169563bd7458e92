/*
 * Stand-in for Bangcle's device-risk SDK entry (com.bang.core.api.RiskStubAPI): the permission
 * set-up and the root check. Root is judged from what a rooted Android device carries: an "su"
 * binary in the system paths or a root manager app installed.
 */
package com.bang.core.api;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;

public class RiskStubAPI {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su",
            "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"};
    private static final String[] ROOT_APPS = {"com.topjohnwu.magisk", "eu.chainfire.supersu",
            "com.noshufou.android.su", "com.koushikdutta.superuser"};

    private static Context sContext;

    /**
     * Keeps the application the checks run against.
     */
    public static void initPermission(Context context) {
        sContext = context.getApplicationContext();
    }

    public static boolean isRoot(Context context) {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        PackageManager pm = (sContext != null ? sContext : context).getPackageManager();
        for (String app : ROOT_APPS) {
            try {
                pm.getPackageInfo(app, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        return false;
    }
}
