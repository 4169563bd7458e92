package com.symetor.framework.util;

/**
 * Base64 of the framework (no line breaks).
 */
public class Base64 {

    public static String Encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}
