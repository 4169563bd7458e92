package com.symetor.hce.PBOCHCE.util;

import java.io.File;

/**
 * Root check of the HCE library: an "su" binary or a root manager apk among the system files.
 */
public class RootUtil {

    private static final String[] ROOT_FILES = {"/system/app/Superuser.apk", "/system/bin/su", "/system/xbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/xbin/su", "/data/local/bin/su"};

    public boolean isDeviceRooted() {
        for (String path : ROOT_FILES) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
