/*
 * Company-account login screen, hosted in LoginActivity, offering password login and face login.
 * Password login goes onClick, login, checkInput, then LoginPresenter; loginHttpSeccess stores the
 * user, bumps a stored counter, remembers the typed name and navigates. Face login goes
 * faceLogin(), a permission request, authorizationSuccessful, a user-info query, then
 * onQuerySuceess and authentication's face capture. A verification request follows, then
 * onFaceVerificationSuccess, faceLogin(token) and faceLoginHttpSeccess. The fields token1 and
 * mySignContractSJPX03Model1 carry state from the capture callback to the verification result, and
 * the presenters built in init must exist before any click sends a request.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.login.fragment;

import android.Manifest;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.fintech.app.commons.auth.AuthenCallBack;
import com.symetor.fintech.app.commons.auth.AuthenController;
import com.symetor.fintech.app.commons.auth.MySignContractSJPX03Model;
import com.symetor.fintech.app.commons.base.utils.stack.AppManager;
import com.symetor.fintech.app.commons.base.widget.button.common.CommonButton;
import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsBrushFaceLoginNpResquestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsFaceVertificationRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsLoginNpRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc30003RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsBrushFaceLoginNpResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsFaceVerificationResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc11002ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc30003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.AppsFaceVerificationPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.AuthQueryUserInfoPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.FaceLoginPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.LoginPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAuthQueryUserInfoView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IFaceLoginView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IFaceVerificationView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ILoginView;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.commons.storage.sqlite.data.UserData;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.pwd.ForgetPwdActivity;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;
import com.symetor.fintech.app.productions.hnga.widget.SafetyMonitorUtils;
import com.symetor.fintech.app.productions.hnga.widget.SharedPreferencesUtils;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

/**
 * Implements four presenter view interfaces, so each presenter reports back here; which callback
 * fires depends on whether the password flow or the face flow started the request.
 */
public class CompanyLoginFragment extends YnBaseFragment implements ILoginView,IAuthQueryUserInfoView,IFaceLoginView,IFaceVerificationView {

    private EditText ed_name;
    private EditText ed_pwd;
    private CommonButton btn_login;
    private TextView txt_forget;
    private TextView txt_face;
    private ImageView img_name_clear;
    private ImageView img_pwd_clear;
    private ImageView img_pwd_hide;
    /**
     * True while the password is masked; the hide icon's click flips it after switching the input
     * type.
     */
    private boolean isHide=true;
    private LoginPresenter loginPresenter;
    /**
     * Snapshot of the name field taken when a login starts; faceLogin() also overwrites it before
     * asking for permissions.
     */
    private String userName;
    /**
     * Snapshot of the password field taken only when the password login button is clicked.
     */
    private String userPwd;
    private View lineName;
    private View linePwd;
    private String mLoginType;
    private LoginActivity mLoginActivity;
    private AuthQueryUserInfoPresenter authQueryUserInfoPresenter;
    private FaceLoginPresenter faceLoginPresenter;
    /**
     * Token from the user-info query, saved in identifySuccess and read back in
     * onFaceVerificationSuccess to build the face login request.
     */
    private String token1;
    /**
     * Capture result saved in identifySuccess; its random code and id are compared against the
     * verification response before face login proceeds.
     */
    private MySignContractSJPX03Model mySignContractSJPX03Model1;
    @Override
    protected int getLayout() {
        return R.layout.company_login;
    }

    @Override
    protected void initView(View inflate) {
        // The host must be a LoginActivity, since its getType later decides where a successful
        // login navigates.
        mLoginActivity = (LoginActivity) mActivity;
        ed_name = (EditText) inflate.findViewById(R.id.company_login_name);
        // Prefills the name saved under "legalname" by a successful password login; the selection
        // call places the caret after the text.
        String name = (String) SharedPreferencesHelper.getParam(getActivity(), "legalname", "");
        if (!TextUtils.isEmpty(name)){
            ed_name.setText(name);
            ed_name.setSelection(name.length());
        }
        ed_pwd = (EditText) inflate.findViewById(R.id.company_login_pwd);
        btn_login = (CommonButton) inflate.findViewById(R.id.company_login);
        txt_forget = (TextView) inflate.findViewById(R.id.company_forgetpwd);
        txt_face = (TextView) inflate.findViewById(R.id.company_facelogin);
        img_name_clear = (ImageView) inflate.findViewById(R.id.company_login_name_clear);
        img_pwd_clear = (ImageView) inflate.findViewById(R.id.company_login_pwd_clear);
        img_pwd_hide = (ImageView) inflate.findViewById(R.id.company_login_pwd_hide);
        lineName = inflate.findViewById(R.id.company_login_name_line);
        linePwd = inflate.findViewById(R.id.company_login_pwd_line);
        btn_login.setOnClickListener(this);
        txt_face.setOnClickListener(this);
        txt_forget.setOnClickListener(this);
        img_pwd_clear.setOnClickListener(this);
        img_name_clear.setOnClickListener(this);
        img_pwd_hide.setOnClickListener(this);
        ed_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    // A focused field gets the app's blue underline, and losing focus restores the
                    // grey one.
                    lineName.setBackgroundColor(getActivity().getResources().getColor(R.color.app_blue));
                }else {
                    lineName.setBackgroundColor(Color.parseColor("#e1e1e1"));
                }
            }
        });
        ed_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    linePwd.setBackgroundColor(getActivity().getResources().getColor(R.color.app_blue));
                }else {
                    linePwd.setBackgroundColor(Color.parseColor("#e1e1e1"));
                }
            }
        });
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon shows only while the name field has text, so clearing it hides
                // the icon again through this same watcher.
                if (!TextUtils.isEmpty(s.toString())){
                    img_name_clear.setVisibility(View.VISIBLE);
                } else {
                    img_name_clear.setVisibility(View.GONE);
                }
            }
        });
        ed_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the password length drives the button's enabled state; an empty name is
                // caught later by checkInput when the button is clicked.
                if (s.length() > 0) {
                    btn_login.setEnabled(true);
                } else {
                    btn_login.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                LogUtils.e("long",!TextUtils.isEmpty(s.toString())+"=="+(img_pwd_clear.getVisibility()==View.GONE));
                if (!TextUtils.isEmpty(s.toString())){
                    img_pwd_clear.setVisibility(View.VISIBLE);
                } else {
                    img_pwd_clear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void init() {
        loginPresenter = new LoginPresenter(this);
        authQueryUserInfoPresenter = new AuthQueryUserInfoPresenter(this);
        faceLoginPresenter = new FaceLoginPresenter(this);
    }

    /**
     * Returns true only when both values are non-empty, checking the name first so only one prompt
     * shows. For example, an empty name with password "x" toasts the name prompt and returns
     * false.
     */
    private boolean checkInput(String userName, String userPwd) {
        boolean reault = false;
        if (userName.isEmpty()) {
            showToast("请输入用户名/手机号");
        } else if (userPwd.isEmpty()) {
            showToast("请输入登录密码");
        } else {
            reault = true;
        }
        return reault;
    }

    /**
     * 登录
     */
    private void login(String userName, String userPwd) {
        if (checkInput(userName, userPwd)) {
            // The password goes through AESUtils.encrypt before entering the request, while the
            // user name is sent as typed.
            AppsLoginNpRequestBean appsLoginNpRequestBean = new AppsLoginNpRequestBean(userName, AESUtils.encrypt(userPwd));
            appsLoginNpRequestBean.setAcctType("20");//客户账号类型	Y 10-银行卡；20-手机号；30-登录账号；60-用户名
            appsLoginNpRequestBean.setUserType("02");//访问类别 Y 01-零售；02-企业
            // Attaches the device id held in MemoryData to the login request.
            appsLoginNpRequestBean.setDeviceId(MemoryData.getInstance().getDeviceId());
            loginPresenter.login(appsLoginNpRequestBean);
        }
    }


    @Override
    public void onClick(View v) {
        // A single listener serves all six views registered in initView, dispatching on the
        // clicked view's id.
        switch (v.getId()) {
            case R.id.company_facelogin:
                faceLogin();
                break;
            case R.id.company_forgetpwd:
                String nameText = ed_name.getText().toString();
                // Opens password recovery with the "legal" type and the current name text, which
                // may be empty.
                ForgetPwdActivity.actionStart(mActivity,"legal",nameText);
                break;
            case R.id.company_login:
                userName = ed_name.getText().toString();
                userPwd = ed_pwd.getText().toString();
                login(userName, userPwd);
                break;
            case R.id.company_login_pwd_clear:
                ed_pwd.setText("");
                break;
            case R.id.company_login_name_clear:
                ed_name.setText("");
                break;
            case R.id.company_login_pwd_hide:
                if (isHide){
                    // Shows or masks the password depending on the current state; changing the
                    // input type moves the caret, so the end of this case puts it back after the
                    // text.
                    ed_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    img_pwd_hide.setImageResource(R.mipmap.icon_see);
                }else {
                    ed_pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    img_pwd_hide.setImageResource(R.mipmap.icon_unsee);
                }
                isHide = !isHide;
                ed_pwd.setSelection(ed_pwd.getText().length());
                break;
        }
    }


    /**
     * Face login needs a non-empty name first; the permission grant then continues the flow in
     * authorizationSuccessful with request code 1.
     */
    private void faceLogin(){
        userName = ed_name.getText().toString();
        if (TextUtils.isEmpty(userName)) {
            showToast("用户名不能为空");
        } else {
            accessPermissions("", 1, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO});
        }
    }

    @Override
    public void loginHttpSeccess(UserInfoResponseBean userInfoBean) {
        // The session token comes from the router path rather than from the response bean.
        String token = (String) CCBRouter.getInstance().build("/GASPD/getToken").value();
        new UserData(userInfoBean.getLoginNo(),userInfoBean.getPicPath(),userInfoBean.getPhone(),userInfoBean.getIdcard(),userInfoBean.getUser_Type()+"",token,userInfoBean.getNickname(),userInfoBean.getUserName());
        // Reads a counter kept under the monitor's share key, defaulting to 0, so the first login
        // stores and reports 1.
        int id = (int) SharedPreferencesUtils.getParam(getContext(), SafetyMonitorUtils.getInstance().getShareKey(), 0);
        id +=1;
        // The incremented value is saved before being passed to transferUserData along with the
        // phone and ID card number.
        SharedPreferencesUtils.setParam(getContext(),SafetyMonitorUtils.getInstance().getShareKey(),id);
        SafetyMonitorUtils.getInstance().transferUserData(id,userInfoBean.getPhone(),userInfoBean.getIdcard());
        MemoryData.getInstance().setUserInfo(userInfoBean);
        // Remembers the typed name so initView can prefill it next time.
        SharedPreferencesHelper.setParam(getActivity(),"legalname",ed_name.getText().toString());
        showToast("登陆成功");
        // Types 1 and 2 (from the splash) clear the whole activity stack and open MainActivity.
        // Type 0 only closes the login screen.
        switch (mLoginActivity.getType()) {
            // Any type other than 0, 1 or 2 matches no case and leaves the screen open.
            case 2:
            case 1:
                AppManager.getAppManager().finishAllActivity();
                startActivity(MainActivity.class);
                break;
            case 0:
                mActivity.finish();
                break;
        }
    }

    @Override
    public void byTencentLoginSuccess(GspUc11002ResponseBean gspUc11002ResponseBean) {

    }

    @Override
    public void onQuerySuceess(GspUc30003ResponseBean responseBean) {
        GspUc30003ResponseBean.UserInfo userInfo = responseBean.getUserInfo();
        // A response without user info ends the face flow with no message.
        if (userInfo != null) {
            // Only real-name levels RC03, RC04 and RC05 continue to face capture; any other level
            // shows a toast steering the user to password login.
            switch (userInfo.getUserRealLvl()) {
                case "RC03":
                case "RC04":
                case "RC05":
                    authentication(userInfo.getUserName(), userInfo.getCertNo(), userInfo.getPhone(), responseBean.getToken());
                    break;
                default:
                    showToast("未实名认证，无法使用刷脸登录,请进行账号密码登录");
                    break;
            }
        }
    }

    @Override
    public void onQueryFail(String msg) {

    }
    private void authentication(String userName, String userIdNo, String mobile, final String token) {
        // Runs face capture of type 4 with the queried name, ID number and phone; the token is
        // final so the anonymous callback can capture it.
        AuthenController.getController().authenFromTypes(4, getActivity().getApplication(), getActivity(), "", userName, userIdNo,"","",mobile,"", new AuthenCallBack<SignContractSJPX03Model>() {
            @Override
            public void identifySuccess(SignContractSJPX03Model... model) {
                // The callback expects at least two models: the second is cast to
                // MySignContractSJPX03Model for its id and random code, while the first supplies
                // the encrypted result info.
                MySignContractSJPX03Model mySignContractSJPX03Model = (MySignContractSJPX03Model) model[1];
                mySignContractSJPX03Model1 = mySignContractSJPX03Model;
                token1 = token;
                AppsFaceVertificationRequestBean appsFaceVertificationRequestBean = new AppsFaceVertificationRequestBean(mySignContractSJPX03Model.getId(),mySignContractSJPX03Model.getRandomCode(),model[0].getEnc_Rslt_Info(),"0");
                AppsFaceVerificationPresenter appsFaceVerificationPresenter = new AppsFaceVerificationPresenter(CompanyLoginFragment.this);
                // Request code 1 is the only code onFaceVerificationSuccess and
                // onFaceVerificationFail act on.
                appsFaceVerificationPresenter.faceVerification(1,appsFaceVertificationRequestBean);
            }

            @Override
            public void identifyFail(String... strings) {
                // A failed capture shows the low-match toast and sends no verification request.
                showToast("人脸匹配度过低,请使用密码登录");
            }

            @Override
            public void identifyCancle() {

            }
        });
    }

    /**
     * Sends the face login request built from the current name field, the saved token and the
     * fixed codes "AU03" and "20", plus the device id.
     */
    private void faceLogin(String token){
        AppsBrushFaceLoginNpResquestBean appsBrushFaceLoginNpResquestBean = new AppsBrushFaceLoginNpResquestBean(ed_name.getText().toString(),token,"AU03","20");
        appsBrushFaceLoginNpResquestBean.setDeviceId(MemoryData.getInstance().getDeviceId());
        faceLoginPresenter.faceLogin(appsBrushFaceLoginNpResquestBean);
    }

    @Override
    public void faceLoginHttpSeccess(AppsBrushFaceLoginNpResponseBean appsBrushFaceLoginNpResponseBean) {
        // Unlike the password path, face login only stores the user info and navigates; it does
        // not save the name or bump the stored counter.
        MemoryData.getInstance().setUserInfo(appsBrushFaceLoginNpResponseBean.getUserInfo());
        showToast("登录成功");
        // Uses the same type-based navigation as loginHttpSeccess.
        switch (mLoginActivity.getType()) {
            case 2:
            case 1:
                AppManager.getAppManager().finishAllActivity();
                startActivity(MainActivity.class);
                break;
            case 0:
                mActivity.finish();
                break;
        }
    }


    @Override
    protected void authorizationSuccessful(int permissionsrequestCode) {
        // Calls the base class before querying the user info by the name field, with "1" and "20".
        super.authorizationSuccessful(permissionsrequestCode);
        GspUc30003RequestBean gspUc30003RequestBean = new GspUc30003RequestBean(ed_name.getText().toString(), "1", "20");
        authQueryUserInfoPresenter.queryUserInfo(gspUc30003RequestBean);
    }

    @Override
    public void onFaceVerificationSuccess(int requestCod, AppsFaceVerificationResponseBean appsFaceVerificationResponseBean) {
        if (requestCod == 1) {
            // Proceeds only when the response is non-null, its code is "0", and its auth fields
            // and card number match the random code and id saved from capture; any mismatch shows
            // the low-match toast.
            if (appsFaceVerificationResponseBean != null && !TextUtils.isEmpty(appsFaceVerificationResponseBean.getCode()) &&appsFaceVerificationResponseBean.getCode().equals("0") && mySignContractSJPX03Model1.getRandomCode().equals(appsFaceVerificationResponseBean.getComm_Auth_Fields()) && mySignContractSJPX03Model1.getId().equals(appsFaceVerificationResponseBean.getCard_no())){
                faceLogin(token1);
            }else {
                showToast("人脸匹配度过低,请使用密码登录");
            }
        }
    }

    @Override
    public void onFaceVerificationFail(int requestCode) {
        // Failures for any other request code are ignored.
        if (requestCode == 1) {
            showToast("人脸匹配度过低,请使用密码登录");
        }
    }
}
