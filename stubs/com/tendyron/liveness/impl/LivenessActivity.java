/*
 * Stand-in for the Tendyron liveness SDK's detection screen. It checks that there is a camera and
 * the permission to use it, shows the actions asked for, and after a short moment returns result
 * code 0 with a blank placeholder image made in code (and the image's SHA-256), or an error code.
 * No face is analysed. Back cancels (RESULT_CANCELED, no data).
 */
package com.tendyron.liveness.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;

public class LivenessActivity extends Activity {

    public static final String EXTRA_DIFFICULTY = "liveness_difficulty";
    public static final String EXTRA_VOICE = "liveness_voice";
    public static final String EXTRA_SEQUENCES = "liveness_sequences";
    public static final String EXTRA_IMAGE = "liveness_image";
    public static final String EXTRA_IMAGE_HASH = "liveness_image_hash";

    public static final int CODE_LIVENESS_FAILED = 6000;
    public static final int CODE_NO_CAMERA = 6001;
    public static final int CODE_NO_PERMISSION = 6002;

    static final String[] ACTION_NAMES = {"请眨眼", "请张嘴", "请点头", "请摇头"};
    private static final long CHECK_TIME_MS = 1000;

    private final Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the sequences extra is read; the difficulty and voice extras change nothing, and
        // the actions are shown as text and never spoken.
        int[] sequences = getIntent().getIntArrayExtra(EXTRA_SEQUENCES);
        StringBuilder prompt = new StringBuilder("活体检测\n");
        for (int i = 0; sequences != null && i < sequences.length; i++) {
            prompt.append(ACTION_NAMES[(sequences[i] - 1) % ACTION_NAMES.length]).append('\n');
        }
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.BLACK);
        textView.setText(prompt);
        setContentView(textView);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                check();
            }
        }, CHECK_TIME_MS);
    }

    /**
     * CODE_LIVENESS_FAILED is never set here, so once a camera and the permission are present, the
     * check always returns 0.
     */
    private void check() {
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            setResult(CODE_NO_CAMERA);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            setResult(CODE_NO_PERMISSION);
        } else {
            Bitmap blank = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
            blank.eraseColor(Color.WHITE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            blank.compress(Bitmap.CompressFormat.JPEG, 80, out);
            byte[] image = out.toByteArray();
            setResult(0, new Intent().putExtra(EXTRA_IMAGE, image).putExtra(EXTRA_IMAGE_HASH, sha256(image)));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    static String sha256(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
