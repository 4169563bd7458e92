/*
 * Requires a login. The submit click compares the trimmed name and ID number with the user held in
 * MemoryData, and only on a match asks AuthUpdateUserInfoPresenter to cancel. On success it clears
 * the in-memory real-name fields, posts UnAuthenBean over EventBus and closes.
 */
package com.symetor.fintech.app.commons.ga.ui.identifyauth;

import android.view.View;
import android.widget.EditText;

import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.AuthUpdateUserInfoPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAuthUpdateUserInfoView;
import com.symetor.fintech.app.commons.ga.ui.GABaseActivity;
import com.symetor.fintech.app.commons.ga.ui.R;

import org.greenrobot.eventbus.EventBus;

/**
 * Cancels the real-name authentication (opened from settings with the extra "type" = "cancle"),
 * for an ID number the face check can't take: the name and number typed must be the ones on
 * record.
 */
public class AuthIDActivity extends GABaseActivity implements IAuthUpdateUserInfoView {
    private EditText ed_name, ed_id_no;
    private AuthUpdateUserInfoPresenter presenter;

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_auth_id;
    }

    @Override
    protected void initView() {
        ed_name = findViewById(R.id.et_auth_name);
        ed_id_no = findViewById(R.id.et_auth_id_no);
        findViewById(R.id.btn_auth_id_submit).setOnClickListener(this);
    }

    @Override
    protected void init() {
        presenter = new AuthUpdateUserInfoPresenter(this);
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
        } else if (name.equals(user.getUserName()) && idNo.equalsIgnoreCase(user.getCertNo())) {
            // User_Type 0 maps to "1" and any other value to "2", the same mapping
            // WriteoffCheckActivity uses for its cancelType.
            presenter.cancelAuth(user.getLoginAccountId(), user.getUser_Type() == 0 ? "1" : "2");
        } else {
            showToast("您输入的信息与实名信息不符");
        }
    }

    @Override
    public void onUpdateSuceess() {
        // This screen only cancels.
    }

    @Override
    public void onCancelSuccess() {
        // The shared user object is changed in place, so screens reading MemoryData see the
        // unauthenticated state without a new query. The reset comes before the post, so
        // subscribers that read MemoryData find the cleared values.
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
