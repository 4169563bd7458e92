/*
 * regData arrives as the "regData" extra and carries the registration across screens. Whether
 * regData.code is empty decides the mode. With an empty code, the mobile and code fields are live,
 * and every click first validates the typed mobile into regData. With a preset code, the code row
 * is hidden and regData.mobile is reused. submit() validates the code, the password rule and the
 * confirmation, then calls HnCompanyRegisterPresenter when corpName is set, otherwise
 * CompleteInfoPresenter. Both success callbacks meet in registered(), which saves the mobile under
 * a preference key, posts an AuthenBean and rebuilds the task around MainActivity.
 */
package com.symetor.fintech.app.productions.hnga.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.symetor.fintech.app.commons.base.utils.stack.AppManager;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc00001RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc99003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.constant.RegularStrings;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.CompleteInfoPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.VerificationCodeGetPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ICompleteInfoView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.VerificationCodeGetView;
import com.symetor.fintech.app.commons.ga.ui.bean.AuthenBean;
import com.symetor.fintech.app.commons.ga.utils.TimeCountUtil;
import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnCompanyRegisterPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnCompanyRegisterView;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.register.auth.TransRegData;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;
import com.symetor.fintech.app.productions.hnga.util.RegisterUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Last registration step: the password, then the registration in regData is submitted. A
 * legal person (regData.corpName set) first gives the mobile and its SMS code here; the
 * mobile-first personal registration brings them from VerificationCodeActivity. The new
 * account is logged in and the app opens on MainActivity.
 */
public class SetPwdActivity extends YnBaseActivity implements VerificationCodeGetView, ICompleteInfoView, IHnCompanyRegisterView {
    /**
     * Its mobile field is overwritten here before any request reads it.
     */
    private TransRegData regData;
    private EditText ed_mobile, ed_code, ed_pwd, ed_pwd2;
    private TimeCountUtil timer;
    private VerificationCodeGetPresenter codePresenter;

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // The extra is required: initView and onClick read regData without a null check.
        regData = (TransRegData) getIntent().getSerializableExtra("regData");
    }

    @Override
    protected int getLayout() {
        // The same layout serves the SMS and reset screens; initView relabels the title and the
        // button.
        return R.layout.activity_sms_code;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.sms_title)).setText("设置登录密码");
        ed_mobile = findViewById(R.id.sms_mobile);
        ed_code = findViewById(R.id.sms_code);
        ed_pwd = findViewById(R.id.sms_pwd);
        ed_pwd2 = findViewById(R.id.sms_pwd2);
        // A code brought from VerificationCodeActivity was already entered, so the row is hidden
        // and submit() uses regData.code.
        if (!TextUtils.isEmpty(regData.code)) {
            findViewById(R.id.sms_code_ll).setVisibility(View.GONE);
        }
        Button getCode = findViewById(R.id.sms_get_code);
        getCode.setOnClickListener(this);
        // A 60-second countdown in 1-second ticks on the get-code button, started only in
        // onGetCodeSuccess.
        timer = new TimeCountUtil(60000, 1000, getCode, this);
        Button submit = findViewById(R.id.sms_submit);
        submit.setText("注册");
        submit.setOnClickListener(this);
    }

    @Override
    protected void init() {
        codePresenter = new VerificationCodeGetPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs for both buttons. The typed mobile replaces regData.mobile, and an invalid number
        // stops both sending a code and submitting.
        if (TextUtils.isEmpty(regData.code)) {
            regData.mobile = ed_mobile.getText().toString().trim();
            if (!RegularStrings.checkPhoneNumber(regData.mobile)) {
                showToast("请输入正确的手机号码");
                return;
            }
        }
        if (v.getId() == R.id.sms_get_code) {
            GspUc00001RequestBean bean = new GspUc00001RequestBean();
            bean.setUserMobile(regData.mobile);
            // Code type "01", the same type VerificationCodeActivity requests.
            bean.setValidateCodeType("01");
            codePresenter.getVerificationCodeWithoutToken(bean);
        } else if (v.getId() == R.id.sms_submit) {
            submit();
        }
    }

    private void submit() {
        // When regData.code is set, whatever sits in the hidden code row is ignored.
        String code = TextUtils.isEmpty(regData.code) ? ed_code.getText().toString().trim() : regData.code;
        String pwd = ed_pwd.getText().toString();
        // Checks run in order and only the first failure shows a toast. The password is untrimmed
        // and must equal the confirmation exactly.
        if (code.isEmpty()) {
            showToast("请输入短信验证码");
        } else if (!RegisterUtils.matchPassWord(pwd)) {
            showToast(getString(R.string.passwordts));
        } else if (!pwd.equals(ed_pwd2.getText().toString())) {
            showToast("两次输入的密码不一致");
        } else if (regData.corpName != null) {
            // The legal person's fields come straight from regData. The password is passed through
            // AESUtils.encrypt.
            new HnCompanyRegisterPresenter(this).companyRegister(regData.corpName, regData.certType,
                    regData.certificateSno, regData.certeffDate, regData.certexpDate, regData.legalName,
                    regData.legalcertNo, regData.mobile, code, AESUtils.encrypt(pwd));
        } else {
            // The mobile is the login name of a personal account.
            new CompleteInfoPresenter(this).completeInfo(regData.mobile, pwd, regData.mobile, code, "",
                    regData.bindType, regData.uid, regData.info);
        }
    }

    @Override
    public void onGetCodeSuccess(String result) {
        // The countdown starts only after the send succeeded, so a failed request leaves the
        // button usable.
        timer.start();
        showToast("验证码已发送至" + regData.mobile);
    }

    @Override
    public void onGetCodeFail(String tips) {
        // The tip "REGISTEDCODE_REGISTERED" is replaced by the already_register string resource;
        // any other tip is shown as received.
        showToast("REGISTEDCODE_REGISTERED".equals(tips) ? getString(R.string.already_register) : tips);
    }

    @Override
    public void onCompleteInfoSuccess() {
        // Personal accounts store the mobile under "loginname", which UserLoginFragment pre-fills
        // on its next open.
        registered("loginname");
    }

    @Override
    public void onCompanyRegisterSuccess(UserInfoResponseBean userInfo) {
        // The company result carries the user, who is put into MemoryData before the shared
        // finish.
        MemoryData.getInstance().setUserInfo(userInfo);
        // Legal persons keep their mobile under "legalname" instead.
        registered("legalname");
    }

    /**
     * The session is saved by the presenter; the login and registration screens close.
     */
    private void registered(String nameKey) {
        // nameKey picks the preference that remembers the mobile as the last login name.
        SharedPreferencesHelper.setParam(this, nameKey, regData.mobile);
        showToast("注册成功");
        // Posted from the main thread, so UserLoginFragment.close, a MAIN-mode subscriber, runs
        // before the stack is cleared.
        EventBus.getDefault().post(new AuthenBean("关闭登录页面"));
        // Every activity tracked by AppManager is finished, this one included, before MainActivity
        // starts, so Back cannot reach registration.
        AppManager.getAppManager().finishAllActivity();
        startActivity(MainActivity.class);
    }

    /**
     * Required by the view interfaces; this screen ignores both results.
     */
    @Override
    public void onPhoneCodeSuccess() {
    }

    @Override
    public void onUseProtocolSuccess(GspUc99003ResponseBean result) {
    }
}
