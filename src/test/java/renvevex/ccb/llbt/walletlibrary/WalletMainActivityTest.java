/*
 * Tests the wallet's entry point and page on Robolectric, with the in-memory back end started and
 * permissions granted before each test. The entry tests tap the first tile of the mine tab and
 * follow the intent it starts. A seeded logged-in user reaches WalletMainActivity, a guest is sent
 * to login, and a new account is offered real-name authentication. The page tests open
 * WalletMainActivity through WalletController at a local URL. They then call its JavaScript bridge
 * from a separate thread, as a page script would, and read either the JavaScript evaluated back or
 * the intents started.
 */
package renvevex.ccb.llbt.walletlibrary;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.symetor.fintech.app.productions.hnga.AppTestSupport;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.mine.activity.auth.AuthRouteActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import renvevex.ccb.llbt.ccbpaylibrary.SDKWebViewActivity;

import java.util.HashMap;

/**
 * The wallet: from the "mine" tab's tile to the wallet page, its close button, back dialog and
 * JS bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class WalletMainActivityTest {
    /**
     * The page is loaded at this local address. The last test moves the WebView away from it to
     * show that the bridge then starts nothing and evaluates no script.
     */
    private static final String WALLET = "http://127.0.0.1/wallet/open";
    /**
     * The bridge argument in the form the page script sends: holder name, ID number and mobile.
     */
    private static final String H5 = "{\"CrdHldr_Nm\":\"张三\",\"CrdHldr_Crdt_No\":\"430102199001011238\",\"MblPh_No\":\"13800000000\"}";

    @Before
    public void setUp() throws Exception {
        startBackend();
        grantPermissions();
    }

    /**
     * Opens the main screen, goes to the "mine" tab and taps the wallet tile.
     */
    private void tapWalletTile() throws Exception {
        MainActivity main = openMineTab();
        RecyclerView tiles = main.findViewById(R.id.rcy_fragment_my);
        // The RecyclerView is given a size by hand so that it lays out its tiles and child 0
        // exists.
        tiles.layout(0, 0, 1080, 1920);
        tiles.getChildAt(0).performClick();
    }

    private static WalletMainActivity openPage() {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("url", WALLET);
        extras.put("showBtn", "true");
        // toWallet starts the page from a throwaway activity, and the page is then built from the
        // intent that call started.
        WalletController.getInstance().toWallet(Robolectric.buildActivity(Activity.class).setup().get(), extras);
        WalletMainActivity page = Robolectric.buildActivity(WalletMainActivity.class, nextStarted()).setup().get();
        // The posted page has loaded.
        ((WebView) page.findViewById(R.id.my_Webview1)).loadUrl(WALLET);
        return page;
    }

    /**
     * Calls the page's bridge as its script does, from another thread, and lets the answer come.
     */
    private static void callBridge(WalletMainActivity page, String method, String argument) throws Exception {
        Object bridge = shadowOf((WebView) page.findViewById(R.id.my_Webview1)).getJavascriptInterface("android");
        // The bridge method is looked up by name and invoked on a new thread, as a page script
        // calls it off the UI thread. join() makes the test wait until the call returns.
        Thread jsThread = new Thread(() -> {
            try {
                bridge.getClass().getMethod(method, String.class).invoke(bridge, argument);
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        jsThread.start();
        jsThread.join();
        settle();
    }

    @Test
    public void realNamedAccountOpensTheWalletPageWithTheLinkFromTheBackEnd() throws Exception {
        logIn(PERSON, SEED_PASSWORD, "01");
        tapWalletTile();
        // The wallet link comes from the back end, so the test waits for the started intent.
        Intent intent = waitFor(AppTestSupport::nextStarted);
        assertEquals(WalletMainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("/wallet/open"));
        assertEquals("1", intent.getStringExtra("Tprt_Mode"));

        WalletMainActivity page = Robolectric.buildActivity(WalletMainActivity.class, intent).setup().get();
        // The page logs its posted form under this tag. Only the part up to Bsn_Data is matched,
        // with Tprt_Parm taken from the intent.
        String posted = "Tprt_Mode=1&Tprt_Parm=" + intent.getStringExtra("Tprt_Parm") + "&Bsn_Data=";
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MoneyBagActivity:postParm:")) {
            logged |= item.msg.startsWith(posted);
        }
        assertTrue(logged);
        // For this entry the close button is shown, and tapping it finishes the page.
        View close = page.findViewById(R.id.btn);
        assertEquals(View.VISIBLE, close.getVisibility());
        close.performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void guestLogsInFirstAndALowerLevelIsOfferedRealNameAuthentication() throws Exception {
        tapWalletTile();
        // With no session, the tile sends the user to the login screen first.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A freshly made account gets a confirmation dialog on the tile, and accepting it with 确定
        // opens the real-name authentication route.
        newAccount("13900000201");
        tapWalletTile();
        tapInDialog("确定");
        assertEquals(AuthRouteActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backAsksBeforeClosing() {
        WalletMainActivity page = openPage();
        // Back opens a yes/no dialog: 否 keeps the page open and 是 closes it.
        page.onBackPressed();
        tapInDialog("否");
        assertFalse(page.isFinishing());
        page.onBackPressed();
        tapInDialog("是");
        assertTrue(page.isFinishing());
    }

    @Test
    public void faceVerifyFromThePageRunsOnTheUiThreadAndIsRefused() throws Exception {
        WalletMainActivity page = openPage();
        // FaceVerify answers by evaluating faceVerifyResult JavaScript in the WebView. The test
        // waits for that script and expects a failure with -3, with no face screen started.
        callBridge(page, "FaceVerify", H5);
        WebView web = page.findViewById(R.id.my_Webview1);
        String js = waitFor(() -> shadowOf(web).getLastEvaluatedJavascript());
        assertTrue(js, js.startsWith("javascript:faceVerifyResult(") && js.contains("fail") && js.contains("-3"));
        assertNull(nextStarted());
    }

    @Test
    public void theBridgeServesTheWalletsOwnPagesOnly() throws Exception {
        WalletMainActivity page = openPage();
        callBridge(page, "EnterDigitalAccountWallet", "{\"PdId\":\"P01\",\"ScnId\":\"OpenAcc\"}");
        // Called while the page is at the wallet address, the bridge starts SDKWebViewActivity at
        // a local address.
        assertTrue(nextStarted().getStringExtra(SDKWebViewActivity.EXTRA_URL).startsWith("http://127.0.0.1/"));

        WebView web = page.findViewById(R.id.my_Webview1);
        // Once the WebView has left the wallet address, both bridge calls below start no screen
        // and evaluate no script.
        web.loadUrl("http://pages.example/elsewhere");
        callBridge(page, "EnterDigitalAccountWallet", "{\"PdId\":\"P01\",\"ScnId\":\"OpenAcc\"}");
        callBridge(page, "FaceVerify", H5);
        assertNull(nextStarted());
        assertNull(shadowOf(web).getLastEvaluatedJavascript());
    }
}
