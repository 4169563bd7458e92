/*
 * initView finds the three fields and wires the button to onClick, and init builds the presenter.
 * onClick checks the input in a fixed order and hands both passwords, AES-encrypted, to
 * HnPasswordPresenter, whose success callback closes the screen.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.activity;

import android.view.View;
import android.widget.EditText;

import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnPasswordPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnPasswordView;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;
import com.symetor.fintech.app.productions.hnga.util.RegisterUtils;

/**
 * Changes the logged-in account's password: the old one, then the new one twice.
 */
public class HnUpdatePasswordActivity extends YnBaseActivity implements IHnPasswordView {
    private EditText ed_old, ed_new, ed_new2;
    private HnPasswordPresenter passwordPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_hn_update_password;
    }

    @Override
    protected void initView() {
        ed_old = findViewById(R.id.et_old_pwd);
        ed_new = findViewById(R.id.et_new_pwd);
        ed_new2 = findViewById(R.id.et_new_pwd2);
        // The activity itself is the listener, and onClick filters the clicks by id.
        findViewById(R.id.btn_update_pwd).setOnClickListener(this);
    }

    @Override
    protected void init() {
        passwordPresenter = new HnPasswordPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click first; only the update button goes on from here.
        super.onClick(v);
        if (v.getId() != R.id.btn_update_pwd) {
            return;
        }
        String old = ed_old.getText().toString();
        String pwd = ed_new.getText().toString();
        // Checks stop at the first failure, each with a toast: an empty old password, then a new
        // one rejected by RegisterUtils.matchPassWord, then a confirmation that differs from the
        // new one. The old password is checked only for emptiness.
        if (old.isEmpty()) {
            showToast("请输入原密码");
        } else if (!RegisterUtils.matchPassWord(pwd)) {
            showToast(getString(R.string.passwordts));
        } else if (!pwd.equals(ed_new2.getText().toString())) {
            showToast("两次输入的密码不一致");
        } else {
            // Both passwords are encrypted with AESUtils here, so the presenter receives no plain
            // password.
            passwordPresenter.updatePassword(AESUtils.encrypt(old), AESUtils.encrypt(pwd));
        }
    }

    @Override
    public void onPasswordSuccess() {
        // The screen closes after the toast.
        showToast("密码修改成功");
        finish();
    }
}
