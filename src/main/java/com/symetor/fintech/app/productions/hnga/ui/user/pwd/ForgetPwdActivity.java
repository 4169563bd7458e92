/*
 * actionStart passes "userType" and "loginName". initVariables resolves them against MemoryData
 * before initView uses them for the title and the pre-filled mobile. Every click re-reads and
 * checks the mobile field, so both sending a code of type CODE_TYPE and submitting use whatever
 * number is typed at that moment. Submit validates the code, the password rule and the
 * confirmation. It then sends the AES-encrypted password through HnPasswordPresenter with a type
 * chosen by legal, and finishes on success.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.pwd;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc00001RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.constant.RegularStrings;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.VerificationCodeGetPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.VerificationCodeGetView;
import com.symetor.fintech.app.commons.ga.utils.TimeCountUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnPasswordPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnPasswordView;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;
import com.symetor.fintech.app.productions.hnga.util.RegisterUtils;

/**
 * Resets the login password with an SMS code sent to the account's mobile. "userType" is
 * "legal" for a legal-person account; without extras (from the settings) the logged-in user's
 * type and mobile are taken.
 */
public class ForgetPwdActivity extends YnBaseActivity implements VerificationCodeGetView, IHnPasswordView {
    /** SMS code type of a password reset. */
    private static final String CODE_TYPE = "02";

    private EditText ed_mobile, ed_code, ed_pwd, ed_pwd2;
    private TimeCountUtil timer;
    /**
     * Chooses both the title and the type sent with the reset.
     */
    private boolean legal;
    /**
     * Used only to pre-fill the mobile field, and only when it passes checkPhoneNumber.
     */
    private String loginName;
    private VerificationCodeGetPresenter codePresenter;
    private HnPasswordPresenter passwordPresenter;

    /**
     * UserLoginFragment, for example, calls this with "user" and the typed name.
     */
    public static void actionStart(Activity activity, String userType, String loginName) {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        intent.putExtra("userType", userType);
        intent.putExtra("loginName", loginName);
        activity.startActivity(intent);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The user is dereferenced only when an extra is missing, so opening this screen without
        // extras needs a logged-in user in MemoryData.
        UserInfoResponseBean user = MemoryData.getInstance().getUserInfo();
        String userType = getIntent().getStringExtra("userType");
        // With the extra, only "legal" selects legal mode, so "user" gives personal. Without the
        // extra, user type 1 selects it.
        legal = userType == null ? user.getUser_Type() == 1 : "legal".equals(userType);
        // hasExtra is tested, not null: an extra holding null stays null and does not fall back to
        // the user's mobile.
        loginName = getIntent().hasExtra("loginName") ? getIntent().getStringExtra("loginName") : user.getUserMobile();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sms_code;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.sms_title)).setText(legal ? "重置法人登录密码" : "重置登录密码");
        ed_mobile = findViewById(R.id.sms_mobile);
        ed_code = findViewById(R.id.sms_code);
        ed_pwd = findViewById(R.id.sms_pwd);
        ed_pwd2 = findViewById(R.id.sms_pwd2);
        if (RegularStrings.checkPhoneNumber(loginName)) {
            ed_mobile.setText(loginName);
        }
        Button getCode = findViewById(R.id.sms_get_code);
        getCode.setOnClickListener(this);
        // 60000 ms in 1000 ms ticks, started only in onGetCodeSuccess.
        timer = new TimeCountUtil(60000, 1000, getCode, this);
        Button submit = findViewById(R.id.sms_submit);
        submit.setText("确定");
        submit.setOnClickListener(this);
    }

    @Override
    protected void init() {
        codePresenter = new VerificationCodeGetPresenter(this);
        passwordPresenter = new HnPasswordPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The field, not loginName, decides the number, so an edited mobile is the one that gets
        // the code and the reset.
        String mobile = ed_mobile.getText().toString().trim();
        if (!RegularStrings.checkPhoneNumber(mobile)) {
            showToast("请输入正确的手机号码");
        } else if (v.getId() == R.id.sms_get_code) {
            GspUc00001RequestBean bean = new GspUc00001RequestBean();
            bean.setUserMobile(mobile);
            bean.setValidateCodeType(CODE_TYPE);
            codePresenter.getVerificationCodeWithoutToken(bean);
        } else if (v.getId() == R.id.sms_submit) {
            String code = ed_code.getText().toString().trim();
            String pwd = ed_pwd.getText().toString();
            if (code.isEmpty()) {
                showToast("请输入短信验证码");
            } else if (!RegisterUtils.matchPassWord(pwd)) {
                showToast(getString(R.string.passwordts));
            } else if (!pwd.equals(ed_pwd2.getText().toString())) {
                showToast("两次输入的密码不一致");
            } else {
                // Only the mobile, the code and the encrypted password identify the account;
                // loginName itself is never sent.
                passwordPresenter.resetPassword(mobile, code, AESUtils.encrypt(pwd), legal ? "02" : "01");
            }
        }
    }

    @Override
    public void onGetCodeSuccess(String result) {
        timer.start();
        showToast("验证码已发送");
    }

    @Override
    public void onGetCodeFail(String tips) {
        // Every tip is shown as received, without the special case the registration screens apply.
        showToast(tips);
    }

    @Override
    public void onPasswordSuccess() {
        showToast("密码重置成功，请使用新密码登录");
        // Nothing is logged in here. Finishing returns to the screen that opened this one, such as
        // the login tab.
        finish();
    }
}
