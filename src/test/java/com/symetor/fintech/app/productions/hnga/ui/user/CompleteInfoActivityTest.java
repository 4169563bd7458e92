/*
 * Before each test, builds the profile-completion screen with the extras a third-party login hands
 * it: the login type, open id, nickname, and the raw login info as JSON. One test fills the form,
 * is refused without an SMS code, then fetches a code and submits. The other taps the service
 * agreement and checks which screen its intent resolves to.
 */
package com.symetor.fintech.app.productions.hnga.ui.user;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.latestToast;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.nextStarted;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.productions.hnga.AppTestSupport;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Completing the profile after a third-party login, and its service agreement.
 */
@RunWith(RobolectricTestRunner.class)
public class CompleteInfoActivityTest {
    private CompleteInfoActivity activity;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startBackend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompleteInfoActivity.class)
                .putExtra("tencentLoginInfo", "{\"nickname\":\"潇湘\"}").putExtra("loginType", "AU05")
                .putExtra("openId", "qq-openid-7").putExtra("nickname", "潇湘");
        activity = Robolectric.buildActivity(CompleteInfoActivity.class, intent).setup().get();
    }

    private void type(int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    @Test
    public void smsCodeCompletesTheProfileAndOpensTheMainScreen() throws Exception {
        type(R.id.et_name, "xiaoxiang01");
        type(R.id.et_pass, "Xiang2021");
        type(R.id.et_confirm_pass, "Xiang2021");
        type(R.id.et_phone, "13910000044");
        // Every field but the code is filled, and the toast names only the code, so the other
        // fields pass the checks that come before it.
        activity.findViewById(R.id.bt_confirm).performClick();
        assertEquals("验证码不能为空", latestToast());
        // A code is requested for the typed phone, and smsCode supplies the code the back end
        // issued for that number.
        activity.findViewById(R.id.cdb_get_code).performClick();
        type(R.id.et_code, AppTestSupport.smsCode("13910000044"));
        // Waits until the get-code button is disabled before submitting.
        waitFor(() -> !activity.findViewById(R.id.cdb_get_code).isEnabled());
        activity.findViewById(R.id.bt_confirm).performClick();

        waitFor(activity::isFinishing);
        assertEquals("信息完善成功", latestToast());
        // Success sets RESULT_OK, starts the main screen and makes the chosen user name the
        // current login number.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("xiaoxiang01", MemoryData.getInstance().getUserInfo().getLoginNo());
    }

    @Test
    public void serviceAgreementOpensInTheProtocolViewer() throws Exception {
        activity.findViewById(R.id.ll_service_agreement).performClick();

        // The target is found by resolving the intent through the package manager, so the check
        // holds however the intent names its screen.
        Intent protocol = waitFor(AppTestSupport::nextStarted);
        assertEquals("湖南公安服务平台用户服务协议", protocol.getStringExtra("Protocol_Name"));
        assertEquals(YnBaseWebViewActivity.class.getName(),
                activity.getPackageManager().resolveActivity(protocol, 0).activityInfo.name);
        // Opening the agreement leaves the form open.
        assertFalse(activity.isFinishing());
    }
}
