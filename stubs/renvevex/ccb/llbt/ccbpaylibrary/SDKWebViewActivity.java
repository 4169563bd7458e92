/*
 * Stand-in for the CCB pay SDK's web page (renvevex.ccb.llbt.ccbpaylibrary.SDKWebViewActivity):
 * loads the "url" extra, or posts the "postData" extra (a form) to it, with a floating close
 * button (id btn) over the page. Its views use the app's R.
 */
package renvevex.ccb.llbt.ccbpaylibrary;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.symetor.fintech.app.productions.hnga.R;

import java.nio.charset.Charset;

public class SDKWebViewActivity extends Activity {

    public static final String ACTION_WEB_VIEW = "renvevex.ccb.llbt.ccbpaylibrary.action.WEB_VIEW";
    public static final String EXTRA_URL = "url";
    public static final String EXTRA_POST_DATA = "postData";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ccbpay_sdk_webview);
        WebView webView = (WebView) findViewById(R.id.ccbpay_sdk_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        findViewById(R.id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String url = getIntent().getStringExtra(EXTRA_URL);
        String postData = getIntent().getStringExtra(EXTRA_POST_DATA);
        if (url != null && postData != null) {
            webView.postUrl(url, postData.getBytes(Charset.forName("UTF-8")));
        } else if (url != null) {
            webView.loadUrl(url);
        }
    }
}
