/*
 * A dialog-style screen with one confirm button that closes the app's other pages and opens the
 * login activity registered in ActivityMapData. Back must be pressed twice within two seconds to
 * exit the app.
 */
package com.symetor.fintech.app.commons.push;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.symetor.fintech.app.commons.base.utils.stack.AppManager;
import com.symetor.fintech.app.commons.ga.ui.GABaseActivity;
import com.symetor.fintech.app.commons.storage.memory.ActivityMapData;
import com.symetor.fintech.commons.push.R;

public class RemoteLoginDialogActivity extends GABaseActivity{
    private Button btOk;
    private long firstClickTime;
    @Override
    protected int getLayout() {
        return R.layout.activity_remote_login;
    }

    @Override
    protected void initView() {
        btOk = (Button)findViewById(R.id.yes);
        btOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关闭所有其他页面
                AppManager.getAppManager().AppExit(RemoteLoginDialogActivity.this);
                finish();
                //跳转登录页
                startActivity(new Intent(RemoteLoginDialogActivity.this, (Class) ActivityMapData.getInstance().get("loginActivity")));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // firstClickTime starts at 0, so the first press always shows the toast. Because the
        // timestamp is updated on every press, presses at t and t+1500 ms exit, while t and t+2500
        // ms only show the toast again.
        if (firstClickTime + 2000 > System.currentTimeMillis()) {
            AppManager.getAppManager().AppExit(this);
            finish();
        } else
            showToast("再按一次退出应用");
        firstClickTime = System.currentTimeMillis();
    }
}
