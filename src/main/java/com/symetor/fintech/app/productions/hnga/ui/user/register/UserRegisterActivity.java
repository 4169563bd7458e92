/*
 * Runs the phone-number registration screen: the user enters a mobile number, requests an SMS
 * code, accepts the user and privacy agreements and submits. On submit, plain registration goes
 * through HnUserRegisterPresenter, while a bundle whose "from" is "03" makes it a third-party
 * bind-and-register through HnThirdLoginPresenter. Name, ID number, password and face data arrive
 * in the launch bundle read by init, so the launcher must supply them. Presenter callbacks come
 * back to the view methods here, which show a success dialog, save the user and open MainActivity.
 * A WeakHandler drives the 60-second resend countdown.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.register;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.base.widget.button.common.CommonButton;
import com.symetor.fintech.app.commons.base.widget.dialog.BaseDialog;
import com.symetor.fintech.app.commons.base.widget.toast.ToastUtils;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc00001RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc11001ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.constant.RegularStrings;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.http.viewinterface.VerificationCodeGetView;
import com.symetor.fintech.app.commons.ga.ui.bean.AuthenBean;
import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.productions.hnga.MyApplication;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.bean.HnGspUc10046RequestBean;
import com.symetor.fintech.app.productions.hnga.bean.HnGspUc10046ResponseBean;
import com.symetor.fintech.app.productions.hnga.bean.HnGspUc11001RequestBean;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnThirdLoginPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnUserRegisterPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnRegisterView;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnThirdLoginView;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.network.VerificationCodeGetPresenter;
import com.symetor.fintech.app.productions.hnga.ui.user.register.auth.TransRegData;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;
import com.symetor.fintech.app.productions.hnga.widget.DialogFactory;
import com.symetor.fintech.app.productions.hnga.widget.PhoneNumberEditText;
import com.symetor.fintech.app.productions.hnga.widget.SafetyMonitorUtils;
import com.symetor.fintech.app.productions.hnga.widget.SharedPreferencesUtils;
import com.symetor.fintech.app.productions.hnga.widget.YesDialog;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册页面
 */
public class UserRegisterActivity extends YnBaseActivity implements VerificationCodeGetView, TextWatcher, IHnRegisterView, IHnThirdLoginView {

    private TextView txt_license, getCodeTv;
    private EditText codeEt;
    private PhoneNumberEditText phoneEt;
    private CommonButton registerBt;
    private View phoneLine, codeLine;
    private ImageView agreementIv;

    private VerificationCodeGetPresenter verificationCodeGetPresenter;
    /**
     * Created in init and used by startTask, so init must run before any countdown starts.
     */
    private WeakHandler handler;
    private String codeType = "";
    /**
     * mobile and code are refilled from the inputs on every click; the others come from the launch
     * bundle and stay empty when none was passed.
     */
    private String mobile = "", code = "", realName = "", certNo = "", pwd = "", faceSwipingNum = "";
    private String authType = "01";
    /**
     * Carries the origin, third-party uid, info and bind type into the third-party request;
     * getVerifyCode sets its origin to "01" when none was given.
     */
    private TransRegData regData = new TransRegData();

    private String from;
    private Bundle data;
    private boolean agreementFlag = false;

    private HnUserRegisterPresenter userRegisterPresenter;

    private HnThirdLoginPresenter wxLoginPresenter;

    private HnThirdLoginPresenter thirdLoginPresenter;
    /**
     * Holds the activity weakly, so a pending countdown message doesn't keep a closed screen
     * alive; messages that arrive after it is collected do nothing.
     */
    private static class WeakHandler extends Handler {
        private WeakReference<Activity> weakReference;

        public WeakHandler(Activity activity) {
            weakReference = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (weakReference.get() != null) {
                switch (msg.what) {
                    // Message 200 comes from startTask, and its obj is the seconds still left, fed
                    // back in for the next tick.
                    case 200:
                        ((UserRegisterActivity) weakReference.get()).startTask((int) msg.obj);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    // 携带参数启动注册页面
    public static void actionStart(Activity context, Bundle data) {
        // The bundle goes in under "data", the key init reads back.
        Intent intent = new Intent(context, UserRegisterActivity.class);
        intent.putExtra("data", data);
        context.startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_user_register;
    }

    @Override
    protected void initView() {
        agreementIv = findViewById(R.id.agreement_iv);
        txt_license = findViewById(R.id.register_txt_license);
        // LinkMovementMethod is what sends taps to the ClickableSpans, and the transparent
        // highlight stops a tapped link from flashing a background.
        txt_license.setText(getSpanNew());
        txt_license.setHighlightColor(Color.parseColor("#00000000"));
        txt_license.setMovementMethod(LinkMovementMethod.getInstance());
        phoneEt = findViewById(R.id.phone_et);
        phoneLine = findViewById(R.id.phone_line_v);
        getCodeTv = findViewById(R.id.get_code_tv);
        getCodeTv.setOnClickListener(this);
        codeEt = findViewById(R.id.code_et);
        codeLine = findViewById(R.id.code_line_v);

        setOnFocusChange(phoneEt, phoneLine);
        setOnFocusChange(codeEt, codeLine);


        registerBt = findViewById(R.id.register_bt);
        registerBt.setOnClickListener(this);

        // Both inputs share this activity's afterTextChanged, which enables the register button.
        phoneEt.addTextChangedListener(this);
        codeEt.addTextChangedListener(this);

        agreementIv.setOnClickListener(this);
    }

    @Override
    protected void init() {
        super.init();
        // Each field read here stays null when the launcher left it out, and pwd goes to
        // AESUtils.encrypt on submit.
        data = getIntent().getBundleExtra("data");
        if (data != null) {
            from = data.getString("from");
            realName = data.getString("realName");
            certNo = data.getString("certNo");
            pwd = data.getString("pwd");
            faceSwipingNum = data.getString("faceSwipingNum");
            String info = data.getString("info");
            String uid = data.getString("uid");
            String bindType = data.getString("bindType");
            regData = new TransRegData();
            regData.from = from;
            regData.info = info;
            regData.uid = uid;
            regData.bindType = bindType;
        }
        verificationCodeGetPresenter = new VerificationCodeGetPresenter(this);
        userRegisterPresenter = new HnUserRegisterPresenter(this);
        thirdLoginPresenter = new HnThirdLoginPresenter(this);
        handler = new WeakHandler(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Every click refreshes mobile and code first, so getCode, registerThird and the register
        // request always send what is on screen.
        mobile = phoneEt.getPhoneNumberText();
        code = codeEt.getText().toString().trim();

        switch (v.getId()) {
            // Flips agreementFlag and the checkbox image together; registration is refused while
            // the flag is false.
            case R.id.agreement_iv:
                if (agreementFlag) {
                    agreementFlag = false;
                    agreementIv.setImageDrawable(getResources().getDrawable(R.mipmap.hn_agreement_nor_p));
                } else {
                    agreementFlag = true;
                    agreementIv.setImageDrawable(getResources().getDrawable(R.mipmap.hn_agreement_select_p));
                }
                break;
            case R.id.get_code_tv:
                if (TextUtils.isEmpty(mobile)) {
                    showToast("手机号码不能为空");
                } else if (!RegularStrings.checkPhoneNumber(mobile)) {
                    showToast("请输入正确的手机号码");
                } else {
                    getVerifyCode();
                }
                break;
            case R.id.register_bt:
                // The empty check comes before the agreement check, so missing input is reported
                // first.
                if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(code)) {
                    showToast("手机号码和验证码不能为空");
                    return;
                }
                if (!agreementFlag) {
                    showToast("请您勾选《用户协议》和《隐私协议》");
                } else {
                    // "03" marks the third-party path, sent with login type "AU06"; any other
                    // value, or none, uses plain registration.
                    if (from != null && from.equals("03")) {
                        registerThird("AU06");
                    } else {
                        // Cert type "111" and the empty string are fixed; the password is
                        // AES-encrypted and the device ID comes from MemoryData.
                        HnGspUc10046RequestBean bean = new HnGspUc10046RequestBean(realName, mobile, "111", certNo, authType, faceSwipingNum, "", AESUtils.encrypt(pwd), code, MemoryData.getInstance().getDeviceId());
                        userRegisterPresenter.userRegister(bean);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the bind-and-register request from the bundle data, the third-party uid as open ID,
     * and the typed mobile and code.
     */
    private void registerThird(String loginType) {
        HnGspUc11001RequestBean requestBean = new HnGspUc11001RequestBean();
        requestBean.setUserName(realName);
        requestBean.setCertNo(certNo);
        requestBean.setCertType("111");
        requestBean.setOpenId(regData.uid);
        requestBean.setUserMobile(mobile);
        requestBean.setLoginPassword(AESUtils.encrypt(pwd));
        requestBean.setValidateCode(code);
        requestBean.setLoginType(loginType);
        requestBean.setAuthType(authType);
        requestBean.setFaceSwipingNum(faceSwipingNum);
        //处理微信info 转码 处理反斜杠
        String wx_info = JSON.toJSONString(regData.info);
        requestBean.setUserInfo(wx_info.substring(1,wx_info.lastIndexOf("\"")));
        thirdLoginPresenter.bindAndRegisterThird(requestBean);
    }

    /**
     * 获取验证码，未指定来源时标记为 01
     */
    private void getVerifyCode() {
        // A missing origin is saved as "01" in regData only; the from field itself stays null.
        if (from == null) {
            regData.from = "01";
        }
        getMsgCode();
    }

    /**
     * 申请运行时权限并获取验证码
     */
    private void getMsgCode() {
        // The code request below goes out in the same call, right after the permission request.
        accessPermissions("请求权限", 10086, new String[]{Manifest.permission.READ_PHONE_STATE});
        codeType = "01";
        getCode(codeType);

    }

    @Override
    public boolean needLogin() {
        return false;
    }

    /**
     * 请求 获取验证码接口
     *
     * @param codeType 验证码类型
     */
    private void getCode(String codeType) {
        // Asks for a code of the given type for the number on screen, using the no-token request
        // because the user isn't logged in yet.
        GspUc00001RequestBean bean = new GspUc00001RequestBean();
        bean.setUserMobile(mobile);
        bean.setValidateCodeType(codeType);
        verificationCodeGetPresenter.getVerificationCodeWithoutToken(bean);
    }

    /**
     * Colours the underline view blue while its input has focus and light grey otherwise.
     */
    private void setOnFocusChange(EditText nameEt, final View line) {
        nameEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    line.setBackgroundColor(getResources().getColor(R.color.app_blue));
                } else {
                    line.setBackgroundColor(Color.parseColor("#e1e1e1"));
                }
            }
        });
    }

    private SpannableString getSpanNew() {
        View.OnClickListener userClick = v -> gotoWebViewActivity(true);

        View.OnClickListener pirvacyClick = v -> gotoWebViewActivity(false);

        // The full text is zero + one + "和" + two, 20 characters: the user agreement is [7, 13),
        // "和" sits at 13 and the privacy agreement is [14, 20).
        String zero = "注册即表示同意";

        String one = "《用户协议》";
        String two = "《隐私协议》";
        SpannableString spnableInfo = new SpannableString(zero + one + "和" + two);
        int start2 = zero.length();
        int end2 = zero.length() + one.length();
        int startPrivacy = end2 + 1;
        int endPrivacy = startPrivacy + two.length();
        // Both spans drop the underline and pass the tap to their listener, which opens the
        // matching agreement page.
        spnableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                userClick.onClick(widget);
            }
        }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                pirvacyClick.onClick(widget);
            }
        }, startPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the same two ranges as the clickable spans, so only the linked titles stand out.
        spnableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_7197DD)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.c_7197DD)), startPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spnableInfo;
    }

    /**
     * true opens the user-agreement URL and false the privacy URL, both shown in
     * YnBaseWebViewActivity.
     */
    private void gotoWebViewActivity(boolean isUser) {
        String url;
        if (isUser) {
            url = MyApplication.URL_PERSONAGE_REGISTER;
        } else {
            url = MyApplication.URL_PRIVACY_PROTECT;
        }
        Intent intent = new Intent(mActivity, YnBaseWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onGetCodeSuccess(String result) {
        //60s后可重试
        startTask(60);
        String content = "我们已经向 " + mobile + " 发送验证码短信\n请查看短信并输入验证码";
        ToastUtils.show(this, content, Toast.LENGTH_SHORT);
    }

    /**
     * 验证码倒计时，结束后可重新获取
     */
    private void startTask(int time) {
        // Each tick shows the seconds, locks the button and posts time − 1 a second later; from 60
        // it shows 60s down to 1s, then 0 turns the button back to "获取验证码".
        if (time <= 0) {
            getCodeTv.setClickable(true);
            getCodeTv.setText("获取验证码");
        } else {
            getCodeTv.setClickable(false);
            getCodeTv.setText(time + "s");
            // The pre-decrement puts the already-reduced value into the message, so the next tick
            // shows one second less.
            handler.sendMessageDelayed(handler.obtainMessage(200, --time), 1000);
        }
    }

    @Override
    public void onGetCodeFail(String tips) {
        // Only the "already registered" tip gets a response here, a dialog that can't be dismissed
        // and whose button posts the event that closes the login page.
        if ("REGISTEDCODE_REGISTERED".equals(tips)) {
            BaseDialog baseDialog = DialogFactory.getYesDialog(this, "提示", getString(R.string.already_register), new YesDialog.OnYesClickListener() {
                @Override
                public void onDialogButtonClick(int requestCode) {
                    EventBus.getDefault().post(new AuthenBean("关闭登录页面"));
                }
            });
            baseDialog.setCancelable(false);
            baseDialog.setCanceledOnTouchOutside(false);
            baseDialog.show();
        }
    }

    /**
     * The dialog can't be cancelled, so the user must tap the button; the third-party path passes
     * isWx true and a null bean, which is only read when isWx is false.
     */
    private void registerSuccess2Login(boolean isWx,HnGspUc10046ResponseBean bean) {
        BaseDialog baseDialog = DialogFactory.getYesDialog(this, "注册成功", getString(R.string.register_succeed), new YesDialog.OnYesClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode) {
                //非微信注册时用返回的 bean 存储用户信息并登录
                if (isWx){
                    startActivity(MainActivity.class);
                }else{
                    login(bean);
                }
            }
        });
        baseDialog.setCancelable(false);
        baseDialog.setCanceledOnTouchOutside(false);
        baseDialog.show();
    }
    /**
     * Saves the token and user, raises the counter stored under the SafetyMonitorUtils key (e.g. 0
     * becomes 1), passes it with phone and ID number to transferUserData, then remembers the typed
     * mobile as the login name.
     */
    private void login(HnGspUc10046ResponseBean bean) {
        UserInfoResponseBean userInfoBean = bean.getUserInfo();
        UserInfoUtil.saveUser(bean.getToken(), userInfoBean);
        int id = (int) SharedPreferencesUtils.getParam(mActivity, SafetyMonitorUtils.getInstance().getShareKey(), 0);
        id += 1;
        SharedPreferencesUtils.setParam(mActivity, SafetyMonitorUtils.getInstance().getShareKey(), id);
        SafetyMonitorUtils.getInstance().transferUserData(id, userInfoBean.getPhone(), userInfoBean.getIdcard());
        SharedPreferencesHelper.setParam(this, "loginname", mobile);

        showToast("登录成功");
        // Closes the login page through EventBus before opening MainActivity and finishing this
        // screen.
        EventBus.getDefault().post(new AuthenBean("关闭登录页面"));

        startActivity(MainActivity.class);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit of either input and enables the button only when both hold text;
        // onClick still checks the trimmed values.
        if (phoneEt.getText().length() > 0 && codeEt.getText().length() > 0 ) {
            registerBt.setEnabled(true);
        } else {
            registerBt.setEnabled(false);
        }
    }

    @Override
    public void onHttpUserRegisterSuccess(HnGspUc10046ResponseBean bean) {

        registerSuccess2Login(false , bean);

    }

    /**
     * Does nothing here, so any message shown for a failed registration comes from outside this
     * method.
     */
    @Override
    public void onHttpUserRegisterFailure(String msg) {

    }

    @Override
    public void onThirdLoginSuccess(int requestCode, Object result) {
        // The cast expects the third-party presenter to return a GspUc11001ResponseBean.
        GspUc11001ResponseBean bean = (GspUc11001ResponseBean) result;
        UserInfoResponseBean userInfoBean = bean.getUserInfo();
        UserInfoUtil.saveUser(bean.getToken(), bean.getUserInfo());

        // 递增登录次数并上报用户信息
        int id = (int) SharedPreferencesUtils.getParam(mActivity, SafetyMonitorUtils.getInstance().getShareKey(), 0);
        id += 1;
        SharedPreferencesUtils.setParam(mActivity, SafetyMonitorUtils.getInstance().getShareKey(), id);
        SafetyMonitorUtils.getInstance().transferUserData(id, userInfoBean.getPhone(), userInfoBean.getIdcard());
        // Unlike login, the saved login name is the server's login number, not the typed mobile,
        // and the save happens before the dialog, so MainActivity opens with the user already
        // stored.
        SharedPreferencesHelper.setParam(mActivity, "loginname", userInfoBean.getLoginNo());
        registerSuccess2Login(true,null);
    }

    /**
     * 已注册时弹窗提示并关闭登录页面
     */
    @Override
    public void onAlreadyRegistered() {
        // Unlike the dialog in onGetCodeFail, this one keeps the default cancel behaviour and also
        // finishes this screen when confirmed.
        DialogFactory.getYesDialog(this, "提示", getString(R.string.already_register), new YesDialog.OnYesClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode) {
                EventBus.getDefault().post(new AuthenBean("关闭登录页面"));
                finish();
            }
        }).show();
    }
}
