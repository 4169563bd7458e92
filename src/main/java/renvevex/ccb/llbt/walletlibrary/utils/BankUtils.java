package renvevex.ccb.llbt.walletlibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import java.util.Map;

import renvevex.ccb.llbt.ccbpaylibrary.SDKWebViewActivity;
import renvevex.ccb.llbt.walletlibrary.bean.OpenSDKInitData;

/**
 * Entry to the CCB pay SDK: opens its page for the product and scene the wallet page asked for.
 */
public class BankUtils {

    /** Path of the pay SDK's opening page, on the host that serves the wallet page. */
    public static final String OPEN_PATH = "/ccbpay/open";

    private static final BankUtils INSTANCE = new BankUtils();

    public static BankUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Posts PdId, ScnId and the page's parameters (a form) to the opening page, shown in the app's
     * pay page (the activity declared for SDKWebViewActivity.ACTION_WEB_VIEW) or else in the SDK's
     * own.
     */
    public void initSDK(Activity activity, OpenSDKInitData data, WebView webView) {
        Uri page = Uri.parse(String.valueOf(webView.getUrl()));
        if (page.getScheme() == null || page.getAuthority() == null) {
            RenveVexSdkLog.getInstance().d("BankUtils", "no wallet page to open the pay SDK from");
            return;
        }
        Uri.Builder form = new Uri.Builder().appendQueryParameter("PdId", data.getProductId())
                .appendQueryParameter("ScnId", data.getSceneId());
        for (Map.Entry<String, Object> entry : data.getThirdParams().entrySet()) {
            form.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
        }
        Intent intent = new Intent(SDKWebViewActivity.ACTION_WEB_VIEW).setPackage(activity.getPackageName());
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            intent = new Intent(activity, SDKWebViewActivity.class);
        }
        intent.putExtra(SDKWebViewActivity.EXTRA_URL, page.getScheme() + "://" + page.getEncodedAuthority() + OPEN_PATH)
                .putExtra(SDKWebViewActivity.EXTRA_POST_DATA, form.build().getEncodedQuery());
        activity.startActivity(intent);
    }
}
