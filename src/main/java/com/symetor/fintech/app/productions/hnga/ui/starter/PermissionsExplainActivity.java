/*
 * Shows a permission explanation screen that is opened for a result through startAction. The back
 * key is swallowed, so the "i know" button is the only way out. That button stores true under
 * PERMISSIONS_EXPLAIN_KEY in shared preferences, returns RESULT_CODE (200) to the caller and
 * finishes.
 */
package com.symetor.fintech.app.productions.hnga.ui.starter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.KeyEvent;
import android.view.View;

import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;

public class PermissionsExplainActivity extends YnBaseActivity {

    /**
     * The caller's onActivityResult should compare its resultCode against this value to tell that
     * the explanation was acknowledged.
     */
    public static int RESULT_CODE = 200;
    public static String PERMISSIONS_EXPLAIN_KEY = "permissions_explain_key";

    /**
     * 准备好启动这个activity
     * @param context 用来启动的目标活动
     * @param requestCode 请求码, 方便回调
     */
    public static void startAction(Activity context, int requestCode) {
        Intent intent = new Intent(context, PermissionsExplainActivity.class);
        // Takes an Activity rather than a plain Context because startActivityForResult is only
        // available on Activity.
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_permissions_explain;
    }

    @Override
    protected void initView() {
        findViewById(R.id.i_know_tv).setOnClickListener(this);
    }

    /**
     * RequiresApi only tells lint that this method is meant for API 23 and later; it does not stop
     * calls at runtime.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.i_know_tv:
                //记录已知晓权限说明
                SharedPreferencesHelper.setParam(this, PERMISSIONS_EXPLAIN_KEY, true);

                //回到启动activity
                setResult(RESULT_CODE);
                finish();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // Both the down and up events of the back key are consumed here, so back never reaches the
        // activity and cannot close it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
