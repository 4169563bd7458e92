package com.symetor.crypto.tp.tool;

import android.content.Context;
import android.os.Build;

/**
 * The security library the CTID requests take their header values from. It is handed a licence
 * string: the licence is passed on as it is (as MP_CODE, for the back end to judge); nothing is
 * decoded from it and no key is made.
 */
public class eSafeLib {

    public static final String VERSION = "1.0.0";

    private final String appName;
    private final String licence;

    public eSafeLib(Context context, String licence) {
        this.appName = context.getPackageName();
        this.licence = licence;
    }

    /** @return the app's package name */
    public String getAPP_NAME() {
        return appName;
    }

    /** @return the system the app runs on, "Android" and its release */
    public String getSYS_CODE() {
        return "Android" + Build.VERSION.RELEASE;
    }

    /** @return the licence, as given */
    public String getMP_CODE() {
        return licence;
    }

    /** @return this library's version */
    public String getVersion() {
        return VERSION;
    }
}
