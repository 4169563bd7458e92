/*
 * Stand-in for the Tendyron liveness SDK's interface (com.tendyron.liveness.impl.LivenessInterface).
 */
package com.tendyron.liveness.impl;

import android.app.Activity;
import android.content.Intent;

public interface LivenessInterface {

    void setEsafeKey(String esafeKey);

    /** @return count random actions to ask for (LivenessActivity.ACTION_*) */
    int[] getSequences(int count);

    void startLivenessActivityForResult(Activity activity, int requestCode, int difficulty, boolean voice, int[] sequences);

    byte[] getLivenessOriginImages(Intent data);

    /** @return the check value of the images (SHA-256, hex), sent on as the HMAC */
    String getLivenessResultImages(Intent data);

    String getLivenessErrorMessage(int resultCode);
}
