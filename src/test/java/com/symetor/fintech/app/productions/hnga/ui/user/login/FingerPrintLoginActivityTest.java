/*
 * Tests fingerprint login under Robolectric with a fingerprint shadow that reports hardware and
 * one enrolled finger. The module's initialize is run again so that it sees this sensor. switchOn
 * logs in and switches fingerprint login on through HnFingerprintPresenter, using a proxy view
 * that stores the returned secret in shared preferences, and then logs out. open builds the login
 * screen for the same login number. The test that skips switchOn finds no stored secret.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.login;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.PERSON;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.latestToast;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.settle;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IFingerprintSwitchView;
import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.commons.wechat.fingerprint.initModuleWechatFingerPrint;
import com.symetor.fintech.app.productions.hnga.AppTestSupport;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnFingerprintPresenter;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.lang.reflect.Proxy;

/**
 * Fingerprint login with the secret kept when fingerprint login was switched on.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerPrintLoginActivityTest {
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        // Shadow.extract returns the shadow behind the real system service the app looks up, so
        // the settings below reach the app.
        sensor = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // What MyApplication does at start, now on a device with the sensor.
        initModuleWechatFingerPrint.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Switches fingerprint login on as SettingActivity does and keeps the secret it gets.
     */
    private static void switchOn() throws Exception {
        AppTestSupport.logIn(PERSON, AppTestSupport.SEED_PASSWORD, "01");
        // A dynamic proxy stands in for the view. Every callback returns null and only
        // switchOnSuccess acts, taking secretStr from the JSON string in its first argument.
        IFingerprintSwitchView view = (IFingerprintSwitchView) Proxy.newProxyInstance(IFingerprintSwitchView.class.getClassLoader(),
                new Class<?>[]{IFingerprintSwitchView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("switchOnSuccess")) {
                        SharedPreferencesHelper.setParam(RuntimeEnvironment.getApplication(), "secretStr",
                                JSON.parseObject((String) args[0]).getString("secretStr"));
                    }
                    return null;
                });
        new HnFingerprintPresenter(view).open(AESUtils.encrypt(AppTestSupport.SEED_PASSWORD));
        // Waits until the callback has stored a non-empty secret before the user is cleared.
        waitFor(() -> !"".equals(SharedPreferencesHelper.getParam(RuntimeEnvironment.getApplication(), "secretStr", "")));
        // Logging out leaves the stored secret, so the fingerprint screen later starts with a
        // secret but no session.
        UserInfoUtil.cleanUser();
    }

    private static ActivityController<FingerPrintLoginActivity> open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FingerPrintLoginActivity.class).putExtra("loginNo", PERSON);
        // windowFocusChanged(true) is sent after setup, as when a real window gains focus. The
        // cancel test sends it a second time.
        return Robolectric.buildActivity(FingerPrintLoginActivity.class, intent).setup().windowFocusChanged(true);
    }

    @Test
    public void keptSecretLogsInWithTheFingerprint() throws Exception {
        switchOn();
        FingerPrintLoginActivity activity = open().get();
        // Pending work is settled before the shadow reports a successful match.
        settle();
        sensor.authenticationSucceeds();

        waitFor(activity::isFinishing);
        assertEquals("登陆成功", latestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // A match finishes the screen with RESULT_OK and leaves a logged-in user.
        assertTrue(UserInfoUtil.isLogin());
    }

    @Test
    public void withoutSecretItSaysFingerprintLoginIsOff() {
        open();
        // With no stored secret, the screen only toasts that fingerprint login is off. The toast
        // is read straight after setup without waiting.
        assertEquals("尚未开启指纹登录，请先使用其他登录方式。", latestToast());
    }

    @Test
    public void cancellingTheDialogClosesItForGood() throws Exception {
        switchOn();
        ActivityController<FingerPrintLoginActivity> controller = open();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel_tv).performClick();
        // A second focus event after cancelling must not bring up a new dialog: the latest dialog
        // is still the same instance, and it stays hidden.
        controller.windowFocusChanged(true);
        settle();

        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
    }
}
