/*
 * Drives SettingActivity and the screens it opens, with the back end started once before the
 * class. Screens are reached either through openFromMineTab, which keeps main so results can be
 * fed back to it, or built directly with open; type and text write and read fields by id. Tests
 * cover logging out and the guest tab afterwards, cache size and clearing, and the face-login
 * switch persisting. Others cover agreement links, the profile, password and account-switch
 * screens, a password change that needs the old password, and cancelling the real name, blocked
 * without one and refused at the face check.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.activity;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.constant.Hosts;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.ui.mine.SwitvhAccountActivity;
import com.symetor.fintech.app.productions.hnga.AppTestSupport;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.mine.HnPersonalInfoActivity;
import com.symetor.fintech.app.productions.hnga.ui.starter.StartPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/**
 * The settings screen: log out, cache, agreements, face-login switch, profile, password, account
 * switch and cancelling the real name, whose face check the licence check refuses.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private MainActivity main;

    @BeforeClass
    public static void setUp() throws Exception {
        // Before the Application starts: it takes the agreement addresses from the back end's.
        startBackend();
    }

    /**
     * Opens the settings from the "mine" tab's settings icon.
     */
    private SettingActivity openFromMineTab() throws Exception {
        main = openMineTab();
        main.findViewById(R.id.iv_mine_settings).performClick();
        // Settings is built from the intent the icon started, so it gets the same extras.
        return Robolectric.buildActivity(SettingActivity.class, nextStarted()).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void logOutEndsTheSessionAndTheMineTabShowsAGuest() throws Exception {
        logIn(PERSON, SEED_PASSWORD, "01");
        SettingActivity settings = openFromMineTab();
        assertEquals("138****0010", text(settings, R.id.tv_mobile));
        // The logout row asks for confirmation; confirming finishes settings and ends the session.
        settings.findViewById(R.id.layout06).performClick();
        tapInDialog("确定");
        waitFor(settings::isFinishing);
        assertEquals("退出登录", latestToast());
        assertFalse(UserInfoUtil.isLogin());
        // MainActivity started settings for a result; handing that back as RESULT_CANCELED is what
        // lets the tab switch to its guest view.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_not_login).getVisibility());
    }

    @Test
    public void cacheIsClearedAndTheFaceLoginChoiceKept() throws Exception {
        logIn(PERSON, SEED_PASSWORD, "01");
        // Writes a 3072-byte file into the cache directory: 3072 / 1024 gives the 3.00KB the cache
        // row should show, and clearing brings it to 0B.
        try (FileOutputStream out = new FileOutputStream(RuntimeEnvironment.getApplication().getCacheDir() + "/page")) {
            out.write(new byte[3072]);
        }
        SettingActivity settings = open(SettingActivity.class);
        assertEquals("3.00KB", text(settings, R.id.tv_right05));
        settings.findViewById(R.id.layout05).performClick();
        tapInDialog("确定");
        assertEquals("0B", text(settings, R.id.tv_right05));

        SwitchCompat faceLogin = settings.findViewById(R.id.tv_right08);
        // Face login starts on; after one tap a newly opened settings screen reads it as off, so
        // the choice is stored, not just shown.
        assertTrue(faceLogin.isChecked());
        faceLogin.performClick();
        assertFalse(((SwitchCompat) open(SettingActivity.class).findViewById(R.id.tv_right08)).isChecked());
    }

    @Test
    public void agreementProfilePasswordAndAccountEntriesOpenTheirScreens() throws Exception {
        logIn(PERSON, SEED_PASSWORD, "01");
        SettingActivity settings = open(SettingActivity.class);
        // Pairs of a dialog label and the path expected after the base url, stepped two at a time.
        String[] pages = {"用户协议", "protocol/008", "隐私政策", "protocol/009"};
        for (int i = 0; i < pages.length; i += 2) {
            settings.findViewById(R.id.layout051).performClick();
            tapInDialog(pages[i]);
            assertEquals(Hosts.getInstance().getBaseUrl() + pages[i + 1], nextStarted().getStringExtra("url"));
        }
        settings.findViewById(R.id.layout04).performClick();
        assertEquals(HnUpdatePasswordActivity.class.getName(), nextStarted().getComponent().getClassName());
        settings.findViewById(R.id.layout00).performClick();
        Intent profile = nextStarted();
        HnPersonalInfoActivity info = Robolectric.buildActivity(HnPersonalInfoActivity.class, profile).setup().get();
        // The profile shows the real-person level for this account.
        assertEquals("实人用户", text(info, R.id.info_value4));
        shadowOf(settings).receiveResult(profile, Activity.RESULT_OK, null);
        // A RESULT_OK from the profile makes settings set its own result code 1004; it comes
        // later, hence the wait.
        waitFor(() -> shadowOf(settings).getResultCode() == 1004);

        settings.findViewById(R.id.layout01).performClick();
        SwitvhAccountActivity switcher = Robolectric.buildActivity(SwitvhAccountActivity.class, nextStarted()).setup().get();
        type(switcher, R.id.et_switch_name, COMPANY);
        type(switcher, R.id.et_switch_pwd, SEED_PASSWORD);
        // The legal-person option is chosen because the account typed is COMPANY.
        switcher.findViewById(R.id.rb_switch_legal).performClick();
        switcher.findViewById(R.id.btn_switch).performClick();
        // A successful switch restarts from StartPageActivity with the company account now in
        // MemoryData.
        assertEquals(StartPageActivity.class.getName(), waitFor(AppTestSupport::nextStarted).getComponent().getClassName());
        assertEquals(COMPANY, MemoryData.getInstance().getUserInfo().getLoginNo());
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        newAccount("13900000301");
        HnUpdatePasswordActivity update = open(HnUpdatePasswordActivity.class);
        type(update, R.id.et_old_pwd, "Wrong2020x");
        type(update, R.id.et_new_pwd, "Hnga2021x");
        type(update, R.id.et_new_pwd2, "Hnga2021x");
        update.findViewById(R.id.btn_update_pwd).performClick();
        // A wrong old password gives a toast and keeps the screen open, with the new password
        // fields still filled for the retry.
        waitFor(() -> "原密码错误".equals(latestToast()));
        type(update, R.id.et_old_pwd, SEED_PASSWORD);
        update.findViewById(R.id.btn_update_pwd).performClick();
        waitFor(update::isFinishing);
        assertEquals("密码修改成功", latestToast());
        // The last login uses the new password, so the change is checked against the back end.
        logIn("13900000301", "Hnga2021x", "01");
    }

    @Test
    public void cancellingTheRealNameNeedsOneAndItsFaceCheckIsRefused() throws Exception {
        // Permissions are granted first because the cancel flow goes on to a face check.
        grantPermissions();
        logIn("13800000040", SEED_PASSWORD, "01");
        SettingActivity settings = openFromMineTab();
        settings.findViewById(R.id.layout_cancle_authen).performClick();
        // An account without a real name is stopped by a toast before any check.
        assertEquals("您尚未实名认证，请先实名认证后再取消实名认证", latestToast());

        logIn(PERSON, SEED_PASSWORD, "01");
        settings = openFromMineTab();
        settings.findViewById(R.id.layout_cancle_authen).performClick();
        // For PERSON the refused face check toasts 认证失败, starts no screen and leaves the level at
        // RC04.
        assertEquals("认证失败", latestToast());
        assertNull(nextStarted());
        assertEquals("RC04", MemoryData.getInstance().getUserInfo().getUserRealLvl());
    }
}
