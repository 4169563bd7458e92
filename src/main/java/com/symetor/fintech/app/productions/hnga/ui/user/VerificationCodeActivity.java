/*
 * Reads regData from the "regData" extra, shows its mobile read-only and hides the password rows
 * of the shared SMS layout. The get-code button asks VerificationCodeGetPresenter for a code of
 * type "01" for that mobile, and the 60-second countdown starts only on success. Submit requires a
 * non-empty code, writes it into regData.code and forwards regData to SetPwdActivity. That screen
 * then skips its own code entry.
 */
package com.symetor.fintech.app.productions.hnga.ui.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc00001RequestBean;
import com.symetor.fintech.app.commons.ga.http.presenter.VerificationCodeGetPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.VerificationCodeGetView;
import com.symetor.fintech.app.commons.ga.utils.TimeCountUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.register.auth.TransRegData;

/**
 * SMS code step of the mobile-first registration: sends a code to regData.mobile, keeps the
 * typed code in regData and hands it to SetPwdActivity.
 */
public class VerificationCodeActivity extends YnBaseActivity implements VerificationCodeGetView {
    private TransRegData regData;
    private EditText ed_code;
    private TimeCountUtil timer;
    private VerificationCodeGetPresenter codePresenter;

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Required: initView reads regData.mobile without a null check.
        regData = (TransRegData) getIntent().getSerializableExtra("regData");
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_sms_code;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.sms_title)).setText("短信验证");
        EditText ed_mobile = findViewById(R.id.sms_mobile);
        ed_mobile.setText(regData.mobile);
        // The mobile was chosen on an earlier screen and cannot be changed here.
        ed_mobile.setEnabled(false);
        // The password rows belong to SetPwdActivity, which asks for them next.
        findViewById(R.id.sms_pwd_ll).setVisibility(View.GONE);
        ed_code = findViewById(R.id.sms_code);
        Button getCode = findViewById(R.id.sms_get_code);
        getCode.setOnClickListener(this);
        timer = new TimeCountUtil(60000, 1000, getCode, this);
        findViewById(R.id.sms_submit).setOnClickListener(this);
    }

    @Override
    protected void init() {
        codePresenter = new VerificationCodeGetPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.sms_get_code) {
            GspUc00001RequestBean bean = new GspUc00001RequestBean();
            bean.setUserMobile(regData.mobile);
            bean.setValidateCodeType("01");
            codePresenter.getVerificationCodeWithoutToken(bean);
        } else if (v.getId() == R.id.sms_submit) {
            // Trimmed, and not validated beyond being non-empty before it is passed on.
            String code = ed_code.getText().toString().trim();
            if (code.isEmpty()) {
                showToast("请输入短信验证码");
                return;
            }
            // Setting regData.code is what makes SetPwdActivity hide its code row and skip reading
            // its mobile field.
            regData.code = code;
            Bundle bundle = new Bundle();
            bundle.putSerializable("regData", regData);
            // This screen is not finished here, so Back from SetPwdActivity returns to it.
            startActivity(SetPwdActivity.class, bundle);
        }
    }

    @Override
    public void onGetCodeSuccess(String result) {
        // Started only after a successful send; a failed request leaves the button usable.
        timer.start();
        showToast("验证码已发送至" + regData.mobile);
    }

    @Override
    public void onGetCodeFail(String tips) {
        // Same tip handling as in SetPwdActivity.
        showToast("REGISTEDCODE_REGISTERED".equals(tips) ? getString(R.string.already_register) : tips);
    }
}
