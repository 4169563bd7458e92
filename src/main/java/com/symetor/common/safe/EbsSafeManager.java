package com.symetor.common.safe;

/**
 * Holds the esafe key the host app hands in; it is passed on as given, never decoded.
 */
public class EbsSafeManager {

    private static String sEsafeKey;

    public static String getEsafeKey() {
        return sEsafeKey;
    }

    public static void setEsafeKey(String esafeKey) {
        sEsafeKey = esafeKey;
    }
}
