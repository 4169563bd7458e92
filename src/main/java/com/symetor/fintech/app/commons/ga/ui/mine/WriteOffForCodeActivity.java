/*
 * Lets the logged-in user cancel their account after confirming with a verification code.
 * initVariables reads the cancel type and reason from the launching Intent and the user record
 * from MemoryData. initView fills the mobile field and wires both buttons to onClick. The code
 * button asks VerificationCodeGetPresenter for a code. The write-off button asks for confirmation
 * and then sends the typed code, reason and type through UserQuitPresenter, whose success and
 * failure callbacks land back in this activity.
 */
package com.symetor.fintech.app.commons.ga.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.symetor.fintech.app.commons.base.ui.BaseActivity;
import com.symetor.fintech.app.commons.base.utils.stack.AppManager;
import com.symetor.fintech.app.commons.base.widget.dialog.DialogFactory;
import com.symetor.fintech.app.commons.base.widget.dialog.YesOrNoDialog;
import com.symetor.fintech.app.commons.base.widget.topbar.CommonToolBar;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUC99002RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc00002RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.constant.RegularStrings;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.UserQuitPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.VerificationCodeGetPresenter;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IUserQuitView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.VerificationCodeGetView;
import com.symetor.fintech.app.commons.ga.ui.R;
import com.symetor.fintech.app.commons.ga.ui.bean.AuthenBean;
import com.symetor.fintech.app.commons.ga.utils.TimeCountUtil;
import com.symetor.fintech.app.commons.storage.memory.ActivityMapData;

import org.greenrobot.eventbus.EventBus;

public class WriteOffForCodeActivity extends BaseActivity implements
        VerificationCodeGetView, IUserQuitView {

    private TimeCountUtil time;
    private CommonToolBar bar;
    private EditText ed_code;
    private EditText ed_mobile;
    private Button btn_write_off;
    private Button txt_code;

    private VerificationCodeGetPresenter verificationCodeGetPresenter;
    private UserQuitPresenter userQuitPresenter;
    private UserInfoResponseBean info;
    private String mobile;

    /**
     * cancelReason and cancelType stay null when the Intent has no extras, and are passed
     * unchanged into the quit request.
     */
    private String reason, cancelReason, cancelType;

    @Override
    protected void initVariables() {
        Intent intent = getIntent();
        if (intent != null) {
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    cancelType = bundle.getString("cancelType");
                    cancelReason = bundle.getString("cancelReason" );//注销原因
                }
            }
            // Assumes MemoryData already holds a user; info is dereferenced here and again in
            // requestCode to pick the code type.
            info = MemoryData.getInstance().getUserInfo();
            mobile = info.getUserMobile();
            verificationCodeGetPresenter = new VerificationCodeGetPresenter(this);
            userQuitPresenter=new UserQuitPresenter(this);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_write_off_for_code;
    }

    @Override
    protected void initView() {

        bar = (CommonToolBar) findViewById(R.id.write_off_for_code_title);

        ed_mobile = (EditText) findViewById(R.id.ed_write_off_mobile);
        // Uses mobile set in initVariables, so this relies on initVariables having run before
        // initView.
        ed_mobile.setText(mobile);
        ed_code = (EditText) findViewById(R.id.ed_write_off_code);
        txt_code = (Button) findViewById(R.id.txt_write_off_code);
        txt_code.setOnClickListener(this);
        btn_write_off = (Button) findViewById(R.id.btn_write_off);
        btn_write_off.setOnClickListener(this);
        // A 60-second countdown ticking every second, bound to the code button; it is started only
        // when a code request succeeds.
        time = new TimeCountUtil(60000, 1000, txt_code,this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 发送验证码
        if (id == R.id.txt_write_off_code) {
                // The empty check comes first so a blank field gets its own message before the
                // format check runs; a code is requested only when both pass.
                if (ed_mobile.getText().toString().isEmpty()) {
                    showToast("手机号码不能为空");
                } else if (!RegularStrings.checkPhoneNumber(ed_mobile.getText()
                        .toString())) {
                    showToast("请输入正确的手机号码");
                } else {
                    requestCode();
                }
        // 注销按钮
        } else if (id == R.id.btn_write_off) {
                // Dialog request code 1; only a positive answer triggers writeoff, and a negative
                // one does nothing here.
                final YesOrNoDialog dialog= DialogFactory.getYesOrNoDialog(this, "账号注销", "您正在注销该账号，是否继续？", "继续", "返回", 1, new YesOrNoDialog.OnYesOrNoClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isPositive) {
                        if(isPositive){
                            writeoff();
                        }
                    }
                });
                dialog.show();
        }
    }

    private void writeoff(){
        // The code text is sent exactly as typed, with no length or format check on this screen.
        GspUC99002RequestBean bean = new GspUC99002RequestBean(ed_code.getText()
                .toString(), cancelReason, cancelType);
        userQuitPresenter.userQuit(bean);
    }

    // 获取验证码
    private void requestCode() {
        GspUc00002RequestBean bean = new GspUc00002RequestBean();
        // User type 0 selects "07" and type 1 selects "08"; any other type leaves the code type
        // unset, and the request is still sent.
        if(info.getUser_Type() == 0) {
            bean.setValidateCodeType("07");
        }else if(1 == info.getUser_Type()) {
            bean.setValidateCodeType("08");
        }
        verificationCodeGetPresenter.getVerificationCodeWithToken(bean);
    }

    @Override
    public void onUserQuitSuccess() {
        // The event is posted and the user data cleared before the login screen starts, and every
        // tracked activity is finished last.
        EventBus.getDefault().post(new AuthenBean("关闭"));
        showToast("注销成功");
        UserInfoUtil.cleanUser();
        startActivity((Class) ActivityMapData.getInstance().get("loginActivity"));
        AppManager.getAppManager().finishAllActivity();
    }

    @Override
    public void onGetCodeSuccess(String result) {
        // The countdown starts only after the server has accepted the request, so a failed request
        // leaves the button free to press again.
        time.start();
    }

    @Override
    public void onGetCodeFail(String tips) {
    showToast(tips);
        // On failure the countdown is not started; the button is relabelled to invite a resend,
        // and the failure tips are shown as a toast.
        txt_code.setText("重新发送");
    }
}
