/*
 * Drives CtidPhoneCodeActivity under Robolectric against the test back end. setUp starts the back
 * end, logs in a person account and builds the activity with an apl_Aply_TrcNo extra. Each test
 * then types into the phone and code fields and clicks the send and submit buttons. One test
 * follows the success path to a finished activity whose result carries code 1 and a JSON "result"
 * extra. The other checks the order of the input checks and that a wrong code leaves the screen
 * open.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.activity;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.productions.hnga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * CTID SMS code: sent to the number typed, counted down, verified; the caller gets code 1 and "result".
 */
@RunWith(RobolectricTestRunner.class)
public class CtidPhoneCodeActivityTest {
    /**
     * A well-formed 11-digit mobile; the bad-number cases use the 7-digit "1291234" instead.
     */
    private static final String MOBILE = "13912345678";
    private CtidPhoneCodeActivity activity;

    @Before
    public void setUp() throws Exception {
        startBackend();
        // Login comes before the build, so the activity is created with a logged-in user.
        logIn(PERSON, SEED_PASSWORD, "01");
        Intent intent = new Intent().putExtra("apl_Aply_TrcNo", "T20200801");
        activity = Robolectric.buildActivity(CtidPhoneCodeActivity.class, intent).setup().get();
    }

    @Test
    public void codeSentCountedDownAndVerified() throws Exception {
        Button getCode = activity.findViewById(R.id.gain_verifiation_code);
        type(R.id.input_new_phone, MOBILE);
        getCode.performClick();
        // The click only starts the request; the button turns disabled once the code is sent, and
        // only then does its label read the 60-second countdown.
        waitFor(() -> !getCode.isEnabled());
        assertEquals("60s后重新发送", getCode.getText().toString());
        // The code typed is the one smsCode gives for MOBILE, so the submit is expected to pass
        // verification.
        type(R.id.input_verifiation_code, smsCode(MOBILE));
        activity.findViewById(R.id.submit_alter_phone).performClick();
        waitFor(activity::isFinishing);
        ShadowActivity shadow = shadowOf(activity);
        assertEquals(1, shadow.getResultCode());
        // The "result" extra is a JSON string; its Vrfy_Rslt of "1" is the success value this test
        // expects.
        assertEquals("1", JSON.parseObject(shadow.getResultIntent().getStringExtra("result")).getString("Vrfy_Rslt"));
        assertEquals("验证成功", latestToast());
    }

    @Test
    public void phoneAndCodeAreCheckedFirstAndAWrongCodeKeepsTheScreen() throws Exception {
        // Each click shows one toast and stops there: an empty phone is refused first, then a
        // 7-digit one; submit with no code asks for the code before it looks at the phone, and
        // with a code but the bad phone it asks for a correct number.
        clickShows(R.id.gain_verifiation_code, "手机号码不能为空");
        type(R.id.input_new_phone, "1291234");
        clickShows(R.id.gain_verifiation_code, "输入正确的新手机号码");
        clickShows(R.id.submit_alter_phone, "请输入验证码");
        type(R.id.input_verifiation_code, "000000");
        clickShows(R.id.submit_alter_phone, "请输入正确的手机号码");
        type(R.id.input_new_phone, MOBILE);
        activity.findViewById(R.id.submit_alter_phone).performClick();
        // settle lets the failed verification complete; a wrong code neither finishes the activity
        // nor leaves the send button disabled.
        settle();
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.gain_verifiation_code).isEnabled());
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void clickShows(int id, String toast) {
        activity.findViewById(id).performClick();
        assertEquals(toast, latestToast());
    }
}
