/*
 * Screen that turns the fingerprint password on or off for this device. A tap on the switch asks
 * for the login password, which is kept in inputPwd. If the switch is on, the AES-encrypted
 * password goes straight to the presenter's close call. If it is off, fingerprint authorisation
 * starts through WeChatFingerPrintManager with FingerPrintDialog shown, and the manager's
 * onSuccess later sends open with the same encrypted password. Presenter and fingerprint callbacks
 * keep the switch's selected state and the stored "secretStr" in step: a non-empty secretStr means
 * on, and initView reads it back.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.activity;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.auth.ToastUtils;
import com.symetor.fintech.app.commons.base.widget.dialog.TextEditDialog;
import com.symetor.fintech.app.commons.base.widget.dialog.YesDialog;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IFingerprintSwitchView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IYnFingerPrintView;
import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.commons.wechat.fingerprint.WeChatFingerPrintManager;
import com.symetor.fintech.app.commons.wechat.fingerprint.viewinterface.SignResultCallBack;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnFingerprintPresenter;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.mine.dialog.FingerPrintDialog;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;
import com.symetor.fintech.app.productions.hnga.widget.DialogFactory;

/**
 * 指纹密码设置界面
 */
public class TurnFingerprintActivity extends YnBaseActivity implements
        SignResultCallBack, TextEditDialog.OnYesOrNoClickListener, IYnFingerPrintView, IFingerprintSwitchView {

    /**
     * Created in init(); onSuccess and onDialogButtonClick call it, so they rely on init() having
     * run first.
     */
    private HnFingerprintPresenter switchPresenter;

    private FingerPrintDialog dialog;

    /**
     * Last text typed into the password dialog, starting empty; it is encrypted with AESUtils each
     * time it is sent, for both open and close.
     */
    private String inputPwd = "";

    /**
     * Its selected state is the on/off state shown, and onDialogButtonClick uses it to choose
     * between the close and open paths.
     */
    private TextView turn_switch;

    /**
     * 初始化布局资源文件
     */
    @Override
    protected int getLayout() {
        return R.layout.activity_turn_fingerprint;
    }

    /**
     * 初始化控件
     */
    @Override
    protected void initView() {
        TextView textView = findViewById(R.id.text);
        String tips = "指纹密码仅对本机有用";
        textView.setText(Html.fromHtml(tips));
        turn_switch = findViewById(R.id.switch_button);
        turn_switch.setOnClickListener(this);
        // Registers this screen as the callback on the shared manager; onDestroy clears it again.
        WeChatFingerPrintManager.getInstance().setSignResultCallBack(this);
        dialog = new FingerPrintDialog(this);
        // The empty default makes a missing key read as off, the same as a cleared one.
        String secretStr = (String) SharedPreferencesHelper.getParam(this, "secretStr","");
        if(secretStr!=null&&!"".equals(secretStr)){
            turn_switch.setSelected(true);
        }else{
            turn_switch.setSelected(false);
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void init() {
        switchPresenter = new HnFingerprintPresenter(this);
    }

    /**
     * 界面控件点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.switch_button:
                // Request code 1 is passed, but onDialogButtonClick does not branch on it.
                DialogFactory.getTextEditDialog(this, "请输入登陆密码", "",1,this).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSuccess(String fid, String cpuId) {
        // Sends open only while the fingerprint dialog is still up, so a result arriving after
        // onPause has dismissed it sends nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // 调用后台接口
            switchPresenter.open(AESUtils.encrypt(inputPwd));
        }
    }

    /**
     * 展示异常信息
     *
     * @param errCode 异常码
     */
    @Override
    public void onFailure(int errCode) {
        // 1001 re-posts the auth key, restarts authorisation and shows the dialog if hidden; 1002
        // only hides the dialog; 1003 to 1006 toast a retry and leave authorisation running; 10302
        // dismisses and toasts; any other code is ignored.
        switch (errCode) {
            case 1001:
                WeChatFingerPrintManager.getInstance().postAuthKey();
                WeChatFingerPrintManager.getInstance().fingerprintAuth(this);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
                break;
            case 1002:
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                break;
            case 1003:
            case 1004:
            case 1005:
            case 1006:
                ToastUtils.showToast(TurnFingerprintActivity.this, "再试一次");
                break;
            case 10302:
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtils.showToast(TurnFingerprintActivity.this, "失败次数过多，请换别的登录方式");
                break;
            default:
                break;

        }
    }

    /**
     * 指纹校验成功
     */
    @Override
    public void onFingerPrintSuccess(int requestCode, String result) {
        // Both cases mirror switchOnSuccess and switchOffSuccess, keeping the selected state and
        // stored secretStr together.
        switch (requestCode) {
            case 1001:
                turn_switch.setSelected(true);
                dialog.dismiss();
                // A null or empty secretStr is not written, so any value stored before stays in
                // place.
                String secretStr = JSON.parseObject(result).getString("secretStr");
                if(secretStr!=null&&!"".equals(secretStr)){
                    // 将授权密钥secretStr保存到移动端存储
                    SharedPreferencesHelper.setParam(this, "secretStr",secretStr);
                }
                break;
            case 1002:
                turn_switch.setSelected(false);
                // Stored as "" rather than removed; initView treats both alike as off.
                SharedPreferencesHelper.setParam(this, "secretStr","");
                break;
            default:
                break;
        }
    }

    /**
     * 指纹校验失败
     */
    @Override
    public void onFingerPrintFailure(int requestCode, String type) {

    }

    /**
     * 输入登陆密码后的回调方法
     */
    @Override
    public void onDialogButtonClick(int requestCode, boolean isPositive, String input) {
        // Only the callback with isPositive false carries on; input is saved first because both
        // branches, including the later onSuccess, read inputPwd.
        if (!isPositive) {
            inputPwd = input;
            // Selected means on, so the password goes to close at once; otherwise the fingerprint
            // step runs first and open waits for onSuccess.
            if(turn_switch.isSelected()){
                // 调用后台接口
                switchPresenter.close(AESUtils.encrypt(inputPwd));
            }else{
                // 调取指纹密码设置框
                WeChatFingerPrintManager.getInstance().fingerprintAuth(this);
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }
        }
    }

    /**
     * 离开界面时中断指纹验证并关闭指纹dialog
     */
    @Override
    protected void onPause() {
        super.onPause();
        // 中断用户密码验证，同时中断SOTER授权
        WeChatFingerPrintManager.getInstance().cancelAuth();
        WeChatFingerPrintManager.getInstance().stopAllSoterTask();
        // Dismissing here also makes a later onSuccess skip the open request.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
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
    public void switchOnSuccess(String result) {
        new YesDialog(mActivity, "温馨提示", "设置成功").show();
        turn_switch.setSelected(true);
        dialog.dismiss();
        // Same rule as onFingerPrintSuccess: only a non-empty secretStr overwrites the stored one.
        String secretStr = JSON.parseObject(result).getString("secretStr");
        if(secretStr!=null&&!"".equals(secretStr)){
            // 将授权密钥secretStr保存到移动端存储
            SharedPreferencesHelper.setParam(this, "secretStr",secretStr);
        }
    }

    @Override
    public void switchOnFail() {
        new YesDialog(mActivity, "温馨提示", "设置失败").show();
    }

    @Override
    public void switchOffSuccess() {
        new YesDialog(mActivity, "温馨提示", "关闭成功").show();
        turn_switch.setSelected(false);
        // Emptying the key makes the next initView show the switch off.
        SharedPreferencesHelper.setParam(this, "secretStr","");
    }

    @Override
    public void switchOffFail() {

    }
}
