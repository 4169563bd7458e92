/*
 * Registered with EventBus for the fragment's lifetime, so an AuthenBean from a finished
 * registration closes the host activity. Login validates the name and password, then sends an
 * AppsLoginNpRequestBean with the AES-encrypted password through LoginPresenter. On success it
 * bumps a stored login count for SafetyMonitorUtils, puts the user in MemoryData and remembers the
 * name under "loginname". Password login and a RESULT_OK from FingerPrintLoginActivity both end in
 * leave(), which casts the host to LoginActivity. The name field feeds login, the
 * forgotten-password link and fingerprint login alike.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.login.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.symetor.fintech.app.commons.base.utils.stack.AppManager;
import com.symetor.fintech.app.commons.base.widget.button.common.CommonButton;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsLoginNpRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc11002ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.LoginPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ILoginView;
import com.symetor.fintech.app.commons.ga.ui.bean.AuthenBean;
import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;
import com.symetor.fintech.app.productions.hnga.ui.user.login.FingerPrintLoginActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.pwd.ForgetPwdActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.register.RegisterActivity;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;
import com.symetor.fintech.app.productions.hnga.widget.SafetyMonitorUtils;
import com.symetor.fintech.app.productions.hnga.widget.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Personal login, tab 0 of LoginActivity: mobile and password, with entries to registration,
 * the forgotten password and fingerprint login. After login the host's type decides: 0 closes
 * the login screen, any other type opens MainActivity on a cleared stack.
 */
public class UserLoginFragment extends YnBaseFragment implements ILoginView {
    /**
     * Marks the fingerprint screen's result in onActivityResult.
     */
    private static final int FINGERPRINT_CODE = 3001;

    private EditText ed_name;
    private EditText ed_pwd;
    private ImageView img_pwd_hide;
    private CommonButton btn_login;
    /**
     * True while the password is masked; each tap on the eye icon flips it.
     */
    private boolean isHide = true;
    private LoginPresenter loginPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy, so close still receives events while registration
        // screens are on top.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A registration that logged its new account in closes the login screen as well.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void close(AuthenBean authenBean) {
        // The AuthenBean's content is not read: any AuthenBean closes the host.
        mActivity.finish();
    }

    @Override
    protected int getLayout() {
        return R.layout.user_login;
    }

    @Override
    protected void initView(View view) {
        ed_name = view.findViewById(R.id.user_login_name);
        ed_pwd = view.findViewById(R.id.user_login_pwd);
        img_pwd_hide = view.findViewById(R.id.user_login_pwd_hide);
        btn_login = view.findViewById(R.id.user_login);
        // The last account that logged in here is offered again.
        String name = (String) SharedPreferencesHelper.getParam(mActivity, "loginname", "");
        ed_name.setText(name);
        // The cursor is placed after the remembered name.
        ed_name.setSelection(name.length());
        watch(ed_name, view.findViewById(R.id.user_login_name_clear), view.findViewById(R.id.user_login_name_line));
        watch(ed_pwd, view.findViewById(R.id.user_login_pwd_clear), view.findViewById(R.id.user_login_pwd_line));
        img_pwd_hide.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        view.findViewById(R.id.user_login_register).setOnClickListener(this);
        view.findViewById(R.id.user_login_forgetpwd).setOnClickListener(this);
        view.findViewById(R.id.user_login_fingerprint).setOnClickListener(this);
    }

    /**
     * The clear icon shows while the field holds text and empties it; the underline is blue
     * while the field has focus. The button needs a password.
     */
    private void watch(final EditText field, final View clear, final View line) {
        // Clearing triggers afterTextChanged, which hides the icon again.
        clear.setOnClickListener(v -> field.setText(""));
        field.setOnFocusChangeListener((v, hasFocus) ->
                line.setBackgroundColor(getResources().getColor(hasFocus ? R.color.app_blue : R.color.res_line)));
        field.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Visibility follows text length only; focus does not affect it.
                clear.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                // Both watchers read ed_pwd, so editing either field leaves the button tied to the
                // password. An empty name is caught in onClick instead.
                btn_login.setEnabled(ed_pwd.length() > 0);
            }
        });
    }

    @Override
    protected void init() {
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Read for every click: login, the forgotten-password link and fingerprint login all use
        // this trimmed name.
        String name = ed_name.getText().toString().trim();
        switch (v.getId()) {
            case R.id.user_login:
                // Not trimmed, so leading or trailing spaces count as part of the password.
                String pwd = ed_pwd.getText().toString();
                if (name.isEmpty()) {
                    showToast("请输入手机号/用户名");
                } else if (pwd.isEmpty()) {
                    showToast("请输入登录密码");
                } else {
                    AppsLoginNpRequestBean bean = new AppsLoginNpRequestBean(name, AESUtils.encrypt(pwd));
                    // Every login sends account type "20", user type "01" and the device id held
                    // in MemoryData.
                    bean.setAcctType("20");
                    bean.setUserType("01");
                    bean.setDeviceId(MemoryData.getInstance().getDeviceId());
                    loginPresenter.login(bean);
                }
                break;
            case R.id.user_login_pwd_hide:
                isHide = !isHide;
                // setInputType can move the cursor, so setSelection below puts it back at the end.
                ed_pwd.setInputType(InputType.TYPE_CLASS_TEXT | (isHide
                        ? InputType.TYPE_TEXT_VARIATION_PASSWORD : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD));
                img_pwd_hide.setImageResource(isHide ? R.mipmap.icon_unsee : R.mipmap.icon_see);
                ed_pwd.setSelection(ed_pwd.length());
                break;
            case R.id.user_login_register:
                startActivity(RegisterActivity.class);
                break;
            case R.id.user_login_forgetpwd:
                // The name is passed even if it is empty or not a mobile; ForgetPwdActivity
                // pre-fills it only if it passes checkPhoneNumber.
                ForgetPwdActivity.actionStart(mActivity, "user", name);
                break;
            case R.id.user_login_fingerprint:
                if (TextUtils.isEmpty(name)) {
                    showToast("请输入手机号/用户名");
                } else {
                    Intent intent = new Intent(mActivity, FingerPrintLoginActivity.class);
                    intent.putExtra("loginNo", name);
                    // Started from the fragment, so the result comes back to this fragment's
                    // onActivityResult under FINGERPRINT_CODE.
                    startActivityForResult(intent, FINGERPRINT_CODE);
                }
                break;
        }
    }

    @Override
    public void loginHttpSeccess(UserInfoResponseBean userInfoBean) {
        // Reads the count under SafetyMonitorUtils' key with a default of 0 and adds one: the
        // first login stores and sends 1, the next 2.
        int count = (int) SharedPreferencesUtils.getParam(mActivity, SafetyMonitorUtils.getInstance().getShareKey(), 0) + 1;
        SharedPreferencesUtils.setParam(mActivity, SafetyMonitorUtils.getInstance().getShareKey(), count);
        SafetyMonitorUtils.getInstance().transferUserData(count, userInfoBean.getPhone(), userInfoBean.getIdcard());
        MemoryData.getInstance().setUserInfo(userInfoBean);
        // Saves the field's current text, not a value from the response, as the name offered next
        // time.
        SharedPreferencesHelper.setParam(mActivity, "loginname", ed_name.getText().toString().trim());
        showToast("登录成功");
        leave();
    }

    @Override
    public void byTencentLoginSuccess(GspUc11002ResponseBean gspUc11002ResponseBean) {
    }

    /**
     * The fingerprint screen saved the session already. The host also forwards this result, so
     * a second delivery finds the screen finishing and does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only FINGERPRINT_CODE with RESULT_OK leaves; a cancel keeps the login screen open.
        if (requestCode == FINGERPRINT_CODE && resultCode == Activity.RESULT_OK && !mActivity.isFinishing()) {
            leave();
        }
    }

    private void leave() {
        // Throws ClassCastException if the host is not a LoginActivity. Type 0 only closes the
        // login screen, returning to whatever opened it.
        if (((LoginActivity) mActivity).getType() == 0) {
            mActivity.finish();
        } else {
            // Clears every activity tracked by AppManager before opening MainActivity, so Back
            // cannot return to login.
            AppManager.getAppManager().finishAllActivity();
            startActivity(MainActivity.class);
        }
    }
}
