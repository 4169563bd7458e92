/*
 * Stand-in for Tencent Soter's core (com.tencent.soter.core.SoterCore): the support check, asked
 * of Android's own fingerprint service.
 */
package com.tencent.soter.core;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

public class SoterCore {

    /** Biometric type of a fingerprint. */
    public static final int BIOMETRIC_TYPE_FINGERPRINT = 1;

    /**
     * @return true when the device has the sensor of the given type (only fingerprints here)
     */
    public static boolean isSupportBiometric(Context context, int biometricType) {
        if (biometricType != BIOMETRIC_TYPE_FINGERPRINT || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        FingerprintManager manager = context.getSystemService(FingerprintManager.class);
        return manager != null && manager.isHardwareDetected();
    }
}
