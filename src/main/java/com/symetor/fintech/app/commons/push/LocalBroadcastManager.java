/*
 * Wraps the support library's LocalBroadcastManager in one process-wide instance, so the push
 * module's senders and receivers share a single in-process bus. getInstance builds the wrapper
 * lazily on its first call, and the three instance methods forward unchanged to the wrapped
 * manager.
 */
package com.symetor.fintech.app.commons.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * In-app broadcasts of the push module, on the support library's LocalBroadcastManager.
 */
public class LocalBroadcastManager {

    /**
     * Set by the first getInstance call and kept for the life of the process.
     */
    private static LocalBroadcastManager sInstance;
    private final android.support.v4.content.LocalBroadcastManager mManager;

    private LocalBroadcastManager(Context context) {
        // Taking the application context keeps the singleton from holding on to whichever activity
        // or receiver first asked for it.
        mManager = android.support.v4.content.LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    /**
     * Synchronized so two threads making the first call cannot build two wrappers; later calls
     * ignore their context argument.
     */
    public static synchronized LocalBroadcastManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LocalBroadcastManager(context);
        }
        return sInstance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        mManager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        mManager.unregisterReceiver(receiver);
    }

    /**
     * Returns the wrapped manager's result, which is true when at least one registered receiver
     * matched the intent.
     */
    public boolean sendBroadcast(Intent intent) {
        return mManager.sendBroadcast(intent);
    }
}
