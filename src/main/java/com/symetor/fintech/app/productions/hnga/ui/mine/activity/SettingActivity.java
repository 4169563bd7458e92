/*
 * Settings screen for a logged-in user. It shows a masked mobile number and login name, the cache
 * size and a face-login switch, and sends taps to the password, account, agreement, logout,
 * cache-clearing, account-deregistration and real-name-cancellation flows. The activity is the
 * view for several presenters and callbacks, so each flow starts in onClick or a dialog callback
 * and ends in one of the success or fail methods below. User data comes from the MemoryData
 * singleton. After the profile screen returns, a user or company query replaces that data and
 * init() runs again to redraw. Fingerprint authorization state is kept as the secretStr
 * preference, which onResume turns into the selected state of switch_button.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.activity;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.auth.AuthenCallBack;
import com.symetor.fintech.app.commons.auth.AuthenController;
import com.symetor.fintech.app.commons.auth.MySignContractSJPX03Model;
import com.symetor.fintech.app.commons.auth.ToastUtils;
import com.symetor.fintech.app.commons.base.utils.CleanCacheUtil;
import com.symetor.fintech.app.commons.base.widget.dialog.ItemsDialog;
import com.symetor.fintech.app.commons.base.widget.dialog.TextEditDialog;
import com.symetor.fintech.app.commons.base.widget.dialog.YesDialog;
import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsFaceVertificationRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsFaceVerificationResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsMemberRankNPResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc10003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc20003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.constant.RegularStrings;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.AppsFaceVerificationPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.AuthUpdateUserInfoPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.CompanyQueryPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.UserLogoutPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.UserQueryPresenter;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAuthUpdateUserInfoView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ICompanyQueryView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IFaceVerificationView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IFingerprintSwitchView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IUserQueryView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.UserLogoutView;
import com.symetor.fintech.app.commons.ga.ui.identifyauth.AuthIDActivity;
import com.symetor.fintech.app.commons.ga.ui.bean.UnAuthenBean;
import com.symetor.fintech.app.commons.ga.ui.mine.SwitvhAccountActivity;
import com.symetor.fintech.app.commons.ga.ui.mine.WriteoffCheckActivity;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.commons.storage.memory.ActivityMapData;
import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.commons.wechat.fingerprint.WeChatFingerPrintManager;
import com.symetor.fintech.app.commons.wechat.fingerprint.viewinterface.SignResultCallBack;
import com.symetor.fintech.app.productions.hnga.MyApplication;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnFingerprintPresenter;
import com.symetor.fintech.app.productions.hnga.storage.constant.IConstants;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;
import com.symetor.fintech.app.productions.hnga.ui.mine.HnCorporationInfoActivity;
import com.symetor.fintech.app.productions.hnga.ui.mine.HnPersonalInfoActivity;
import com.symetor.fintech.app.productions.hnga.ui.mine.MineFragment;
import com.symetor.fintech.app.productions.hnga.ui.mine.TuoMinUtil;
import com.symetor.fintech.app.productions.hnga.ui.mine.dialog.FingerPrintDialog;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;
import com.symetor.fintech.app.productions.hnga.widget.DialogFactory;
import com.symetor.fintech.app.productions.hnga.widget.YesOrNoDialog;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*

 * 设置界面

 */
public class SettingActivity extends YnBaseActivity implements View.OnClickListener,
        UserLogoutView,
        IAuthUpdateUserInfoView,
        YesOrNoDialog.OnYesOrNoClickListener,
        IFaceVerificationView,
        TextEditDialog.OnYesOrNoClickListener,
        IFingerprintSwitchView,
        SignResultCallBack,
        ICompanyQueryView,
        IUserQueryView,
        IConstants {

    /**
     * Request code passed to the yes/no dialog and matched again in onDialogButtonClick; it must
     * differ from CLEARMEMORY so the two confirmations stay apart.
     */
    private static final int LOGOUT = 1001; // 退出登录
    private static final int CLEARMEMORY = 1002; // 清除缓存
    private RelativeLayout layout01, layout04, layout05, layout06, layout_cancle_authen, layout_write_off;
    /**
     * Snapshot of the in-memory user taken in init(). It is used for masking, the real-name check
     * and the identity check, and it changes only when init() runs again.
     */
    private UserInfoResponseBean bean;
    private TextView tv_mobile, tv_user, switch_button;//授权管理
    private SwitchCompat mSwitch;
    private RelativeLayout layout_user, layout_mobile,
            forget_password_layout, layout051;
    private UserLogoutPresenter userLogoutPresenter;
    private AuthUpdateUserInfoPresenter authUpdateUserInfoPresenter;
    /**
     * Second identity-check result, kept so onFaceVerificationSuccess can compare its random code
     * and id with the server reply.
     */
    private MySignContractSJPX03Model mySignContractSJPX03Model1;
    /**
     * First identity-check result. Its Crdt_No must equal the logged-in user's certificate number
     * before the cancellation is sent.
     */
    private SignContractSJPX03Model signContractSJPX03Model1;
    private HnFingerprintPresenter switchPresenter;
    /**
     * Password typed in the text dialog. It is kept until the fingerprint succeeds because
     * onSuccess encrypts it for the open request.
     */
    private String loginPwd;
    /**
     * Created lazily on first use and reused, so the fingerprint callbacks can check whether it is
     * showing.
     */
    private FingerPrintDialog fingerPrintDialog;
    TextView tv_right05;
    /**
     * The switch listener writes "1" when checked and "0" otherwise.
     */
    private String isFaceLoginOpen = "0";
    /**
     * Request codes for startActivityForResult; onActivityResult matches them.
     */
    private static final int DO_LOGIN_CODE = 2002;
    private static final int PORTRAIT_SETTING = 2001;
    private UserQueryPresenter userQueryPresenter;
    private CompanyQueryPresenter companyQueryPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        // Presenters are built here, before init(), because init() can run again from the query
        // callbacks without recreating them. Their loading indicators are disabled.
        userQueryPresenter = new UserQueryPresenter(this);
        userQueryPresenter.setShowLoading(false);
        companyQueryPresenter = new CompanyQueryPresenter(this);
        companyQueryPresenter.setShowLoading(false);
        init();
    }


    /**
     * Labels for the agreement dialog. The order matters: the item listener maps position 0 to the
     * user agreement URL and 1 to the privacy URL. The instance initializer fills the list before
     * the constructor body runs.
     */
    List<String> ways = new ArrayList<>(2);
    {
        ways.add("用户协议");
        ways.add("隐私政策");
    }

    /**
     * Binds views and listeners and fills them from the current MemoryData user. It is called from
     * initView() and again after each successful user or company query, so each run re-reads the
     * user and rebuilds the logout and update presenters.
     */
    @Override
    public void init() {
        bean = MemoryData.getInstance().getUserInfo();
        userLogoutPresenter = new UserLogoutPresenter(this);
        authUpdateUserInfoPresenter = new AuthUpdateUserInfoPresenter(this);

        //注销账号
        layout_write_off = (RelativeLayout) findViewById(R.id.layout_write_off);
        layout_write_off.setOnClickListener(this);

        //取消实名认证
        layout_cancle_authen = (RelativeLayout) findViewById(R.id.layout_cancle_authen);
        layout_cancle_authen.setOnClickListener(this);

        tv_right05 = (TextView) findViewById(R.id.tv_right05);
        layout051 = (RelativeLayout) findViewById(R.id.layout051);
        layout_mobile = (RelativeLayout) findViewById(R.id.layout_mobile);
        layout_mobile.setOnClickListener(this);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        // Masking applies only when the number has exactly 11 characters. The first three and the
        // last four stay, so "12345678901" becomes "123****8901". A null value or any other length
        // shows an empty field.
        if (bean.getUserMobile() != null && !bean.getUserMobile().equals("")
                && bean.getUserMobile().length() == 11) {
            String maskNumber = bean.getUserMobile().substring(0, 3)
                    + "****"
                    + bean.getUserMobile().substring(7,
                    bean.getUserMobile().length());
            tv_mobile.setText(maskNumber);
        } else {
            tv_mobile.setText("");
        }

        switch_button = (TextView) findViewById(R.id.switch_button);
        switch_button.setOnClickListener(this);
        // Registers this activity for fingerprint results, which arrive in onSuccess and
        // onFailure.
        WeChatFingerPrintManager.getInstance().setSignResultCallBack(this);
        switchPresenter = new HnFingerprintPresenter(this);

        layout_user = (RelativeLayout) findViewById(R.id.layout_user);
        tv_user = (TextView) findViewById(R.id.tv_user);

        // A null login number shows as empty; otherwise the masked form from TuoMinUtil is shown.
        tv_user.setText(bean.getLoginNo() != null ? TuoMinUtil.getTuoMinLoginNo(bean) : "");
        layout_user.setOnClickListener(this);
        findViewById(R.id.layout00).setOnClickListener(this);
        layout01 = (RelativeLayout) findViewById(R.id.layout01);
        layout01.setOnClickListener(this);

        layout04 = (RelativeLayout) findViewById(R.id.layout04);
        layout04.setOnClickListener(this);
        layout05 = (RelativeLayout) findViewById(R.id.layout05);
        layout05.setOnClickListener(this);
        layout051.setOnClickListener(this);
        layout06 = (RelativeLayout) findViewById(R.id.layout06);
        layout06.setOnClickListener(this);
        forget_password_layout = (RelativeLayout) findViewById(R.id.forget_password_layout);
        forget_password_layout.setOnClickListener(this); // 忘记密码
        // If reading the cache size throws, the label is set to an empty string.
        String totalCacheSize = "";
        try {
            totalCacheSize = CleanCacheUtil.getTotalCacheSize(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_right05.setText(totalCacheSize);
        mSwitch = (SwitchCompat) findViewById(R.id.tv_right08);
        mSwitch.setOnClickListener(this);

        // Reads the stored flag through the router. The cast assumes the stored value is a String.
        isFaceLoginOpen = (String) CCBRouter.getInstance()
                .build("/GASPD/getObjectFromShare")
                .withString("spName", "isFaceLoginOpen")
                .withString("key", "isFaceLoginOpen").value();
        // A null value counts as on. The switch is unchecked only for a non-null value other than
        // "1".
        if (!"1".equals(isFaceLoginOpen) && isFaceLoginOpen != null) {
            mSwitch.setChecked(false);
        } else {
            mSwitch.setChecked(true);
        }
        // On the first run the listener is attached after setChecked, so setting the initial state
        // stores nothing. Each later toggle stores "1" or "0" under the same preference name and
        // key.
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                if (isChecked) {
                    isFaceLoginOpen = "1";
                } else {
                    isFaceLoginOpen = "0";
                }
                CCBRouter.getInstance().build("/GASPD/setObjectToShare")
                        .withString("spName", "isFaceLoginOpen")
                        .withString("key", "isFaceLoginOpen")
                        .withString("object", isFaceLoginOpen).go();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each case starts one flow. Most open another screen, and the dialogs report back through
        // onDialogButtonClick with their request code.
        switch (view.getId()) {
            case R.id.forget_password_layout:// 重置登录密码
                // The target class is looked up by name in ActivityMapData and cast to Class.
                startActivity((Class) ActivityMapData.getInstance().get("ForgetPwdNewActivity"));
                break;
            case R.id.layout051: //用户协议 隐私政策
                // The tapped position picks the URL. url stays empty for any position other than 0
                // or 1.
                DialogFactory.getItemsDialog(mActivity, ways, 0, new ItemsDialog.OnDialogItemClickListener() {
                    @Override
                    public void onDialogItemClick(int requestCode, int position, String item) {
                        String url = "";
                        switch (position) {
                            case 0:
                                url = MyApplication.URL_PERSONAGE_REGISTER;

                                break;
                            case 1:
                                url = MyApplication.URL_PRIVACY_PROTECT;
                                break;
                        }
                        Intent intent = new Intent(SettingActivity.this, YnBaseWebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }).show();
                break;
            case R.id.layout06: //退出登录
                DialogFactory.getYesOrNoDialog(this, "退出登录", "确定退出登录？", LOGOUT, this).show();
                break;
            case R.id.layout05://清空缓存
                DialogFactory.getYesOrNoDialog(this, getString(R.string.clear_cache), getString(R.string.clear_cache_confirm), CLEARMEMORY, this).show();
                break;
            case R.id.layout04: //修改登录密码
                startActivity(HnUpdatePasswordActivity.class);
                break;

            case R.id.switch_button: //授权管理
                // The password dialog answers through the three-argument onDialogButtonClick,
                // which opens or closes fingerprint authorization depending on switch_button's
                // selected state.
                DialogFactory.getTextEditDialog(this, "请输入登陆密码", "", 1, this).show();
                break;


            case R.id.layout01:
                //账户管理
                startActivity(SwitvhAccountActivity.class);
                break;
            case R.id.layout00:
                // When logged in, user type 0 opens the personal info screen and any other type
                // opens the corporation screen, both with PORTRAIT_SETTING. Otherwise login opens
                // with DO_LOGIN_CODE. onActivityResult handles both codes.
                boolean isLogin = UserInfoUtil.isLogin();
                if (isLogin) {
                    UserInfoResponseBean userInfoResponseBean = MemoryData.getInstance().getUserInfo();
                    if (userInfoResponseBean.getUser_Type() == 0) {
                        startActivityForResult(HnPersonalInfoActivity.class, PORTRAIT_SETTING);
                    } else {
                        startActivityForResult(HnCorporationInfoActivity.class, PORTRAIT_SETTING);
                    }
                } else {
                    startActivityForResult(LoginActivity.class, DO_LOGIN_CODE);
                }
                break;
            case R.id.layout_cancle_authen://取消实名认证
                // Cancelling needs an authenticated user. The check uses the bean snapshot from
                // init().
                if (!bean.isAuth()) {
                    showToast("您尚未实名认证，请先实名认证后再取消实名认证");
                    return;
                }
                String numb = bean.getCertNo();
                // A certificate number that matches the ID card pattern goes through the
                // permission request, then the face check in authorizationSuccessful with request
                // code 1. Any other number opens AuthIDActivity with type "cancle".
                if (RegularStrings.isIdCardNum(numb)) {

                    accessPermissions("", 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.RECORD_AUDIO});
                } else {
                    Intent intent = new Intent(this, AuthIDActivity.class);
                    intent.putExtra("type", "cancle");
                    startActivity(intent);
                }
                break;
            case R.id.layout_write_off://注销账号
                startActivity(WriteoffCheckActivity.class);
                break;
        }
    }


    /**
     * Sends the cancellation for the current login account. User type 0 is sent as "1", type 1 as
     * "2", and any other type as an empty string. It is reached only from
     * onFaceVerificationSuccess, after every check there passes.
     */
    private void cancelAuthen() {
        String type = "";
        //判断是个人还是企业用户   0:个人 ;  1:企业
        if (MemoryData.getInstance().getUserInfo().getUser_Type() == 0) {
            type = "1";       //个人
        } else if (1 == MemoryData.getInstance().getUserInfo().getUser_Type()) {
            type = "2";       //企业
        }
        String user_id = MemoryData.getInstance().getUserInfo().getLoginAccountId();
        authUpdateUserInfoPresenter.cancelAuth(user_id, type);
    }

    /**
     * The result arrives in userlogoutSuccess.
     */
    private void loginOut() {
        userLogoutPresenter.userLogout();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the profile screen, user data is reloaded. Account type "10" uses the user query;
        // anything else, including empty, uses the company query. Both success callbacks store the
        // new user and rerun init(). The returned intent is passed on to the caller with
        // MineFragment.PORTRAIT_CODE.
        if (requestCode == PORTRAIT_SETTING) {
            String acctType = (String) CCBRouter.getInstance().build("/GASPD/getAccountType").value();
            if (!TextUtils.isEmpty(acctType) && acctType.equals("10")) {
                userQueryPresenter.queryUserInfo();
            } else {
                companyQueryPresenter.companyQuery();
            }
            setResult(MineFragment.PORTRAIT_CODE, data);
        } else if (requestCode == DO_LOGIN_CODE) {
            // Returning from login only reports LOGIN_CODE; the intent data is not passed on.
            setResult(MineFragment.LOGIN_CODE);
        }
    }


    /*
     * 退出登录

     */
    @Override
    public void userlogoutSuccess(
            AppsMemberRankNPResponseBean responseBean) {
        showToast("退出登录");
        // Clears the stored user before releasing fingerprint state and closing the screen.
        UserInfoUtil.cleanUser();

        //释放指纹  退出之后释放指纹
        WeChatFingerPrintManager.getInstance().releaseWeChatFingerPrint();
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /*
     * 修改信息成功
     */
    @Override
    public void onUpdateSuceess() {
    }


    @Override
    public void onCancelSuccess() {
        // Posts an UnAuthenBean event for subscribers, then updates the shared in-memory user. The
        // local bean here is read fresh from MemoryData, not taken from the field snapshot.
        EventBus.getDefault().post(new UnAuthenBean("未认证"));

        UserInfoResponseBean  bean = MemoryData.getInstance().getUserInfo();
        bean.setUserRealLvl("RC01");
        bean.setUserName("");

        showToast("取消实名认证成功");
    }


    @Override
    protected void authorizationSuccessful(int permissionsrequestCode) {
        super.authorizationSuccessful(permissionsrequestCode);
        // Starts identity check type 4 with the snapshot's name, certificate number and phone. On
        // success, results[0] supplies the encrypted result and certificate number, and
        // results[1], cast to MySignContractSJPX03Model, supplies the id and random code. Both are
        // kept in fields and sent for face verification with request code 1, so results must hold
        // at least two entries.
        AuthenController.getController().authenFromTypes(4, this.getApplication(), this, "在线身份核查", bean.getName(), bean.getCertNo(), "", "", bean.getPhone(), "", new AuthenCallBack<SignContractSJPX03Model>() {
            @Override
            public void identifySuccess(SignContractSJPX03Model... results) {
                MySignContractSJPX03Model mySignContractSJPX03Model = (MySignContractSJPX03Model) results[1];
                mySignContractSJPX03Model1 = mySignContractSJPX03Model;
                signContractSJPX03Model1 = results[0];
                AppsFaceVertificationRequestBean requestBean = new AppsFaceVertificationRequestBean(mySignContractSJPX03Model.getId(),
                        mySignContractSJPX03Model.getRandomCode(),
                        results[0].getEnc_Rslt_Info(),
                        "0");
                AppsFaceVerificationPresenter presenter = new AppsFaceVerificationPresenter(SettingActivity.this);
                presenter.faceVerification(1, requestBean);
            }

            @Override
            public void identifyFail(String... msg) {
                showToast("认证失败");
            }

            @Override
            public void identifyCancle() {

            }
        });
    }


    @Override
    public void onDialogButtonClick(int requestCode, boolean isPositive) {
        if (isPositive) {
            switch (requestCode) {// 确定
                case LOGOUT:
                    loginOut(); // 退出登录
                    break;
                case CLEARMEMORY:
                    // The size is read again after clearing. If that read throws, the label keeps
                    // the old size.
                    CleanCacheUtil.clearAllCache(this);
                    try {
                        String totalCacheSizeNew = CleanCacheUtil.getTotalCacheSize(this);
                        tv_right05.setText(totalCacheSizeNew);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    @Override
    public void onFaceVerificationSuccess(int requestCode, AppsFaceVerificationResponseBean bean) {
        // Only request code 1 is handled. Cancelling needs a code of "0", comm auth fields equal
        // to the kept random code, a card number equal to the kept id, and a logged-in certificate
        // number equal to the checked one. A certificate mismatch gets its own message; every
        // other failure shows the generic one.
        if (requestCode == 1) {
            if (bean != null && !TextUtils.isEmpty(bean.getCode()) && bean.getCode().equals("0")) {
                if (mySignContractSJPX03Model1.getRandomCode().equals(bean.getComm_Auth_Fields()) &&
                        mySignContractSJPX03Model1.getId().equals(bean.getCard_no())) {
                    String idCard = MemoryData.getInstance().getUserInfo().getCertNo();
                    if (TextUtils.isEmpty(idCard) || !idCard.equals(signContractSJPX03Model1.getCrdt_No())) {
                        showToast("当前信息与认证信息不符，无法取消实名认证");
                        return;
                    }
                    cancelAuthen();
                    return;
                }
            }
            showToast("认证失败");

        }
    }

    @Override
    public void onFaceVerificationFail(int requestCode) {
        showToast("认证失败");
    }


    @Override
    protected void onResume() {
        // Runs on each return to the screen, so switch_button follows the secretStr preference: a
        // non-empty value means selected.
        super.onResume();
        //指纹授权状态
        String secretStr = (String) SharedPreferencesHelper.getParam(this, "secretStr", "");
        if (secretStr != null && !"".equals(secretStr)) {
            switch_button.setSelected(true);
        } else {
            switch_button.setSelected(false);
        }
    }

    @Override
    public void onDialogButtonClick(int requestCode, boolean isPositive, String input) {
        // Answer from the password dialog; it acts only when isPositive is false. If authorization
        // is selected, the encrypted password closes it at once. Otherwise fingerprint auth starts
        // and the dialog is shown, and the password waits for onSuccess.
        if (!isPositive) {
            loginPwd = input;
            if (switch_button.isSelected()) {
                switchPresenter.close(AESUtils.encrypt(loginPwd));
            } else {
                WeChatFingerPrintManager.getInstance().fingerprintAuth(this);
                if (fingerPrintDialog == null) {
                    fingerPrintDialog = new FingerPrintDialog(this);
                }
                fingerPrintDialog.show();
            }
        }
    }

    @Override
    public void onSuccess(String fid, String cpuId) {
        // Opens authorization only while the fingerprint dialog is showing, so a result after the
        // dialog has closed sends nothing. It uses the password saved by the dialog handler.
        if (fingerPrintDialog != null && fingerPrintDialog.isShowing()) {
            fingerPrintDialog.dismiss();
            switchPresenter.open(AESUtils.encrypt(loginPwd));
        }
    }

    @Override
    public void onFailure(int errCode) {
        // Code 1001 posts the auth key and restarts fingerprint auth, showing the dialog again if
        // it is hidden. 1002 only dismisses the dialog, 1003 to 1006 ask for another try, and
        // 10302 dismisses it and reports too many failures. Other codes are ignored.
        switch (errCode) {
            case 1001:
                WeChatFingerPrintManager.getInstance().postAuthKey();
                WeChatFingerPrintManager.getInstance().fingerprintAuth(this);
                if (fingerPrintDialog != null && !fingerPrintDialog.isShowing()) {
                    fingerPrintDialog.show();
                }
                break;
            case 1002:
                if (fingerPrintDialog != null && fingerPrintDialog.isShowing()) {
                    fingerPrintDialog.dismiss();
                }
                break;
            case 1003:
            case 1004:
            case 1005:
            case 1006:
                ToastUtils.showToast(this, "再试一次");
                break;
            case 10302:
                if (fingerPrintDialog != null) {
                    fingerPrintDialog.dismiss();
                }
                ToastUtils.showToast(this, "失败次数过多，请换别的登录方式");
                break;

        }
    }

    @Override
    public void switchOnSuccess(String data) {
        // Expects fingerPrintDialog to exist, as it does once the open flow has started from the
        // password dialog.
        switch_button.setSelected(true);
        fingerPrintDialog.dismiss();
        // 返回报文含有 secretStr，不写入日志
        LogUtils.e("微信--", "switch on success");
        // secretStr from the JSON reply is saved only when non-empty; onResume then reads it.
        String secretStr = JSON.parseObject(data).getString("secretStr");
        if (secretStr != null && !"".equals(secretStr)) {
            SharedPreferencesHelper.setParam(this, "secretStr", secretStr);
        }

    }

    @Override
    public void switchOnFail() {
        new YesDialog(mActivity, "温馨提示", "设置失败").show();
    }

    @Override
    public void switchOffSuccess() {
        // Clearing secretStr to empty makes onResume show the switch as unselected.
        switch_button.setSelected(false);
        SharedPreferencesHelper.setParam(this, "secretStr", "");

    }

    @Override
    public void switchOffFail() {
    }

    @Override
    public void companyQueryHttpSuccess(Object t) {
        // The cast expects the company query's response type. The in-memory user and access token
        // are replaced, then init() reruns to redraw with the new data.
        GspUc20003ResponseBean responseBean = (GspUc20003ResponseBean) t;
        UserInfoResponseBean ui = responseBean.getUserInfo();
        MemoryData.getInstance().setUserInfo(ui);
        CCBRouter.getInstance().build("/GASPD/setAccessToken")
                .withString("accessToken", responseBean.getAccessToken())
                .go();
        init();
    }

    @Override
    public void companyQueryHttpFail(String failMessage) {

    }

    @Override
    public void userQueryHttpSuccess(GspUc10003ResponseBean responseBean) {
        // Same refresh as the company path: store the new user and access token, then rerun
        // init().
        UserInfoResponseBean ui = responseBean.getUserInfo();
        MemoryData.getInstance().setUserInfo(ui);
        CCBRouter.getInstance().build("/GASPD/setAccessToken")
                .withString("accessToken", responseBean.getAccessToken())
                .go();
        init();
    }

    /**
     * On failure the in-memory user and the screen are left as they were.
     */
    @Override
    public void userQueryHttpFail(String failMessage) {

    }
}
