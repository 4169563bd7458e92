/*
 * Drives WeChatFingerPrintManager's fingerprint sign over Robolectric's fingerprint sensor, with
 * one enrolled print. A successful read must reach onSuccess with a 16-hex fid, and two signs must
 * log different challenges. Cancelling and a cleaned key must arrive as fixed codes, and each raw
 * error code from the Soter callback must reach onFailure as its mapped code. Every step idles the
 * main looper, because results are delivered through it.
 */
package com.symetor.fintech.app.commons.wechat.fingerprint;

import android.app.Application;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;

import com.symetor.fintech.app.commons.wechat.fingerprint.viewinterface.SignResultCallBack;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessAuthenticationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Fingerprint sign through the Soter stand-in on Robolectric's fingerprint sensor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeChatFingerPrintManagerTest {

    /**
     * Successes as "signed " plus the fid, and failures as Integer codes, in arrival order.
     */
    private final List<Object> results = new ArrayList<>();
    private Application app;
    /**
     * The shadow of the system FingerprintManager, used to report a detected sensor and to trigger
     * a successful touch.
     */
    private ShadowFingerprintManager sensor;
    private WeChatFingerPrintManager manager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric's shadow of the real system service, so the manager under test finds this
        // sensor.
        sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        // One enrolled print, so authentication can be requested at all.
        sensor.setDefaultFingerprints(1);
        // The manager is a shared instance, so setUp sets the callback again before every test.
        manager = WeChatFingerPrintManager.getInstance();
        // Both callbacks append to results, which lets each test compare the whole sequence.
        manager.setSignResultCallBack(new SignResultCallBack() {
            @Override
            public void onSuccess(String fid, String cpuId) {
                results.add("signed " + fid);
            }

            @Override
            public void onFailure(int errCode) {
                results.add(errCode);
            }
        });
        // Initializes the fingerprint module against the sensor configured above, then idles so
        // that setup finishes before any test.
        initModuleWechatFingerPrint.initialize(app);
        idle();
    }

    @Test
    public void signedChallengeReachesOnSuccess() {
        manager.fingerprintAuth(app);
        idle();
        // Simulates the finger on the sensor; the idle after it delivers the signed result.
        sensor.authenticationSucceeds();
        idle();
        assertEquals(1, results.size());
        // Exactly one result: "signed " plus 16 lowercase hex characters.
        assertTrue(String.valueOf(results.get(0)).matches("signed [0-9a-f]{16}"));
        assertEquals("微信指纹认证成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachSignCoversAFreshChallenge() throws Exception {
        for (int i = 0; i < 2; i++) {
            manager.fingerprintAuth(app);
            idle();
            sensor.authenticationSucceeds();
            idle();
        }
        List<String> challenges = new ArrayList<>();
        // The signed value is read from the manager's log lines under this tag.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("微信指纹认证--")) {
            // "rawValue=" is 9 characters long, so the JSON starts at this index + 9 and runs up
            // to ", signature=".
            int signed = item.msg.indexOf("rawValue=");
            if (signed >= 0) {
                // The "raw" field of that JSON is the signed challenge.
                challenges.add(new JSONObject(item.msg.substring(signed + 9, item.msg.indexOf(", signature="))).getString("raw"));
            }
        }
        assertEquals(2, challenges.size());
        // Two signs in a row must not sign the same challenge.
        assertNotEquals(challenges.get(0), challenges.get(1));
    }

    @Test
    public void cancelAndMissingKeyComeAsTheirMappedCodes() {
        manager.fingerprintAuth(app);
        idle();
        // Cancelling a request in progress reports 1002.
        manager.cancelAuth();
        idle();
        // With the key removed, the next request fails with 1001 straight away, without any touch
        // on the sensor.
        manager.cleanKey();
        manager.fingerprintAuth(app);
        idle();
        assertEquals(Arrays.<Object>asList(1002, 1001), results);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void eachSignErrorCodeIsMapped() throws Exception {
        // Reads the private callback field so raw result codes can be injected directly.
        Field field = WeChatFingerPrintManager.class.getDeclaredField("soterProcessAuthenticationResult");
        field.setAccessible(true);
        SoterProcessCallback<SoterProcessAuthenticationResult> callback = (SoterProcessCallback<SoterProcessAuthenticationResult>) field.get(manager);
        // Each row pairs a code handed to the Soter callback with the code expected at onFailure.
        int[][] table = {{3, 1001}, {1005, 1001}, {1006, 1001}, {1027, 1001}, {1020, 1002}, {1021, 1003}, {2, 1004}, {1008, 1004}};
        List<Object> expected = new ArrayList<>();
        for (int[] row : table) {
            // No idle follows, so each mapped code must reach onFailure within this call, in table
            // order.
            callback.onResult(new SoterProcessAuthenticationResult(row[0], "error", null));
            expected.add(row[1]);
        }
        // One failure per row, in table order.
        assertEquals(expected, results);
    }

    private static void idle() {
        // Runs every task due on the main looper, which is where this manager's results arrive.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
