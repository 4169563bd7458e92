package com.symetor.fintech.app.commons.picture.scan.decode;

import android.os.Handler;
import android.os.Looper;

/**
 * Handler of the scan screen's main thread, where decoded codes arrive.
 */
public class MainHandler extends Handler {

    public MainHandler() {
        super(Looper.getMainLooper());
    }
}
