/*
 * Stand-in for Tencent Soter's canceller (com.tencent.soter.wrapper.wrap_biometric): stops the
 * sensor through Android's CancellationSignal and ends the request as cancelled by the user.
 */
package com.tencent.soter.wrapper.wrap_biometric;

import android.os.CancellationSignal;
import android.os.Handler;
import android.os.Looper;

public class SoterBiometricCanceller {

    private final CancellationSignal mSignal = new CancellationSignal();
    private Runnable mOnCancel;

    public CancellationSignal getSignal() {
        return mSignal;
    }

    /**
     * Set by the wrapper for the request this canceller belongs to.
     */
    public void setOnCancel(Runnable onCancel) {
        mOnCancel = onCancel;
    }

    public void asyncCancelBiometricAuthentication() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mSignal.cancel();
                if (mOnCancel != null) {
                    mOnCancel.run();
                }
            }
        });
    }
}
