package com.symetor.fintech.app.commons.base.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.symetor.fintech.app.commons.base.utils.stack.AppManager;
import com.symetor.fintech.app.commons.base.widget.toast.ToastUtils;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.commons.storage.memory.ActivityMapData;

/**
 * Base activity of the commons layer. onCreate runs initVariables, sets the layout from
 * getLayout, then runs initView and init. A screen whose needLogin returns true opens the login
 * screen instead while no token is stored.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Loading requests still open; the loading dialog shows while it is above 0.
     */
    public int mDialogState;
    protected Activity mActivity;
    /**
     * Request code of the last request put on the network stack.
     */
    protected int mNetworkStackTag;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        AppManager.getAppManager().addActivity(this);
        if (needLogin() && openLogin(this)) {
            finish();
            return;
        }
        initVariables();
        setContentView(getLayout());
        initView();
        init();
    }

    /**
     * Opens the login screen registered as "loginActivity" when no token is stored and the
     * activity is not that screen itself.
     *
     * @return true when the login screen was opened
     */
    public static boolean openLogin(Activity activity) {
        Class<?> login = (Class<?>) ActivityMapData.getInstance().get("loginActivity");
        if (login == null || login.isInstance(activity)
                || !TextUtils.isEmpty((String) CCBRouter.getInstance().build("/GASPD/getToken").value())) {
            return false;
        }
        activity.startActivity(new Intent(activity, login));
        return true;
    }

    /**
     * Reads the intent and sets up fields; runs before the layout is set.
     */
    protected void initVariables() {
    }

    protected abstract int getLayout();

    /**
     * Binds the views of the layout.
     */
    protected void initView() {
    }

    /**
     * Runs after initView.
     */
    protected void init() {
    }

    /**
     * @return true when the screen may only be shown to a logged-in user
     */
    public boolean needLogin() {
        return false;
    }

    @Override
    public void onClick(View v) {
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg, Toast.LENGTH_SHORT);
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * @param bundle copied into the extras; may be null
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
    }

    protected void accessPermissions(String rationale, int requestCode, String[] permissions) {
        accessPermissions(rationale, requestCode, permissions, getString(android.R.string.cancel), getString(android.R.string.ok));
    }

    /**
     * Asks for the runtime permissions; authorizationSuccessful(requestCode) runs once all are
     * granted, at once when they already are. The rationale is shown first when Android asks
     * for it.
     */
    protected void accessPermissions(String rationale, final int requestCode, final String[] permissions,
                                     String negativeText, String positiveText) {
        if (hasPermissions(this, permissions)) {
            authorizationSuccessful(requestCode);
            return;
        }
        boolean explain = false;
        for (String permission : permissions) {
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        if (explain && !TextUtils.isEmpty(rationale)) {
            new AlertDialog.Builder(this).setMessage(rationale)
                    .setNegativeButton(negativeText, null)
                    .setPositiveButton(positiveText, (dialog, which) ->
                            ActivityCompat.requestPermissions(this, permissions, requestCode))
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    /**
     * Runs once the permissions asked for with requestCode are all granted.
     */
    protected void authorizationSuccessful(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Codes with high bits set belong to a fragment, which gets them from the super call.
        if ((requestCode >> 16) == 0 && allGranted(grantResults)) {
            authorizationSuccessful(requestCode);
        }
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static boolean allGranted(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return grantResults.length > 0;
    }

    public void setNetworkStackTag(int requestCode) {
        mNetworkStackTag = requestCode;
    }

    public void onHttpLoadingDialogShow() {
        mDialogState++;
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing() && !isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void onHttpLoadingDialogDismiss() {
        if (mDialogState > 0) {
            mDialogState--;
        }
        if (mDialogState == 0 && mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
