package com.symetor.fintech.app.productions.hnga.ui.base;

import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.symetor.fintech.app.productions.hnga.R;

/**
 * Shows the web page of the extra "url". The title bar shows the extra "title", or else the
 * page's own title; back goes back through the page's history first.
 */
public class YnBaseWebViewActivity extends YnBaseActivity {
    protected WebView mWebView;
    private TextView mTitle;
    private boolean mFixedTitle;

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.toolbar_title);
        mWebView = findViewById(R.id.web_view);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!mFixedTitle) {
                    mTitle.setText(title);
                }
            }
        });
    }

    @Override
    protected void init() {
        setTitleText(getIntent().getStringExtra("title"));
        load(getIntent().getStringExtra("url"));
    }

    /**
     * Shows the title instead of the page's own; an empty one changes nothing.
     */
    protected void setTitleText(String title) {
        if (!TextUtils.isEmpty(title)) {
            mFixedTitle = true;
            mTitle.setText(title);
        }
    }

    protected void load(String url) {
        if (!TextUtils.isEmpty(url)) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
