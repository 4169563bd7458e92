/*
 * Runs the form that completes an account after a third-party login, using the login type, open
 * id, login info and nickname passed as intent extras. findView wires the fields and clicks, and
 * it also fills in the passed nickname. onClick sends each click to one of three actions: request
 * an SMS code, validate and submit the form, or fetch the service agreement. Each action makes a
 * call on CompleteInfoPresenter. The presenter answers through the ICompleteInfoView callbacks,
 * which start the code countdown, open the agreement viewer, or set RESULT_OK and move to the main
 * screen.
 */
package com.symetor.fintech.app.productions.hnga.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetor.fintech.app.commons.base.widget.button.CountDownButton;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc99003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.presenter.CompleteInfoPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ICompleteInfoView;
import com.symetor.fintech.app.productions.hnga.MyApplication;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.affair.BaseViewActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;
import com.symetor.fintech.app.productions.hnga.util.RegisterUtils;

public class CompleteInfoActivity extends BaseViewActivity<CompleteInfoPresenter> implements ICompleteInfoView, View.OnClickListener {
    private EditText mUserName;
    private EditText mPwd;
    private EditText mConfirmPwd;
    private EditText mPhoneNum;
    private EditText mPhoneCode;
    private CountDownButton mGetPhoneCodeBtn;
    private EditText mNickname;
    private EditText mRecommendPhoneNum;
    private Button mSubmit;
    private TextView thirdTxt;
    private LinearLayout mUseProtocol;
    /**
     * These four values come from the launching intent. They stay null if the intent or an extra
     * is absent, and they are forwarded unchanged to completeInfo.
     */
    private String tencentInfo;
    private String loginType;
    private String openId;
    private String nickname;

    @Override
    protected void initVariables() {
        super.initVariables();
        Intent intent = this.getIntent();
        // The null check leaves all four extras null rather than failing when there is no intent.
        if (intent != null) {
            tencentInfo = intent.getStringExtra("tencentLoginInfo");
            loginType = intent.getStringExtra("loginType");
            openId = intent.getStringExtra("openId");
            nickname = intent.getStringExtra("nickname");
        }
    }

    @Override
    public void initPresenter() {
        mPresenter = new CompleteInfoPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_complete_info;
    }

    @Override
    protected void initView() {
        super.initView();
        findView();
    }

    private void getUseProtocol() {
        // Asks the presenter for agreement "008". The result arrives in onUseProtocolSuccess.
        mPresenter.useProtocol("008");
    }

    private void findView() {
        thirdTxt = findViewById(R.id.third_login_txt_license);
        thirdTxt.setText(getSpan());
        // A fully transparent highlight hides the tap highlight on the clickable phrases.
        // LinkMovementMethod is what lets the ClickableSpans in getSpan receive taps.
        thirdTxt.setHighlightColor(Color.parseColor("#00000000"));
        thirdTxt.setMovementMethod(LinkMovementMethod.getInstance());
        mUserName = findViewById(R.id.et_name);
        mPwd = findViewById(R.id.et_pass);
        mConfirmPwd = findViewById(R.id.et_confirm_pass);
        mPhoneNum = findViewById(R.id.et_phone);
        mPhoneCode = findViewById(R.id.et_code);
        mGetPhoneCodeBtn = findViewById(R.id.cdb_get_code);
        mGetPhoneCodeBtn.setOnClickListener(this);
        mNickname = findViewById(R.id.et_nickname);
        mRecommendPhoneNum = findViewById(R.id.et_refereese);
        mSubmit = findViewById(R.id.bt_confirm);
        mSubmit.setOnClickListener(this);
        mUseProtocol = findViewById(R.id.ll_service_agreement);
        mUseProtocol.setOnClickListener(this);
        // Prefills the nickname from the third-party login. The user can still edit it before
        // submit reads it back.
        mNickname.setText(nickname);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // super.onClick runs first. Any click that is not the code button or the submit button
        // fetches the agreement; in findView, only the service-agreement row reaches that branch.
        if (v.getId() == R.id.cdb_get_code) {
            getPhoneCode();
        } else if (v.getId() == R.id.bt_confirm) {
            submit();
        } else {
            getUseProtocol();
        }
    }

    private void getPhoneCode() {
        String phone = mPhoneNum.getText().toString().trim();
        // A blank or whitespace-only number is rejected locally, and no request is sent. Otherwise
        // the number is sent with "01" as the second argument.
        if (phone.isEmpty()) {
            showToast("手机号不能为空");
        } else {
            mPresenter.phoneCode(phone, "01");
        }
    }

    private void submit() {
        String phone = mPhoneNum.getText().toString().trim();
        String name = mUserName.getText().toString().trim();
        String nickname = mNickname.getText().toString().trim();
        String code = mPhoneCode.getText().toString().trim();
        String pwd = mPwd.getText().toString().trim();
        String confirmPwd = mConfirmPwd.getText().toString().trim();
        // Checks run in order and only the first failure is shown. For example, an empty name
        // hides a password mismatch. The nickname is not validated.
        if (name.isEmpty()) {
            showToast("用户名不能为空");
        } else if (pwd.isEmpty()) {
            showToast("密码不能为空");
        } else if (!RegisterUtils.matchPassWord(pwd)) {
            showToast(mActivity.getResources().getString(R.string.passwordts));
        } else if (!pwd.equals(confirmPwd)) {
            showToast("两次输入密码不一致，请检查重新输入");
        } else if (phone.isEmpty()) {
            showToast("手机号不能为空");
        } else if (code.isEmpty()) {
            showToast("验证码不能为空");
        } else {
            mPresenter.completeInfo(name, pwd, phone, code, nickname, loginType, openId, tencentInfo);
        }
    }

    @Override
    public void onCompleteInfoSuccess() {
        showToast("信息完善成功");
        // Reports RESULT_OK to any caller that started this screen for a result, then opens the
        // main screen and closes this one.
        setResult(RESULT_OK);
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void onPhoneCodeSuccess() {
        // The countdown starts only after the presenter reports that the code was sent, so a
        // failed request leaves the button ready to use.
        mGetPhoneCodeBtn.start();
    }

    @Override
    public void onUseProtocolSuccess(GspUc99003ResponseBean result) {
        // Opens the agreement viewer through an implicit action plus category, passing the
        // returned name and content as extras.
        Intent intent = new Intent("com.symetor.fintech.app.productions.hnga.ACTION_START");
        intent.addCategory("com.symetor.fintech.app.productions.hnga.USAVIEW");
        intent.putExtra("Protocol_Name", result.getProtocolName());
        intent.putExtra("Protocol_Content", result.getProtocolContent());
        startActivity(intent);
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    /**
     * Builds the consent sentence with two tappable phrases. Worked lengths: the prefix is 7
     * characters, each bracketed phrase is 6, and the connector is 1. So the first phrase spans 7
     * to 13 and the second spans 14 to 20.
     */
    private SpannableString getSpan() {
        String zeor = "注册即表示同意";
        String one = "《用户协议》";
        String tow = "和";
        String thr = "《隐私政策》";
        SpannableString spnableInfo = new SpannableString(zeor + one + tow + thr);
        // start is 7+6+1 = 14 and end is 7+6+6+1 = 20, which is the second bracketed phrase and
        // the end of the text.
        int start = zeor.length() + one.length() + tow.length();
        int end = zeor.length() + one.length() + thr.length() + tow.length();
        // This listener opens the privacy URL and is attached to the second phrase, 14 to 20.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, YnBaseWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", MyApplication.URL_PRIVACY_PROTECT);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        int start2 = zeor.length();
        int end2 = zeor.length() + one.length();
        // This listener opens the register URL and is attached to the first phrase, 7 to 13.
        View.OnClickListener click2 = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, YnBaseWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", MyApplication.URL_PERSONAGE_REGISTER);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        spnableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // The underline is removed here. The link colour comes from the separate
                // ForegroundColorSpan on the same range.
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                click.onClick(widget);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#007aff")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                click2.onClick(widget);
            }
        }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnableInfo.setSpan(new ForegroundColorSpan(Color.parseColor("#007aff")), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spnableInfo;
    }
}
