/*
 * Drives the login screen under Robolectric after startBackend, building it through open with an
 * int type extra and filling fields through type. The personal and legal-person tabs use separate
 * field, button and link ids. The tests named as coming from the splash pass type 2 and expect the
 * main screen to start and the login screen to finish. Type 0 is used for the refusal,
 * password-eye and face-login cases.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.login;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.COMPANY;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.PERSON;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.SEED_PASSWORD;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.latestToast;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.nextStarted;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.productions.hnga.AppTestSupport;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.register.RegisterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Logging in on the two-tab login screen: personal and legal-person password, legal-person face.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
    }

    private LoginActivity open(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class).putExtra("type", type);
        // The built screen is also kept in the field, so type and the test bodies act on the same
        // instance.
        return activity = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void personFromTheSplashLogsInAndEndsOnTheMainScreen() throws Exception {
        open(2);
        type(R.id.user_login_name, PERSON);
        type(R.id.user_login_pwd, SEED_PASSWORD);
        activity.findViewById(R.id.user_login).performClick();

        // Login needs the back end, so the started screen is waited for before the toast and the
        // current user are checked.
        assertEquals(MainActivity.class.getName(), waitFor(AppTestSupport::nextStarted).getComponent().getClassName());
        assertEquals("登录成功", latestToast());
        assertTrue(activity.isFinishing());
        assertEquals(PERSON, MemoryData.getInstance().getUserInfo().getLoginNo());
    }

    @Test
    public void legalPersonFromTheSplashLogsInAndEndsOnTheMainScreen() throws Exception {
        open(2);
        type(R.id.company_login_name, COMPANY);
        type(R.id.company_login_pwd, SEED_PASSWORD);
        activity.findViewById(R.id.company_login).performClick();

        assertEquals(MainActivity.class.getName(), waitFor(AppTestSupport::nextStarted).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("登陆成功", latestToast());
        assertEquals(COMPANY, MemoryData.getInstance().getUserInfo().getLoginNo());
    }

    @Test
    public void wrongPasswordAndEmptyFieldsAreRefusedWithTheirMessages() throws Exception {
        open(0);
        // The name is checked before the password. The name is filled between taps so that each
        // refusal shows on its own.
        activity.findViewById(R.id.company_login).performClick();
        assertEquals("请输入用户名/手机号", latestToast());
        type(R.id.company_login_name, COMPANY);
        activity.findViewById(R.id.company_login).performClick();
        assertEquals("请输入登录密码", latestToast());

        type(R.id.company_login_pwd, "Wrong@2020");
        activity.findViewById(R.id.company_login).performClick();
        // The wrong-password refusal comes back from the back end, so its toast is waited for, and
        // the screen stays open afterwards.
        waitFor(() -> "用户名或密码错误".equals(latestToast()));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void passwordEyeShowsAndHidesTheText() {
        open(0);
        EditText pwd = activity.findViewById(R.id.company_login_pwd);
        activity.findViewById(R.id.company_login_pwd_hide).performClick();
        // The eye switches the input type from hidden to visible password within TYPE_CLASS_TEXT.
        // A second tap restores the hidden type.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, pwd.getInputType());
        activity.findViewById(R.id.company_login_pwd_hide).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, pwd.getInputType());
    }

    @Test
    public void legalPersonFaceLoginIsRefusedAndRegistrationStaysOnThePersonalTab() throws Exception {
        // These permissions are granted up front so that permission checks on the register and
        // face routes pass under Robolectric.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        open(0);
        // The register link on the personal tab starts RegisterActivity, and the login screen
        // stays up for the company-tab steps that follow.
        activity.findViewById(R.id.user_login_register).performClick();
        assertEquals(RegisterActivity.class.getName(), nextStarted().getComponent().getClassName());

        activity.findViewById(R.id.company_facelogin).performClick();
        // An empty name is refused at once. With the company's name filled in, the request goes
        // out and its refusal toast is waited for.
        assertEquals("用户名不能为空", latestToast());
        type(R.id.company_login_name, COMPANY);
        activity.findViewById(R.id.company_facelogin).performClick();

        waitFor(() -> "人脸匹配度过低,请使用密码登录".equals(latestToast()));
        // The refused face login starts no screen and leaves the login screen open.
        assertNull(nextStarted());
        assertTrue(!activity.isFinishing());
    }
}
