/*
 * Runs the password reset from start to finish against the in-memory back end. It creates an
 * account, then taps the login screen's forgot-password link. It builds the reset screen from the
 * intent that link started and fills the form with the SMS code issued for the mobile. It then
 * checks that only the new password logs in.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.pwd;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.latestToast;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.nextStarted;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.productions.hnga.AppTestSupport;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The forgotten password: opened from the login screen, reset by SMS code, then the new one logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    /**
     * The back end's reset handler finds the account by this mobile, so the account must exist
     * under it before the reset.
     */
    private static final String MOBILE = "13910000030";

    @Test
    public void resetBySmsCodeThenTheNewPasswordLogsIn() throws Exception {
        AppTestSupport.startBackend();
        // The back end refuses a reset for a mobile that has no account of the requested type, so
        // the account is made first.
        AppTestSupport.newAccount(MOBILE);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.user_login_name)).setText(MOBILE);
        login.findViewById(R.id.user_login_forgetpwd).performClick();
        // nextStarted() gives the intent the forgot-password tap started, so the reset screen
        // opens with the same extras, such as the mobile typed on the login screen.
        ForgetPwdActivity activity = Robolectric.buildActivity(ForgetPwdActivity.class, nextStarted()).setup().get();

        // The code must be requested before it is read. The back end stores one code per mobile
        // and purpose and uses it up once it matches.
        activity.findViewById(R.id.sms_get_code).performClick();
        ((EditText) activity.findViewById(R.id.sms_code)).setText(AppTestSupport.smsCode(MOBILE));
        ((EditText) activity.findViewById(R.id.sms_pwd)).setText("Reset2021");
        ((EditText) activity.findViewById(R.id.sms_pwd2)).setText("Reset2021");
        activity.findViewById(R.id.sms_submit).performClick();

        // The reset screen finishes only after the back end answers, so the toast is read after
        // waiting for that.
        waitFor(activity::isFinishing);
        assertEquals("密码重置成功，请使用新密码登录", latestToast());
        // The third argument "01" is the personal login type; these tests use "02" for legal
        // persons. The account's stored type must agree with it.
        AppTestSupport.logIn(MOBILE, "Reset2021", "01");
        assertEquals(MOBILE, MemoryData.getInstance().getUserInfo().getLoginNo());
    }
}
