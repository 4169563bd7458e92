/*
 * Drives the fingerprint login switch on TurnFingerprintActivity and SettingActivity with a
 * ShadowFingerprintManager that reports hardware and one enrolled finger. setUp sets up the sensor
 * before initialising the fingerprint module, so the module starts on a capable device. toggle
 * taps the switch, enters the password in the dialog and, if a FingerPrintDialog follows, makes
 * the authentication succeed. The tests then check the switch state, the notice dialog and the
 * secretStr preference, 32 characters when on and empty when off.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.activity;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.commons.wechat.fingerprint.initModuleWechatFingerPrint;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.mine.dialog.FingerPrintDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

/**
 * Fingerprint login switched on and off, in TurnFingerprintActivity and in the settings, on a
 * device with an enrolled finger.
 */
@RunWith(RobolectricTestRunner.class)
public class FingerprintSwitchTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ShadowFingerprintManager sensor;

    @Before
    public void setUp() throws Exception {
        startBackend();
        // The shadow is kept so toggle can later report a successful touch.
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        initModuleWechatFingerPrint.initialize(app);
        // settle lets the module's initialisation finish before a test builds a screen.
        settle();
    }

    private String secret() {
        return (String) SharedPreferencesHelper.getParam(app, "secretStr", "");
    }

    /**
     * Taps the switch, types the login password and confirms; a finger is put on the sensor
     * when the fingerprint dialog shows.
     */
    private void toggle(TextView button, String password) {
        button.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.dialog_content)).getChildAt(0)).setText(password);
        tapInDialog("确定");
        // Idling the main looper runs the work queued by the confirm, so a fingerprint dialog, if
        // one follows, is already showing.
        shadowOf(Looper.getMainLooper()).idle();
        // The instanceof test skips the touch when no fingerprint dialog appeared, as after a
        // refused password.
        if (ShadowDialog.getLatestDialog() instanceof FingerPrintDialog) {
            sensor.authenticationSucceeds();
        }
    }

    private static boolean showsNotice(String text) {
        return shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null;
    }

    @Test
    public void turnFingerprintScreenKeepsTheSecretWhenOnAndDropsItWhenOff() throws Exception {
        // Each test uses its own new account, so the switch starts off and secretStr starts empty.
        newAccount("13900000401");
        TurnFingerprintActivity page = Robolectric.buildActivity(TurnFingerprintActivity.class).setup().get();
        TextView button = page.findViewById(R.id.switch_button);
        assertFalse(button.isSelected());

        toggle(button, SEED_PASSWORD);
        waitFor(button::isSelected);
        assertTrue(showsNotice("设置成功"));
        assertEquals(32, secret().length());

        // A second toggle with the same password turns the switch off and must clear the secret.
        toggle(button, SEED_PASSWORD);
        waitFor(() -> !button.isSelected());
        assertTrue(showsNotice("关闭成功"));
        assertEquals("", secret());
    }

    @Test
    public void settingsSwitchRefusesAWrongPassword() throws Exception {
        newAccount("13900000402");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        TextView button = settings.findViewById(R.id.switch_button);

        // A wrong password fails before any fingerprint step: the notice says 设置失败, the back end's
        // message is toasted and nothing is stored; the right password afterwards still turns it
        // on.
        toggle(button, "Wrong2020x");
        waitFor(() -> showsNotice("设置失败"));
        assertEquals("用户名或密码错误", latestToast());
        assertFalse(button.isSelected());
        assertEquals("", secret());

        toggle(button, SEED_PASSWORD);
        waitFor(button::isSelected);
        assertEquals(32, secret().length());
    }
}
