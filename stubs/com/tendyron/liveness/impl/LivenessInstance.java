/*
 * Stand-in for the Tendyron liveness SDK (com.tendyron.liveness.impl.LivenessInstance): starts the
 * stand-in camera check (LivenessActivity) and reads its result. The esafe key is kept as given;
 * nothing is decoded or checked with it.
 */
package com.tendyron.liveness.impl;

import android.app.Activity;
import android.content.Intent;

import java.util.Random;

public class LivenessInstance implements LivenessInterface {

    private static final LivenessInstance INSTANCE = new LivenessInstance();
    private String esafeKey;

    private LivenessInstance() {
    }

    public static LivenessInterface getInstance() {
        return INSTANCE;
    }

    @Override
    public void setEsafeKey(String esafeKey) {
        this.esafeKey = esafeKey;
    }

    @Override
    public int[] getSequences(int count) {
        int[] sequences = new int[count];
        Random random = new Random();
        for (int i = 0; i < count; i++) {
            sequences[i] = 1 + random.nextInt(LivenessActivity.ACTION_NAMES.length);
        }
        return sequences;
    }

    @Override
    public void startLivenessActivityForResult(Activity activity, int requestCode, int difficulty, boolean voice, int[] sequences) {
        Intent intent = new Intent(activity, LivenessActivity.class)
                .putExtra(LivenessActivity.EXTRA_DIFFICULTY, difficulty)
                .putExtra(LivenessActivity.EXTRA_VOICE, voice)
                .putExtra(LivenessActivity.EXTRA_SEQUENCES, sequences);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public byte[] getLivenessOriginImages(Intent data) {
        return data == null ? null : data.getByteArrayExtra(LivenessActivity.EXTRA_IMAGE);
    }

    @Override
    public String getLivenessResultImages(Intent data) {
        return data == null ? "" : data.getStringExtra(LivenessActivity.EXTRA_IMAGE_HASH);
    }

    @Override
    public String getLivenessErrorMessage(int resultCode) {
        switch (resultCode) {
            case Activity.RESULT_CANCELED:
                return "用户取消了检测";
            case LivenessActivity.CODE_LIVENESS_FAILED:
                return "活体检测未通过";
            case LivenessActivity.CODE_NO_CAMERA:
                return "无法打开相机";
            case LivenessActivity.CODE_NO_PERMISSION:
                return "未获得相机权限";
            default:
                return "活体检测异常(" + resultCode + ")";
        }
    }
}
