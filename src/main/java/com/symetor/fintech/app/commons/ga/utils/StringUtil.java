package com.symetor.fintech.app.commons.ga.utils;

/**
 * String helpers.
 */
public class StringUtil {

    /**
     * True for null or "", and with trim also for blanks only.
     */
    public static boolean isEmpty(String s, boolean trim) {
        return s == null || (trim ? s.trim() : s).length() == 0;
    }
}
