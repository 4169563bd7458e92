package com.symetor.fintech.app.commons.picture.scan.utils;

import android.app.Activity;
import android.media.AudioManager;

/**
 * Scan beep: binds the screen's volume keys to the stream the beep plays on.
 */
public class BeepManager {

    public BeepManager(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
