/*
 * Stand-in for the CCB H5 SDK's web page (com.ccbsdk.ui.activity.CCBBaseWebViewActivity): shows
 * the page of the "url" extra and, when the page can't be loaded, the error page that
 * getErrorPageLayout() gives (refresh reloads, close ends the page). Its views use the app's R.
 */
package com.ccbsdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.symetor.fintech.app.productions.hnga.R;

public class CCBBaseWebViewActivity extends Activity {

    public static final String EXTRA_URL = "url";

    private FrameLayout mRoot;
    private WebView mWebView;
    private RelativeLayout mErrorPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRoot = new FrameLayout(this);
        mWebView = new WebView(this);
        mRoot.addView(mWebView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(mRoot);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    showErrorPage();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showErrorPage();
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            showErrorPage();
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * @return a new error page, its buttons already wired
     */
    public RelativeLayout getErrorPageLayout() {
        RelativeLayout page = (RelativeLayout) getLayoutInflater().inflate(R.layout.cobp_error_page, mRoot, false);
        page.findViewById(R.id.cobp_error_page_btn_refresh).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mErrorPage.setVisibility(View.GONE);
                mWebView.reload();
            }
        });
        page.findViewById(R.id.cobp_error_page_btn_cls).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return page;
    }

    private void showErrorPage() {
        if (mErrorPage == null) {
            mErrorPage = getErrorPageLayout();
            mRoot.addView(mErrorPage);
        }
        mErrorPage.setVisibility(View.VISIBLE);
    }
}
