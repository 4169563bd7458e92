package com.symetor.fintech.app.commons.http.retrofit;

import android.util.Log;

import java.util.regex.Pattern;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes the HTTP log to the Android log, with the fingerprint secret and the passwords masked.
 */
public class CcbftHttpLogger implements HttpLoggingInterceptor.Logger {
    private static final String TAG = "CcbftHttp";
    private static final Pattern SECRETS = Pattern.compile("(\"(?:secretStr|loginPassword|loginPwd)\"\\s*:\\s*\")[^\"]*");

    @Override
    public void log(String message) {
        Log.i(TAG, SECRETS.matcher(message).replaceAll("$1***"));
    }
}
