package com.symetor.fintech.app.productions.hnga.ui.home.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.utils.ScanKeyManager;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;

/**
 * The scan screen ("扫一扫"). Codes come from a scanner gun, which types like a keyboard: a web
 * address opens in the web view, any other code is shown.
 */
public class YnScanActivity extends YnBaseActivity implements ScanKeyManager.OnScanValueListener {
    private ScanKeyManager mScanKeyManager;

    @Override
    protected int getLayout() {
        return R.layout.activity_yn_scan;
    }

    @Override
    protected void init() {
        mScanKeyManager = new ScanKeyManager(this);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (mScanKeyManager != null) {
            mScanKeyManager.analysisKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onScanValue(String result) {
        if (result.startsWith("http://") || result.startsWith("https://")) {
            startActivity(new Intent(this, YnBaseWebViewActivity.class).putExtra("url", result));
        } else {
            ((TextView) findViewById(R.id.tv_scan_result)).setText(result);
        }
    }
}
