/*
 * Walks the account write-off flow through real activities against the back end. From settings, it
 * picks a reason, requests an SMS code and confirms. It then checks that the account is logged
 * out, the login screen opens, and the mobile number can register again. A second test confirms
 * with a code that was never sent and checks that the user stays logged in. Each screen is built
 * from the intent its predecessor started, so each step depends on the one before it.
 */
package com.symetor.fintech.app.commons.ga.ui.mine;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;

import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.mine.activity.SettingActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.AccountHandlers;

/**
 * Writing off the account from the settings: reason, SMS code, confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class WriteOffForCodeActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    /**
     * Enters the code, taps the write-off button, then answers the confirmation dialog with "继续".
     * Without that last tap, no request would be sent.
     */
    private static void writeOff(WriteOffForCodeActivity page, String code) {
        ((EditText) page.findViewById(R.id.ed_write_off_code)).setText(code);
        page.findViewById(R.id.btn_write_off).performClick();
        tapInDialog("继续");
    }

    @Test
    public void accountIsWrittenOffWithItsSmsCodeAndTheLoginScreenOpens() throws Exception {
        String mobile = "13900000601";
        // Registers the account. The code page later shows this mobile number, and the second test
        // relies on the user being logged in after this call.
        newAccount(mobile);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.layout_write_off).performClick();
        // The check page is built from the intent that the settings row started, so it opens
        // exactly as the app would open it.
        WriteoffCheckActivity check = Robolectric.buildActivity(WriteoffCheckActivity.class, nextStarted()).setup().get();
        check.findViewById(R.id.rb_writeoff_unused).performClick();
        check.findViewById(R.id.btn_writeoff_next).performClick();
        // The chosen reason is passed on as extras: cancelType "1" together with the reason text.
        Intent next = nextStarted();
        assertEquals("1", next.getStringExtra("cancelType"));
        assertEquals("不再使用该账号", next.getStringExtra("cancelReason"));

        WriteOffForCodeActivity page = Robolectric.buildActivity(WriteOffForCodeActivity.class, next).setup().get();
        assertEquals(mobile, ((EditText) page.findViewById(R.id.ed_write_off_mobile)).getText().toString());
        // Records the registration SMS first, so the wait below only ends once a new code has been
        // sent for the write-off.
        String registrationSms = AccountHandlers.lastSms(mobile);
        page.findViewById(R.id.txt_write_off_code).performClick();
        waitFor(() -> !registrationSms.equals(AccountHandlers.lastSms(mobile)));
        // Reads the code from that newest SMS for this mobile number.
        writeOff(page, smsCode(mobile));
        // Success is seen through the toast text, and only after that is the login screen checked.
        waitFor(() -> "注销成功".equals(latestToast()));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(page.isFinishing());
        assertFalse(UserInfoUtil.isLogin());
        // The mobile is free again: the account is gone.
        newAccount(mobile);
    }

    @Test
    public void aWrongCodeKeepsTheAccount() throws Exception {
        newAccount("13900000602");
        // The intent is built directly with the extras the check page would pass, so this test
        // skips the settings and reason screens.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WriteOffForCodeActivity.class)
                .putExtra("cancelType", "1").putExtra("cancelReason", "已有其他账号");
        WriteOffForCodeActivity page = Robolectric.buildActivity(WriteOffForCodeActivity.class, intent).setup().get();
        // No code was requested for this number, so the back end rejects this one with the toast
        // below.
        writeOff(page, "123456");
        waitFor(() -> "验证码错误或已失效".equals(latestToast()));
        // A rejected code leaves the stored user in place.
        assertTrue(UserInfoUtil.isLogin());
    }
}
