/*
 * Runs the first-run guide once under Robolectric. It grants the phone-state permission and gives
 * the telephony shadow a device id, then builds the guide and checks its pages and the protocol
 * dialog before tapping through to the main screen. openLink fires a link span in the dialog text
 * and builds the web screen from the intent that was started. It then fetches the page that screen
 * loaded and reads its heading.
 */
package com.symetor.fintech.app.productions.hnga.ui.starter;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;
import com.symetor.fintech.app.productions.hnga.widget.SharedPreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Scanner;

/**
 * The first-run guide: its pages, the device id, the protocol dialog with its two agreement pages,
 * and the start button.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Before the Application starts: it takes the agreement addresses from the back end's.
        startBackend();
    }

    @Test
    public void guidePagesProtocolAndStart() throws Exception {
        // containsAll lets the manifest declare other permissions too; it only requires these
        // three.
        Context app = RuntimeEnvironment.getApplication();
        // Android grants only a permission the manifest declares (the storage ones are asked by the
        // face checks, search and the wallet).
        assertTrue(Arrays.asList(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS)
                .requestedPermissions).containsAll(Arrays.asList(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("867530912345678");
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Only the first seven of the fifteen digits reported by the shadow end up as the stored
        // device id.
        assertEquals("8675309", MemoryData.getInstance().getDeviceId());
        // The pager and the indicator must agree, with three pages and three indicator children.
        assertEquals(3, ((ViewPager) guide.findViewById(R.id.vp_appstart_welcome)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) guide.findViewById(R.id.view_appstart_indicator)).getChildCount());

        // The protocol dialog appears by itself during setup, before anything is tapped. It is
        // read as the last dialog Robolectric recorded.
        AlertDialog protocol = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(protocol.isShowing());
        TextView text = protocol.findViewById(R.id.tv);
        // 22 and 31 are character offsets into the dialog text, one inside each link. getSpans(at,
        // at, ...) returns the clickable span covering that offset.
        assertEquals("用户服务协议", openLink(text, 22));
        assertEquals("隐私保护政策", openLink(text, 31));

        // Agreeing hides the dialog and stores the string yes under isAgreeProtocol in shared
        // preferences.
        protocol.findViewById(R.id.tv_agree).performClick();
        assertFalse(protocol.isShowing());
        assertEquals("yes", SharedPreferencesUtils.getParam(guide, "isAgreeProtocol", ""));

        // Skip starts the main screen, reads the first-open flag back as false through the router
        // path, and finishes the guide.
        guide.findViewById(R.id.bt_appstart_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(false, CCBRouter.getInstance().build("/GASPD/getFirstOpen").value(guide));
        assertTrue(guide.isFinishing());
    }

    /**
     * Taps the link at the offset and returns the heading of the page the web view then loads.
     */
    private static String openLink(TextView text, int at) throws Exception {
        ((Spanned) text.getText()).getSpans(at, at, ClickableSpan.class)[0].onClick(text);
        // The link does not load in place: it starts a web screen, and that screen is built from
        // the started intent.
        Intent page = nextStarted();
        YnBaseWebViewActivity web = Robolectric.buildActivity(YnBaseWebViewActivity.class, page).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The web view must have loaded exactly the url passed in the url extra.
        assertEquals(page.getStringExtra("url"), url);
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the Scanner return the whole stream as one token. The (?s)
            // flag lets .* cross newlines, and the group keeps only the text after the fixed
            // prefix inside h3. If the heading is missing, replaceAll returns the page unchanged
            // and the caller's assertion fails.
            String html = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            return html.replaceAll("(?s).*<h3>湖南公安服务平台(.*)</h3>.*", "$1");
        }
    }
}
