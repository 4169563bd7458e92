/*
 * Does not require a login. initView shows the current login number or a not-logged-in text. A
 * click builds an AppsLoginNpRequestBean from the form and sends it through LoginPresenter.
 * loginHttpSeccess then fetches the token through the router, finishes every activity and starts
 * StartPageActivity.
 */
package com.symetor.fintech.app.commons.ga.ui.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.symetor.fintech.app.commons.base.utils.stack.AppManager;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsLoginNpRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc11002ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.LoginPresenter;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ILoginView;
import com.symetor.fintech.app.commons.ga.ui.GABaseActivity;
import com.symetor.fintech.app.commons.ga.ui.R;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.ui.starter.StartPageActivity;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;

/**
 * Account management: shows the current account and logs in with another one, personal or
 * legal person; the app then starts again under the new account.
 */
public class SwitvhAccountActivity extends GABaseActivity implements ILoginView {
    private EditText ed_name, ed_pwd;
    private RadioGroup rg_type;
    private LoginPresenter loginPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_switvh_account;
    }

    @Override
    protected void initView() {
        TextView current = findViewById(R.id.tv_switch_current);
        // getUserInfo is only dereferenced after isLogin() returns true.
        current.setText(UserInfoUtil.isLogin() ? "当前账号：" + MemoryData.getInstance().getUserInfo().getLoginNo() : "当前未登录");
        ed_name = findViewById(R.id.et_switch_name);
        ed_pwd = findViewById(R.id.et_switch_pwd);
        rg_type = findViewById(R.id.rg_switch_type);
        findViewById(R.id.btn_switch).setOnClickListener(this);
    }

    @Override
    protected void init() {
        loginPresenter = new LoginPresenter(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.btn_switch) {
            return;
        }
        String name = ed_name.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so leading or trailing spaces count as
        // part of it; it is AES-encrypted before it is put in the request.
        String pwd = ed_pwd.getText().toString();
        if (name.isEmpty() || pwd.isEmpty()) {
            showToast("请输入账号和密码");
            return;
        }
        AppsLoginNpRequestBean bean = new AppsLoginNpRequestBean(name, AESUtils.encrypt(pwd));
        // The account type is fixed at "20". Only the user type comes from the radio group: the
        // legal-person button gives "02", and any other state, including none checked, gives "01".
        bean.setAcctType("20");
        bean.setUserType(rg_type.getCheckedRadioButtonId() == R.id.rb_switch_legal ? "02" : "01");
        bean.setDeviceId(MemoryData.getInstance().getDeviceId());
        loginPresenter.login(bean);
    }

    /**
     * The new session is saved already; the start screen restores it by its account type.
     */
    @Override
    public void loginHttpSeccess(UserInfoResponseBean userInfoBean) {
        // The token comes from the router path /GASPD/getToken, after the login has already stored
        // the new session, and goes to the start screen along with the account type.
        String token = (String) CCBRouter.getInstance().build("/GASPD/getToken").value();
        // Every open activity, this one included, is finished before the start screen launches, so
        // no screen of the old account remains.
        AppManager.getAppManager().finishAllActivity();
        startActivity(StartPageActivity.getMyIntent(this, 1, userInfoBean.getAcctType(), token));
    }

    @Override
    public void byTencentLoginSuccess(GspUc11002ResponseBean gspUc11002ResponseBean) {
    }
}
