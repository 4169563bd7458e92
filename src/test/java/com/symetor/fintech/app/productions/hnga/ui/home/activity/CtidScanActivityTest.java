/*
 * Exercises CtidScanActivity end to end. setUp starts the back end, logs in, grants camera,
 * storage, phone, location and audio permissions, then builds the activity. The one test feeds a
 * QR code as key events, which must reveal the auth panel and store a QRCode1 value starting with
 * "Gun-QRCode". It then walks the name, ID and phone checks one toast at a time. Last, it confirms
 * that a refused face check starts no other screen but still finishes the activity with a verified
 * result.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.activity;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.productions.hnga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * CTID QR verification: a scanner gun's code, the person's details, the face check (which the
 * licence check refuses, twice), then apply and verify at the back end with the auth code.
 */
@RunWith(RobolectricTestRunner.class)
public class CtidScanActivityTest {
    private Application app;
    private CtidScanActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        startBackend();
        logIn(PERSON, SEED_PASSWORD, "01");
        // Permissions are granted before the build, so the activity is created with them already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
        activity = Robolectric.buildActivity(CtidScanActivity.class).setup().get();
    }

    @Test
    public void gunScanThenDetailsAreCheckedAndTheRefusedFaceCheckFallsBackToTheAuthCode() throws Exception {
        scan("ctid:20200801b8");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_auth).getVisibility());
        assertTrue(String.valueOf(SharedPreferencesHelper.getParam(activity, "QRCode1", "")).startsWith("Gun-QRCode"));
        // Each row holds name, ID number, phone and the expected toast, ordered so each click
        // fails on one field: empty name, a name containing a digit, missing ID, a 4-digit ID,
        // missing phone, then a 7-digit phone.
        String[][] steps = {{"", "", "", "请填写真实姓名"}, {"张3", "", "", "请填写合法姓名"}, {"张三", "", "", "请填写身份证号"},
                {"张三", "4301", "", "请填写正确的身份证号"}, {"张三", "430102199001011238", "", "请填写注册手机号"},
                {"张三", "430102199001011238", "1380000", "请填写正确的手机号"}};
        for (String[] step : steps) {
            fillIn(step[0], step[1], step[2]);
            activity.findViewById(R.id.auth_input_next).performClick();
            assertEquals(step[3], latestToast());
        }
        fillIn("张三", "430102199001011238", "13800000000");
        activity.findViewById(R.id.auth_input_next).performClick();
        // With valid details the face check is tried and refused, so no face screen is started,
        // yet the activity still verifies with the auth code and finishes.
        assertEquals("人脸验证失败", latestToast());
        assertNull(nextStarted());
        assertVerified();
        assertEquals(View.GONE, activity.findViewById(R.id.rl_auth).getVisibility());
    }

    /** Types the code as a scanner gun does, Enter last. */
    private void scan(String code) {
        // KeyCharacterMap turns each character into the key down and up events a virtual keyboard
        // sends, so the activity receives the same kind of stream a hardware scanner types.
        for (KeyEvent event : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(code.toCharArray())) {
            activity.dispatchKeyEvent(event);
        }
        // Only a key-down Enter follows the characters; it ends the scanned code.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
    }

    private void fillIn(String name, String id, String phone) {
        ((EditText) activity.findViewById(R.id.auth_input_name)).setText(name);
        ((EditText) activity.findViewById(R.id.auth_input_id)).setText(id);
        ((EditText) activity.findViewById(R.id.auth_input_phone)).setText(phone);
    }

    private void assertVerified() throws Exception {
        waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        // RESULT_FIRST_USER, a status of "0" and a non-empty EXTRA_STRING make up the result this
        // test treats as a completed verification.
        assertEquals(Activity.RESULT_FIRST_USER, shadow.getResultCode());
        assertEquals("0", shadow.getResultIntent().getStringExtra("status"));
        assertTrue(shadow.getResultIntent().getStringExtra(CtidScanActivity.EXTRA_STRING).length() > 0);
    }
}
