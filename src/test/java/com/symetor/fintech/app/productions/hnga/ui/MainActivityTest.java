/*
 * Checks the main screen that AppTestSupport.startMain opens. It covers switching tabs, the home
 * blocks' "all" links, pressing back twice, the stored push alias, a broadcast push message and
 * the release of location updates. Each test builds its own MainActivity and finds tabs and links
 * by child position and by shown text. The h1600dp qualifier gives a tall window, so the home list
 * lays out the blocks the tests search for.
 */
package com.symetor.fintech.app.productions.hnga.ui;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.http.retrofit.RetrofitClient;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.widget.NoScrollViewPager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLocationManager;

import java.time.Duration;

import cn.jpush.android.api.JPushInterface;

/**
 * The main screen: its four tabs, the "all" links to the affairs tab, double back to exit, the
 * first-run overlay guide, the push alias and a pushed message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainActivityTest {

    /**
     * Started once for the class, since startMain and logIn both need the back end answering.
     */
    @BeforeClass
    public static void backend() throws Exception {
        startBackend();
    }

    @Test
    public void tabsSwitchPagesStatusBarAndTitleBar() throws Exception {
        MainActivity main = startMain();
        NoScrollViewPager pages = main.findViewById(R.id.nsvp_page);
        View bar = main.findViewById(R.id.hb_hometopbar);
        int white = main.getResources().getColor(R.color.white);
        // The order 1, 2, 3, 0 makes every click a real switch and ends on home after a page that
        // showed the bar.
        for (int tab : new int[]{1, 2, 3, 0}) {
            tab(main, tab).performClick();
            // Tabs 1 and 2 must show the top bar with a white status bar, while tabs 0 and 3 hide
            // the bar and use a transparent status bar.
            boolean affairsOrLife = tab == 1 || tab == 2;
            assertEquals(tab, pages.getCurrentItem());
            assertEquals(affairsOrLife ? View.VISIBLE : View.GONE, bar.getVisibility());
            assertEquals(affairsOrLife ? white : Color.TRANSPARENT, main.getWindow().getStatusBarColor());
            if (tab == 1) {
                assertEquals(6, ((RecyclerView) main.findViewById(R.id.rv_affair)).getAdapter().getItemCount());
                assertNotNull(shown(pages, "社会保障卡"));
            } else if (tab == 2) {
                assertNotNull(shown(pages, "暂无生活服务"));
            }
        }
    }

    @Test
    public void allOfAServicesBlockOpensItsAffairsSubPage() throws Exception {
        MainActivity main = startMain();
        NoScrollViewPager pages = main.findViewById(R.id.nsvp_page);
        all(main, "法人办事").performClick();
        // Idling lets any switch posted by the click run before the page is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.VISIBLE, main.findViewById(R.id.hb_hometopbar).getVisibility());
        assertNotNull(shown(main.findViewById(R.id.rv_affair), "企业申报"));

        // Returns to the home tab before tapping the personal block's link, so the second jump to
        // the affairs page starts from home.
        tab(main, 0).performClick();
        all(main, "个人办事").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pages.getCurrentItem());
        assertNotNull(shown(main.findViewById(R.id.rv_affair), "社会保障卡"));
    }

    @Test
    public void backTwiceExitsAndClearsThePushAlias() throws Exception {
        MainActivity main = startMain();
        // The first back press only shows the toast and keeps the screen. The second finishes it
        // and clears the alias, so alias() reads null.
        main.onBackPressed();
        assertEquals("再按一次退出应用", latestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertNull(alias());
    }

    @Test
    public void pushAliasOverlayGuideAndPushedMessage() throws Exception {
        // Logging in first gives MemoryData a user, whose login account id and the set device id
        // form the alias, as account + "_8675309".
        logIn(PERSON, SEED_PASSWORD, "01");
        MemoryData.getInstance().setDeviceId("8675309");
        MainActivity main = startMain();
        String account = MemoryData.getInstance().getUserInfo().getLoginAccountId();
        assertNotNull(account);
        assertEquals(account + "_8675309", alias());

        // Moving the looper clock on three seconds lets the delayed first-run guide appear over
        // the decor view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        View decor = main.getWindow().getDecorView();
        assertNotNull(shown(decor, "点这里切换所在城市，查看本地政务服务"));

        Context app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's package; settle lets the receiver update msg_text,
        // which is expected as "message : " + text + "\n".
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您的居民身份证换领申请已受理"));
        settle();
        TextView message = main.findViewById(R.id.msg_text);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals("message : 您的居民身份证换领申请已受理\n", message.getText().toString());
    }

    @Test
    public void aSecondGuestPhoneDoesNotLogTheFirstOut() throws Exception {
        // With no user the account part of the alias is the text "null", giving null_8675309.
        MemoryData.getInstance().setUserInfo(null);
        MemoryData.getInstance().setDeviceId("8675309");
        startMain();
        assertEquals("null_8675309", alias());
        // The first fetch drains this alias's queue. After a fetch for another guest alias, this
        // alias must get nothing new, so a second guest device does not disturb the first.
        JPushInterface.PushApi box = RetrofitClient.getInstance().getApiService(JPushInterface.PushApi.class);
        box.messages(new JSONObject().fluentPut("alias", alias())).execute();
        box.messages(new JSONObject().fluentPut("alias", "null_1234567")).execute();
        assertTrue(box.messages(new JSONObject().fluentPut("alias", alias())).execute().body().getJSONArray("messages").isEmpty());
    }

    @Test
    public void locatingIsReleasedWhenTheScreenCloses() throws Exception {
        startMain();
        Context app = RuntimeEnvironment.getApplication();
        // The permissions are granted before a second MainActivity is built, so that one starts
        // locating and registers a listener.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowLocationManager location = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        assertFalse(location.getLocationUpdateListeners().isEmpty());
        // Taking the activity through pause, stop and destroy must leave no location listener
        // registered.
        main.pause().stop().destroy();
        assertTrue(location.getLocationUpdateListeners().isEmpty());
    }

    /**
     * Tab views are children of the tab layout's first child, by index: 0 home, 1 affairs, 2 life
     * and 3 mine.
     */
    private static View tab(MainActivity main, int index) {
        return ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(index);
    }

    /**
     * The "all" link of the home tab's services block with the title.
     */
    private static View all(MainActivity main, String title) {
        // Climbs from the shown title until a view contains ll_all, so the link returned belongs
        // to the title's own block and not to another one.
        View block = (View) shown(main.findViewById(R.id.home_recy), title).getParent();
        while (block.findViewById(R.id.ll_all) == null) {
            block = (View) block.getParent();
        }
        return block.findViewById(R.id.ll_all);
    }

    /**
     * Reads the stored push alias, or null when none is stored.
     */
    private static String alias() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null);
    }
}
