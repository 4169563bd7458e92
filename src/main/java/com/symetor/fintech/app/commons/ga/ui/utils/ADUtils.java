package com.symetor.fintech.app.commons.ga.ui.utils;

import com.symetor.fintech.app.commons.safe.encode.EncryptUtils;

/**
 * Helpers for the partner advert link (timestamp and sign).
 */
public class ADUtils {
    private static final ADUtils INSTANCE = new ADUtils();

    public static ADUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Current time in whole seconds (10 digits).
     */
    public String getcurrentTimeMillis10() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * SHA-256 of the UTF-8 text as 64 lower-case hex digits.
     */
    public String getSHA256StrJava(String str) {
        return EncryptUtils.getInstance().sha256(str);
    }
}
