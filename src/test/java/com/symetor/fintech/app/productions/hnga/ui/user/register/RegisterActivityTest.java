/*
 * Exercises the registration screens on Robolectric against an in-memory back end, which is
 * started once for the class. The personal test feeds bad identity and password rows to the first
 * step and reads each refusal toast and both agreement links. It then ends at the refused
 * face-check dialog with no next screen. The legal-person test fills the pager's second page and
 * picks dates in dialogs, then finishes on SetPwdActivity with an SMS code. Two more tests cover
 * the code step opened without data and the third-party binding fragment. Each next screen is
 * built from the intent the previous one started.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.register;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.PERSON;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.latestToast;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.nextStarted;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.smsCode;
import static com.symetor.fintech.app.productions.hnga.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.constant.Hosts;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.productions.hnga.AppTestSupport;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.SetPwdActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.VerificationCodeActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.register.auth.TransRegData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Registration: personal (identity, then the face check, which the licence check refuses), legal person,
 * third-party binding.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void setUp() throws Exception {
        // Before the Application starts: it takes the agreement addresses from the back end's.
        AppTestSupport.startBackend();
    }

    /**
     * Goes through TextView, so the same helper fills EditText fields and plain labels by id.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds and sets up the screen from the intent last started, so the screen receives the
     * extras the previous screen put in it.
     */
    private static <T extends Activity> T next(Class<T> screen) {
        return Robolectric.buildActivity(screen, nextStarted()).setup().get();
    }

    /**
     * Taps the agreement link at the offset and returns the address of the page it opens.
     */
    private static String link(Activity screen, int at) {
        // getSpans(at, at) picks the ClickableSpan that covers that character offset; offsets 8
        // and 15 fall inside the two agreement links. Clicking it starts a page whose address is
        // read back from the url extra.
        TextView text = screen.findViewById(R.id.register_txt_license);
        ((Spanned) text.getText()).getSpans(at, at, ClickableSpan.class)[0].onClick(text);
        return nextStarted().getStringExtra("url");
    }

    /**
     * Confirms the newest dialog with its yes button; the date pickers below are closed this way.
     */
    private static void tapDialog() {
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_yes).performClick();
    }

    @Test
    public void personalStepRefusesBadInputThenEndsAtTheRefusedFaceCheck() throws Exception {
        // Grants these permissions on the application before any screen opens, so the flow's
        // permission checks find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.user_login_register).performClick();
        RegisterActivity register = next(RegisterActivity.class);
        type(register, R.id.name_et, "张新");
        // Each row holds an ID number, a password, the repeated password and the expected toast.
        // The rows break one rule each: a 17-character ID, a birth year too recent for 18, a
        // password with no upper-case letter, and two passwords that differ.
        String[][] cases = {{"43010219900307123", "Abcd1234", "Abcd1234", "您输入的身份证号码格式不正确，请重新输入18位字符的身份证号码"},
                {"430102201503071230", "Abcd1234", "Abcd1234", "您未满18周岁，暂时不能注册"},
                {"430102199003071234", "abcd1234", "abcd1234", "提示您输入的密码格式不正确，请参考提示重新输入，输入大小写字母+数字即可成功"},
                {"430102199003071234", "Abcd1234", "Abcd12345", "两次密码输入不相同，请重新输入"}};
        for (String[] c : cases) {
            type(register, R.id.cid_et, c[0]);
            type(register, R.id.password_et, c[1]);
            type(register, R.id.password2_et, c[2]);
            register.findViewById(R.id.next_bt).performClick();
            // The rows run in order over the same fields, so each toast reflects only that row's
            // values.
            assertEquals(c[3], latestToast());
        }
        // The agreement pages are protocol/008 and protocol/009 under the base URL that Hosts
        // gives.
        assertEquals(Hosts.getInstance().getBaseUrl() + "protocol/008", link(register, 8));
        assertEquals(Hosts.getInstance().getBaseUrl() + "protocol/009", link(register, 15));
        // After the last row only the repeated password is wrong, so setting it to match makes the
        // whole form valid.
        type(register, R.id.password2_et, "Abcd1234");
        register.findViewById(R.id.next_bt).performClick();

        // No next screen starts, because the face check is refused and its message is shown in a
        // dialog instead.
        assertNull(nextStarted());
        // This text is the message the in-memory back end's SJPX03 check returns when the face
        // does not match.
        assertEquals("人脸与身份信息不匹配", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg)).getText().toString());
        assertFalse(register.isFinishing());
    }

    @Test
    public void legalPersonGivesIdentityAndDatesThenRegistersWithPassword() throws Exception {
        // Built with no intent; page index 1 of the pager holds the legal-person form.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) register.findViewById(R.id.register_vp)).setCurrentItem(1);
        type(register, R.id.et_company_name, "长沙岳麓示例商贸有限公司");
        type(register, R.id.et_cert_no, "91430104MA4Q2Y7K5P");
        type(register, R.id.et_name, "刘芳");
        type(register, R.id.et_card_no, "430102198506124567");
        // The start-date picker is confirmed unchanged, which the assertion below takes as today.
        register.findViewById(R.id.txt_date_start).performClick();
        tapDialog();
        register.findViewById(R.id.txt_date_end).performClick();
        // The year column is the first child of the first child of the dialog's content. Raising
        // it by 20 makes the end date today plus 20 years.
        NumberPicker year = (NumberPicker) ((ViewGroup) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_content)).getChildAt(0)).getChildAt(0);
        year.setValue(year.getValue() + 20);
        tapDialog();
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        register.findViewById(R.id.btn_reg_auth_next).performClick();

        Intent intent = nextStarted();
        TransRegData regData = (TransRegData) intent.getSerializableExtra("regData");
        assertEquals(today, regData.certeffDate);
        // The end date is today's yyyyMMdd with the first four digits raised by 20 and the month
        // and day kept.
        assertEquals((Integer.parseInt(today.substring(0, 4)) + 20) + today.substring(4), regData.certexpDate);
        // SetPwdActivity is built from the same intent, so it receives the regData that the
        // identity step put in it.
        SetPwdActivity last = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();
        type(last, R.id.sms_mobile, "13910000043");
        // The code is requested before it is read, because the back end keeps only the latest code
        // per mobile and purpose.
        last.findViewById(R.id.sms_get_code).performClick();
        type(last, R.id.sms_code, smsCode("13910000043"));
        type(last, R.id.sms_pwd, "Corp2021a");
        type(last, R.id.sms_pwd2, "Corp2021a");
        last.findViewById(R.id.sms_submit).performClick();

        // Waits until the success toast shows, then checks that the main screen started and that
        // the stored profile carries the company name.
        waitFor(() -> "注册成功".equals(latestToast()));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("长沙岳麓示例商贸有限公司", MemoryData.getInstance().getUserInfo().getCorpName());
    }

    @Test
    public void codeStepOpenedWithoutItsDataStillSendsTheCode() throws Exception {
        // Opened with no intent extras at all. The test only checks that a code still goes out,
        // and it has six digits because the back end zero-pads it to that length.
        UserRegisterActivity step = Robolectric.buildActivity(UserRegisterActivity.class).setup().get();
        type(step, R.id.phone_et, "13900000311");
        step.findViewById(R.id.get_code_tv).performClick();
        assertEquals(6, smsCode("13900000311").length());
    }

    @Test
    public void thirdPartyBindingChecksThePhoneThenGoesToTheCodeStep() throws Exception {
        // The from and uid extras put the register screen into binding mode, and the data handed
        // on reports from as "03".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class)
                .putExtra("from", "wx").putExtra("uid", "wx-openid-1");
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        UserRegister bind = new UserRegister();
        // The binding fragment is added by hand over the activity's content; commitNow creates its
        // view at once, so getView() below is not null.
        register.getSupportFragmentManager().beginTransaction().add(android.R.id.content, bind).commitNow();
        View root = bind.getView();
        // Tapping before the agreement box is ticked is refused with the agreement toast.
        root.findViewById(R.id.user_register).performClick();
        assertEquals("请您勾选《用户协议》和《隐私协议》", latestToast());
        register.findViewById(R.id.agreement_iv).performClick();
        ((TextView) root.findViewById(R.id.user_register_mobile)).setText(PERSON);
        // With the agreement ticked and the PERSON mobile filled in, the tap checks the phone and
        // moves on to the verification-code step.
        root.findViewById(R.id.user_register).performClick();

        // The phone check goes through the back end, so the test waits for the started intent
        // rather than reading it at once.
        Intent code = waitFor(AppTestSupport::nextStarted);
        assertEquals(VerificationCodeActivity.class.getName(), code.getComponent().getClassName());
        TransRegData regData = (TransRegData) code.getSerializableExtra("regData");
        assertEquals("03", regData.from);
    }
}
