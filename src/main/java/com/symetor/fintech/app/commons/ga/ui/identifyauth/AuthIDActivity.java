package com.symetor.fintech.app.commons.ga.ui.identifyauth;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc10004RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.constant.RegularStrings;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.AuthUpdateUserInfoPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAuthUpdateUserInfoView;
import com.symetor.fintech.app.commons.ga.ui.GABaseActivity;
import com.symetor.fintech.app.commons.ga.ui.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Real-name authentication by name and ID number (to level RC03). With the extra
 * "type" = "cancle" it cancels the authentication instead, for an ID number the face check
 * can't take: the name and number typed must be the ones on record.
 */
public class AuthIDActivity extends GABaseActivity implements IAuthUpdateUserInfoView {
    private boolean cancel;
    private EditText ed_name, ed_id_no;
    private AuthUpdateUserInfoPresenter presenter;

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        cancel = "cancle".equals(getIntent().getStringExtra("type"));
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_auth_id;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_auth_id_title)).setText(cancel ? "取消实名认证" : getTitleText());
        ed_name = findViewById(R.id.et_auth_name);
        ed_id_no = findViewById(R.id.et_auth_id_no);
        findViewById(R.id.btn_auth_id_submit).setOnClickListener(this);
    }

    @Override
    protected void init() {
        presenter = new AuthUpdateUserInfoPresenter(this);
    }

    protected String getTitleText() {
        return "个人实名认证";
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.btn_auth_id_submit) {
            return;
        }
        String name = ed_name.getText().toString().trim();
        String idNo = ed_id_no.getText().toString().trim();
        UserInfoResponseBean user = MemoryData.getInstance().getUserInfo();
        if (name.isEmpty() || idNo.isEmpty()) {
            showToast("请输入姓名和证件号码");
        } else if (cancel) {
            if (name.equals(user.getUserName()) && idNo.equalsIgnoreCase(user.getCertNo())) {
                presenter.cancelAuth(user.getLoginAccountId(), user.getUser_Type() == 0 ? "1" : "2");
            } else {
                showToast("您输入的信息与实名信息不符");
            }
        } else if (!RegularStrings.isIdCardNum(idNo)) {
            showToast("请输入正确的身份证号码");
        } else {
            presenter.updateUserInfo(new GspUc10004RequestBean("07", name, "", "111", idNo, "", ""));
        }
    }

    @Override
    public void onUpdateSuceess() {
        UserInfoResponseBean user = MemoryData.getInstance().getUserInfo();
        user.setUserRealLvl("RC03");
        user.setUserName(ed_name.getText().toString().trim());
        user.setCertNo(ed_id_no.getText().toString().trim());
        user.setAuth(true);
        EventBus.getDefault().post(new com.symetor.fintech.app.commons.ga.ui.bean.AuthenBean("已认证"));
        showToast("实名认证成功");
        finish();
    }

    @Override
    public void onCancelSuccess() {
        UserInfoResponseBean user = MemoryData.getInstance().getUserInfo();
        user.setUserRealLvl("RC01");
        user.setUserName("");
        user.setCertNo("");
        user.setAuth(false);
        EventBus.getDefault().post(new com.symetor.fintech.app.commons.ga.ui.bean.UnAuthenBean("未认证"));
        showToast("已取消实名认证");
        finish();
    }
}
