/*
 * Runs fingerprint login for the user number passed in the "loginNo" extra, provided a "secretStr"
 * was stored in shared preferences earlier. On first window focus it creates the presenter and a
 * FingerPrintDialog, then starts authentication through the WeChatFingerPrintManager singleton
 * with this activity as its callback. A signing success in onSuccess hands the stored secret to
 * the presenter's login. A login response in onFingerPrintSuccess saves the token and user, then
 * finishes with RESULT_OK. onPause cancels authentication and hides the dialog, and onDestroy
 * detaches the callback.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.fintech.app.commons.auth.ToastUtils;
import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsLoginNpResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.commons.wechat.fingerprint.WeChatFingerPrintManager;
import com.symetor.fintech.app.commons.wechat.fingerprint.viewinterface.SignResultCallBack;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnFingerprintLoginPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnFingerLoginView;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.mine.dialog.FingerPrintDialog;

public class FingerPrintLoginActivity extends YnBaseActivity implements SignResultCallBack, IHnFingerLoginView {
    private ImageView image;
    private TextView text,text1,text2;
    private String loginNo;
    private int type=0;
    @Override
    protected int getLayout() {
        return R.layout.activity_login_fingerprint;
    }

    @Override
    protected void initView() {
        mContext=this;
        text=findViewById(R.id.text);
        // Can be null when the caller sets no extra; onSuccess checks for that before calling
        // login.
        loginNo = getIntent().getStringExtra("loginNo");
        type=getIntent().getIntExtra("type",0);
        text.setText(loginNo);
        text1=findViewById(R.id.text1);
        text2=findViewById(R.id.text2);
        image=findViewById(R.id.image1);
        // All three views send their clicks to onClick below, which restarts authentication or
        // closes the screen.
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        image.setOnClickListener(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus && dialog == null) {
            // Only the first focus builds the presenter and dialog and starts authentication;
            // after that, text1 and image1 start it again.
            loginPresenter = new HnFingerprintLoginPresenter(this);
            dialog = new FingerPrintDialog(this);
            //弹窗之后的逻辑操作
            fingerStart();
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text1:
            case R.id.image1:
                fingerStart();
                break;
            case R.id.text2:
                finish();
                break;
        }
    }
    private void fingerStart(){
            // An empty value, which is also the default, means fingerprint login was never set up,
            // so nothing is started.
            String secretStr = (String) SharedPreferencesHelper.getParam(FingerPrintLoginActivity.this, "secretStr", "");
            if (!TextUtils.isEmpty(secretStr)) {
                // The callback is registered before authentication starts, so that the results
                // come back to this screen.
                WeChatFingerPrintManager.getInstance().setSignResultCallBack(this);
                WeChatFingerPrintManager.getInstance().fingerprintAuth(FingerPrintLoginActivity.this);
                if (dialog != null) {
                    // The isShowing check keeps repeated taps on text1 or image1 from showing the
                    // dialog again while it is already up.
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
            } else {
                showToast("尚未开启指纹登录，请先使用其他登录方式。");
            }

    }

    @Override
    public boolean needLogin() {
        return false;
    }
    private FingerPrintDialog dialog;
    private HnFingerprintLoginPresenter loginPresenter;
    private Context mContext;
    @Override
    public void onFingerPrintSuccess(int requestCode, AppsLoginNpResponseBean appsLoginNpResponseBean) {
        // The dialog is dismissed before finish so the finishing activity does not leave it
        // showing.
        ToastUtils.showToast(FingerPrintLoginActivity.this, "登陆成功");
        LogUtils.i(appsLoginNpResponseBean.toString());
        if (dialog != null) {
            dialog.dismiss();
        }

            UserInfoResponseBean userInfoBean = appsLoginNpResponseBean.getUserInfo();
            // The token and user are saved and the number is stored under "loginname" before
            // RESULT_OK is set, so the caller already finds them when it handles the result.
            UserInfoUtil.saveUser(appsLoginNpResponseBean.getToken(), userInfoBean);
            SharedPreferencesHelper.setParam(mContext, "loginname", loginNo);
            setResult(Activity.RESULT_OK);
            finish();
    }

    @Override
    public void onFingerPrintFailure(int requestCode, String type) {

    }

    @Override
    public void onSuccess(String fid, String cupId) {
        // The dialog closes as soon as signing succeeds, before the network login runs.
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
        if(TextUtils.isEmpty(loginNo)){
            ToastUtils.showToast(FingerPrintLoginActivity.this,"用户名不能为空");
        }else {
            // The secret is read again here rather than kept from fingerStart, so login uses the
            // value stored at this moment.
            String secretStr = (String) SharedPreferencesHelper.getParam(FingerPrintLoginActivity.this, "secretStr", "");
            loginPresenter.login(secretStr);
        }
    }

    @Override
    public void onFailure(int errCode) {
        // 1001 posts a new auth key, restarts authentication and reshows the dialog. 1002 only
        // hides the dialog. 1003 to 1006 ask for another try and leave the dialog as it is. 10302
        // closes it and points to another login method. Any other code is ignored.
        switch (errCode) {
            case 1001:
                WeChatFingerPrintManager.getInstance().postAuthKey();
                WeChatFingerPrintManager.getInstance().fingerprintAuth(FingerPrintLoginActivity.this);
                if (dialog != null) {
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }
                break;
            case 1002:
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                break;
            case 1003:
            case 1004:
            case 1005:
            case 1006:
                ToastUtils.showToast(FingerPrintLoginActivity.this, "再试一次");
                break;
            case 10302:
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(FingerPrintLoginActivity.this, "失败次数过多，请换别的登录方式");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager outlives this screen, so it lets go of the callback this screen gave it.
        if (WeChatFingerPrintManager.getInstance().getSignResultCallBack() == this) {
            WeChatFingerPrintManager.getInstance().setSignResultCallBack(null);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Once paused, authentication is not restarted by itself, because the dialog already
        // exists and onWindowFocusChanged starts it only once; the user has to tap text1 or
        // image1.
        WeChatFingerPrintManager.getInstance().cancelAuth();
        WeChatFingerPrintManager.getInstance().stopAllSoterTask();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }

    }
}
