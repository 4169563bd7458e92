/*
 * Shows a web wallet page in a WebView and links it to native SDKs. onCreate reads the launch
 * extras and posts them as a form body to the given url. It also registers a bridge object named
 * android, whose methods let the page open the wallet SDK, start a face check or close the screen.
 * Face results go back by calling the page's faceVerifyResult function with a JSON string. The two
 * bridge calls that reach SDKs act only inside TestToolsWallet's switchingNetwork callback, and
 * only while the loaded page shares the posted url's scheme and authority.
 */
package renvevex.ccb.llbt.walletlibrary;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import renvevex.ccb.llbt.walletlibrary.bean.ActivateFaceRecognitionData;
import renvevex.ccb.llbt.walletlibrary.bean.FaceSDKInitData;
import renvevex.ccb.llbt.walletlibrary.bean.OpenSDKInitData;
import renvevex.ccb.llbt.walletlibrary.utils.BankUtils;
import renvevex.ccb.llbt.walletlibrary.utils.RenveVexSdkLog;
import renvevex.ccb.llbt.walletlibrary.utils.CcbPaySdkDialog2;
import renvevex.ccb.llbt.walletlibrary.utils.CommosUtils;
import renvevex.ccb.llbt.walletlibrary.utils.DragFloatActionButton;
import renvevex.ccb.llbt.walletlibrary.utils.JsonUtil;
import renvevex.ccb.llbt.walletlibrary.utils.TestToolsWallet;
import renvevex.ccb.llbt.walletlibrary.utils.TimeUtils;

import com.symetor.cloudauthentication.controller.CloudAuthenticationBaseController;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.framework.signcontract.CcbUploadIDcardHelper;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;
import com.symetor.framework.signcontract.IdentityVerifyFaceController;
import com.symetor.js.CcbAndroidJsInterface;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数字钱包
 */
public class WalletMainActivity extends AppCompatActivity {

    private LinearLayout ll_main;
    private WebView myWebView;
    /**
     * Address the form is posted to, and the origin that isWalletPage compares the current page
     * against.
     */
    private String url = "";
    /**
     * Parsed from a string extra: only "true", ignoring case, shows the floating close button, and
     * a missing extra gives false.
     */
    private boolean showBtn;
    private ProgressBar progressBar;
    private String TAGE = "MoneyBagActivity";
    private CcbAndroidJsInterface ccbAndroidJsInterface;
    private DragFloatActionButton dragFloatActionButton;
    /**
     * Tprt_Mode, Tprt_Parm, Bsn_Data and appMark are launch extras sent as they are in the post
     * body, so a missing one appears there as the text null.
     */
    private String Tprt_Mode;
    private String Tprt_Parm;
    private String Bsn_Data;
    private String appMark;
    /**
     * The empty start value is replaced in initData by the extra, which may be null, and open adds
     * it to open-account parameters.
     */
    private String UQPSGPS_Lo = "";
    private String tprt_parm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wallet_activity_money_bag);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        myWebView = (WebView) findViewById(R.id.my_Webview1);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        dragFloatActionButton = (DragFloatActionButton) findViewById(R.id.btn);
        // initData must run first, because initview posts to url and sets the button from showBtn;
        // a null url leaves nothing to post.
        initData();
        initview();
        initListener();
    }

    private void initListener() {
        dragFloatActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Page console lines go to the SDK log with their source and line, and page alerts become
        // native dialogs.
        myWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onConsoleMessage(String message, int lineNumber, String sourceID) {
                RenveVexSdkLog.getInstance().d(TAGE + ":console:", message + "(" + sourceID + ":" + lineNumber + ")");
                super.onConsoleMessage(message, lineNumber, sourceID);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                RenveVexSdkLog.getInstance().d(TAGE + ":console:", "[" + consoleMessage.messageLevel() + "] " + consoleMessage.message() + "(" + consoleMessage.sourceId() + ":" + consoleMessage.lineNumber() + ")");
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The dialog can't be dismissed except by OK, so the page's script stays paused
                // until result.confirm() runs; returning true tells WebView the alert is handled
                // here.
                AlertDialog.Builder builder = new AlertDialog.Builder(WalletMainActivity.this);
                builder.setTitle("Alert");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                AlertDialog dialog = builder.create();
                dialog.show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar hides, and at any other value, say 40, it shows with progress 40.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);

                }
                super.onProgressChanged(view, newProgress);
            }
        });
        myWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true stops WebView from loading the address. js links are swallowed,
                // ja steps back in history or closes the screen when there is none, and fs closes
                // the screen while still returning false.
                Uri uri = Uri.parse(url);
                // 如果url的协议 = js
                if (uri.getScheme().equals("js")) {
                    return true;
                }
                //退出网页
                if (uri.getScheme().equals("ja")) {
                    if (myWebView.canGoBack()) {
                        myWebView.goBack();
                    } else {
                        finish();
                    }
                    return true;
                }
                if (uri.getScheme().equals("fs")) {
                    finish();
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load instead of proceeding, so no page is
                // shown after a failed TLS check.
                handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

        });
    }

    private void initData() {
        // Every value, showBtn included, is read as a string extra, so an extra put with another
        // type reads as null here.
        url = getIntent().getStringExtra("url");
        Tprt_Mode = getIntent().getStringExtra("Tprt_Mode");
        Tprt_Parm = getIntent().getStringExtra("Tprt_Parm");
        Bsn_Data = getIntent().getStringExtra("Bsn_Data");
        appMark = getIntent().getStringExtra("appMark");
        UQPSGPS_Lo = getIntent().getStringExtra("UQPSGPS_Lo");
        showBtn = Boolean.parseBoolean(getIntent().getStringExtra("showBtn"));
    }

    @SuppressLint("RestrictedApi")
    private void initview() {
        dragFloatActionButton.setVisibility(showBtn ? View.VISIBLE : View.GONE);
        WebSettings webSettings = myWebView.getSettings();
        // Script must run for the bridge below; local file access is off, and the no-cache mode
        // makes each open fetch the page from the network.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setSavePassword(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Page scripts reach this object as window.android; two of its methods check isWalletPage
        // before acting, and GoBackToApp does not.
        myWebView.addJavascriptInterface(new JsInteration(), "android");
        /*
        * post请求
        * */
        String postDate = "Tprt_Mode=" + Tprt_Mode + "&Tprt_Parm=" + Tprt_Parm + "&Bsn_Data=" + Bsn_Data + "&appMark=" + appMark;
        // 转义加号
        String newpostData = postDate.replace("+", "%2B");
        // Only '+' is escaped, as %2B, so a form decoder keeps it instead of reading a space:
        // Bsn_Data "a+b" is sent as a%2Bb. If getBytes throws, nothing is loaded.
        try {
            myWebView.postUrl(url, newpostData.getBytes("utf-8"));
            RenveVexSdkLog.getInstance().d(TAGE + ":postParm:", postDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成刷脸的短流水
     *
     * @return 年月日时分秒流水
     */
    private String getFaceRandomCode() {
        // Builds the face serial as TimeUtils' timestamp, then eight random characters, then the
        // fixed suffix 01; FaceVerify uses it as Comm_Auth_Fields.
        return TimeUtils.getCurrentTimeYMDHMSS() + getRandomCode() + "01";
    }

    /**
     * 生成刷脸的短流水
     *
     * @return 随机数
     */
    private String getRandomCode() {
        String randomCode = "";
        // Ten digits plus 26 upper and 26 lower letters give 62 characters.
        String model = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        char[] m = model.toCharArray();
        for (int j = 0; j < 8; j++) {
            // Math.random() lies in [0,1), so the index runs from 0 to 61; 0.5 gives index 31,
            // which is 'V'.
            char c = m[(int) (Math.random() * 62)];
            randomCode = randomCode + c;
        }
        return randomCode;
    }

    /**
     * 打开钱包
     */
    private void open(String res) {
        // A page string that isn't valid JSON ends the call here, before the shared init data is
        // touched.
        RenveVexSdkLog.getInstance().d(TAGE + "to", res);
        Map<String, Object> map = new HashMap<String, Object>();
        try {
            map = JsonUtil.jsonToMap(res);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // OpenSDKInitData is one shared object, so each call overwrites the product and scene set
        // by the one before.
        OpenSDKInitData openSDKInitData = OpenSDKInitData.getInstance();
        String sceneId = (String) map.get("ScnId");
        openSDKInitData.setProductId((String) map.get("PdId"));
        openSDKInitData.setSceneId(sceneId);
        // PdId and ScnId are removed once copied, so they are not passed again among the
        // third-party parameters.
        map.remove("PdId");
        map.remove("ScnId");
        // Only the three open-account scenes get the app version, location, device model and fixed
        // land type code, and put replaces any field of the same name sent by the page. Other
        // scenes pass the page's fields alone.
        if ("OpenAcc".equals(sceneId) || "OpenAccFJGov".equals(sceneId) || "OpenAccGov".equals(sceneId)) {
            map.put("APP_VNo", CommosUtils.getInstance().appVsionCode(this));
            map.put("UQPSGPS_Lo", UQPSGPS_Lo);
            map.put("UQPS_Eqmt_Modl", openSDKInitData.getUQPS_Eqmt_Modl());
            map.put("Land_TpCd", "DL001");
        }
        openSDKInitData.setThirdParams(map);
        // Hands the activity, the filled init data and the WebView to BankUtils to start the
        // wallet SDK.
        BankUtils.getInstance().initSDK(this, openSDKInitData, myWebView);
    }

    /**
     * java 刷脸认证
     *
     * @param context
     */
    public void facePurse(ActivateFaceRecognitionData inputParamBean, Context context) {

        //设置刷脸动作参数
        IFaceRecognitionListener.FaceActionParamBean faceActionParamBean = new IFaceRecognitionListener.FaceActionParamBean();
        faceActionParamBean.actionCount = 3;
        faceActionParamBean.selectAction = null;
        faceActionParamBean.difficulty = 3;

        // Built from the shared FaceSDKInitData application and key; a null result takes the
        // refusal path below.
        IdentityVerifyFaceController controller = IdentityVerifyFaceController.getInstance(FaceSDKInitData.getInstance().getApplication(), FaceSDKInitData.getInstance().getEsafe_key());
        // Each outcome, whether success, failure, cancel or error, ends in one informH5 call with
        // a JSON object whose status is success or fail.
        CcbUploadIDcardHelper.ISignContractResultListener listener =
                        new CcbUploadIDcardHelper.ISignContractResultListener() {
                            @Override
                            public void openFinish(boolean success, SignContractSJPX03Model signContractSJPX03Model) {
                                // On success, a missing Consult or Content becomes an empty
                                // string, while the trace id and auth fields go in as the SDK
                                // returned them.
                                if (success) {
                                    Map<String,String> parem = new HashMap<>();
                                    parem.put("status","success");
                                    parem.put("Consult" , TextUtils.isEmpty(
                                            signContractSJPX03Model.getConsult()) ? "" : signContractSJPX03Model.getConsult());
                                    parem.put("Content" , TextUtils.isEmpty(
                                            signContractSJPX03Model.getContent()) ? "" : signContractSJPX03Model.getContent());
                                    parem.put("SYS_EVT_TRACE_ID" ,signContractSJPX03Model.getSYS_EVT_TRACE_ID());
                                    parem.put("Comm_Auth_Fields" , signContractSJPX03Model.getComm_Auth_Fields());
                                    String Json = new JSONObject(parem).toString();
									RenveVexSdkLog.getInstance().d("刷脸后检测结果------ ",Json);
                                    informH5(Json);
                                    } else {
                                        // A failed result carries Consult and Content under the
                                        // names ErrCode and ErrMsg, the same names cancel sends.
                                        Map<String,String> parem = new HashMap<>();
                                        parem.put("status","fail");
                                        parem.put("ErrCode" , TextUtils.isEmpty(
                                                signContractSJPX03Model.getConsult()) ? "" : signContractSJPX03Model.getConsult());
                                        parem.put("ErrMsg" , TextUtils.isEmpty(
                                                signContractSJPX03Model.getContent()) ? "" : signContractSJPX03Model.getContent());
                                        String Json = new JSONObject(parem).toString();
                                        informH5(Json);
                                    }
                            }

                            @Override
                            public void cancel() {
                                super.cancel();
                                Map<String,String> parem = new HashMap<>();
                                parem.put("status","fail");
                                // Cancel reports code -1, so the page can tell a user cancel apart
                                // from an SDK error.
                                parem.put("ErrCode" , "-1");
                                parem.put("ErrMsg" , "取消识别");
                                String Json = new JSONObject(parem).toString();
                                informH5(Json);

                            }

                            @Override
                            public void failed(Context context, String errorCode, String errorMessage) {
                                super.failed(context, errorCode, errorMessage);
                                Map<String,String> parem = new HashMap<>();
                                parem.put("status","fail");
                                // Unlike the other fail cases, this path keeps the names Consult
                                // and Content for the error code and message.
                                parem.put("Consult" , errorCode);
                                parem.put("Content" , errorMessage);
                                String Json = new JSONObject(parem).toString();
                                informH5(Json);

                                // The same JSON also shows as a long toast on the given context.
                                Toast.makeText(context ,Json ,Toast.LENGTH_LONG).show();
                            }
                        };
        if (controller == null) {
            // The licence check refused: no face check starts and the page gets the failed result.
            listener.failed(context, CloudAuthenticationBaseController.ERR_UNAUTHORIZED, CloudAuthenticationBaseController.MSG_UNAUTHORIZED);
            return;
        }
        // Channel id and transaction code come from the shared FaceSDKInitData, and the customer
        // fields come from the bean that FaceVerify built.
        controller.startFaceRecognitionForST(context,

                        FaceSDKInitData.getInstance().getStm_Chnl_ID(),
                        FaceSDKInitData.getInstance().getStm_Chnl_Txn_CD(),

                        inputParamBean.getData().getComm_Auth_Fields(),
                        inputParamBean.getData().getCstId(),

                        inputParamBean.getData().getName(),
                        inputParamBean.getData().getIdentity(),
                        inputParamBean.getData().getPhone(),

                        faceActionParamBean,
                        listener);

    }


    /**
     * Runs inside the switchingNetwork callback and calls the page's global faceVerifyResult.
     * JSONObject.quote turns the JSON into a JS string literal, so quotes inside it can't end the
     * argument early. Below KITKAT the script goes through a javascript: URL; from KITKAT
     * evaluateJavascript runs it and logs the return value.
     */
    public void informH5(String androidFlag) {
        TestToolsWallet.getInstance().switchingNetwork(this, "切换网络", "是否已经切换内网环境", new TestToolsWallet.OnListener() {
            @Override
            public void ok(int requestCode, Object result) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    myWebView.loadUrl("javascript:faceVerifyResult(" + JSONObject.quote(androidFlag) + ")");
                } else {
                    myWebView.evaluateJavascript("javascript:faceVerifyResult(" + JSONObject.quote(androidFlag) + ")", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.e("result-js->", value);
                        }
                    });
                }
            }
        });


    }

    /**
     * The bridge serves only a page on the wallet's own origin (the scheme, host and port of the
     * posted address), not one that navigation reached elsewhere.
     */
    private boolean isWalletPage() {
        Uri page = Uri.parse(String.valueOf(myWebView.getUrl()));
        Uri wallet = Uri.parse(String.valueOf(url));
        return page.getScheme() != null && page.getScheme().equals(wallet.getScheme())
                && TextUtils.equals(page.getEncodedAuthority(), wallet.getEncodedAuthority());
    }

    private class JsInteration {
        /**
         * 拉起钱包
         */
        @JavascriptInterface
        public void EnterDigitalAccountWallet(final String s) {
            // The origin is tested inside the callback, at the moment open would run, not when the
            // page made the call.
            TestToolsWallet.getInstance().switchingNetwork(WalletMainActivity.this, "切换网络", "是否已经切换网络", new TestToolsWallet.OnListener() {
                @Override
                public void ok(int requestCode, Object result) {
                    if (isWalletPage()) {
                        open(s);
                    }
                }
            });

        }

        /**
         * 关闭网页
         */
        @JavascriptInterface
        public void GoBackToApp(String UserData) {
            // Closes the screen with no origin check, so any loaded page can end it.
            finish();
        }

        /**
         * 拉起刷脸
         */
        @JavascriptInterface
        public void FaceVerify(final String fromH5params) {

            TestToolsWallet.getInstance().switchingNetwork(WalletMainActivity.this, "切换网络", "是否已经切换互联网", new TestToolsWallet.OnListener() {
                @Override
                public void ok(int requestCode, Object result) {
                    // A page that navigation took off the wallet origin gets no face check and no
                    // reply.
                    if (!isWalletPage()) {
                        return;
                    }
                    JSONObject jsonObject = null;
                    try {
                        // Malformed JSON ends the call quietly, and the page never receives
                        // faceVerifyResult.
                        jsonObject = new JSONObject(fromH5params);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }

                    //准备参数来进行刷脸
                    ActivateFaceRecognitionData faceRecognitionData = new ActivateFaceRecognitionData();
                    ActivateFaceRecognitionData.DataBean data = new ActivateFaceRecognitionData.DataBean();

                    // optString gives an empty string for a missing field, so absent name, phone,
                    // id or wallet code are passed on as blanks.
                    data.setName(jsonObject.optString("CrdHldr_Nm"));
                    data.setPhone(jsonObject.optString("MblPh_No"));
                    data.setIdentity(jsonObject.optString("CrdHldr_Crdt_No"));
                    data.setCstId(jsonObject.optString("Wlt_Idr_TDCD"));
                    // A new serial for each call, sent to the SDK as Comm_Auth_Fields.
                    data.setComm_Auth_Fields(getFaceRandomCode());

                    faceRecognitionData.setData(data);
                    //调用刷脸SDK
                    facePurse(faceRecognitionData, WalletMainActivity.this);
                }
            });

        }

    }

    /**
     * 拦截返回键
     */
    @Override
    public void onBackPressed() {
        // Back never steps through WebView history; it always asks first, and only the yes button
        // closes the screen.
        final CcbPaySdkDialog2 myDialog = new CcbPaySdkDialog2(this);
        myDialog.setMessage("是否确定关闭？");
        myDialog.setYesOnclickListener("是", new CcbPaySdkDialog2.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                finish();
            }
        });
        myDialog.setNoOnclickListener("否", new CcbPaySdkDialog2.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                myDialog.dismiss();
            }
        });
        myDialog.show();
    }
}
