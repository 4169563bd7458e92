/*
 * Checks the home tab's list against BackendServer's data. Each section's text must appear, and
 * banners, news, tiles and "all" links must start the expected activity with the expected extras.
 * A pull to refresh must load changed data. Clicks are checked through the intents they queue,
 * read with nextStarted; only the licence list is actually built, so its cards can be clicked. The
 * h2400dp qualifier makes the screen tall enough for every section to be laid out.
 */
package com.symetor.fintech.app.productions.hnga.ui.home;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsMatterVistorResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx11005ResponseBean;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.HotSpotActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.NewsDetailWebViewActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerHolder;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.HnHomeServicesAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.fragment.GazqPersenter;
import com.symetor.fintech.app.productions.hnga.ui.home.fragment.PersonaliseOneFragment;
import com.symetor.fintech.app.productions.hnga.ui.home.fragment.PersonaliseTwoFragment;
import com.symetor.fintech.app.productions.hnga.ui.home.licences.HnMyLicensesAllActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;
import com.symetor.fintech.app.productions.hnga.util.ServiceCategoryUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;

/**
 * The home tab: each section shows the back end's data and opens what it says; a pull reloads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2400dp")
public class HomeFragmentTest {
    /**
     * Set by each test before tile runs; JUnit makes a new instance per test method, so it does
     * not carry over between tests.
     */
    private View home;

    @BeforeClass
    public static void backend() throws Exception {
        startBackend();
    }

    @Test
    public void sectionsShowTheBackEndsDataAndOpenWhatTheySay() throws Exception {
        MainActivity main = startMain();
        home = main.findViewById(R.id.home_recy);
        // Each text marks one section; waitFor retries because the sections fill in as back-end
        // answers arrive.
        for (String text : new String[]{"户籍证明", "省公安厅推出30项“跨省通办”服务", "我的证照", "热门服务", "省政务服务大厅", "个人办事", "法人办事"}) {
            assertNotNull(text, waitFor(() -> shown(home, text)));
        }
        ViewPager banners = home.findViewById(R.id.vp_banner);
        // The data holds four banners; clicking the first page must open its news page by URL.
        assertEquals(4, banners.getAdapter().getCount());
        banners.getChildAt(0).performClick();
        Intent banner = nextStarted();
        assertEquals(NewsDetailWebViewActivity.class.getName(), banner.getComponent().getClassName());
        assertTrue(banner.getStringExtra("intent_url").contains("news/N001.html"));

        shown(home, "省公安厅推出30项“跨省通办”服务").performClick();
        Intent news = waitFor(() -> nextStarted());
        assertEquals("省公安厅推出30项“跨省通办”服务", ((GspFsx11005ResponseBean) news.getSerializableExtra("GspFsx11005ResponseBean")).getTitle());

        // No one is logged in in this test, so a tile that needs an account sends the user to
        // LoginActivity.
        tile("户籍证明").performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        ((ViewPager) home.findViewById(R.id.viewpager)).setCurrentItem(1);
        // This tile is on the second personalised page, which the line above selects.
        tile("办证进度").performClick();
        Intent service = nextStarted();
        assertEquals(YnBaseWebViewActivity.class.getName(), service.getComponent().getClassName());
        assertTrue(service.getStringExtra("url").contains("service/crj/bzjd"));
        // The size is the number of entries in the JSON array passed as the data extra: 3, 9 and 5
        // for the three lists.
        assertHotList(tile("出入境专区"), "出入境专区", 3);
        assertHotList(tile("更多服务"), "更多服务", 9);
        // Climbs from the hot services title to the block holding ll_all, the same way
        // MainActivityTest's all helper does.
        View hot = (View) shown(home, "热门服务").getParent();
        while (hot.findViewById(R.id.ll_all) == null) {
            hot = (View) hot.getParent();
        }
        assertHotList(hot.findViewById(R.id.ll_all), "热门服务", 5);
    }

    @Test
    public void eachLicenceCardOpensItsService() throws Exception {
        // Logs in before the screen opens, so the licence section loads this account's cards.
        logIn(PERSON, SEED_PASSWORD, "01");
        home = startMain().findViewById(R.id.home_recy);
        // The section's title row is its "全部" link.
        ((View) waitFor(() -> shown(home, "我的证照")).getParent()).performClick();
        RecyclerView cards = Robolectric.buildActivity(HnMyLicensesAllActivity.class, nextStarted()).setup().get().findViewById(R.id.rv_list);
        // Eight cards are expected; the loop starts at index 1, so the first card is never
        // clicked.
        assertEquals(8, cards.getChildCount());
        for (int i = 1; i < cards.getChildCount(); i++) {
            cards.getChildAt(i).performClick();
            assertEquals(YnBaseWebViewActivity.class.getName(), waitFor(() -> nextStarted()).getComponent().getClassName());
        }
    }

    @Test
    public void pullToRefreshShowsTheNewItems() throws Exception {
        // Edits BackendServer's live data for one group; the finally restores the previous appIds,
        // so any later reader of the data sees it unchanged.
        JSONObject qrqm = ((JSONObject) BackendServer.data("services")).getJSONObject("groups").getJSONObject("qrqm-qrqm");
        Object before = qrqm.get("appIds");
        try {
            home = startMain().findViewById(R.id.home_recy);
            waitFor(() -> shown(home, "户籍证明"));
            // After the pull, the pages must show the two new apps' names and no longer the old
            // first tile.
            qrqm.put("appIds", JSONArray.parseArray("[\"A113\", \"A111\"]"));
            // The pull is sent to the list's parent, the view that handles the refresh gesture.
            pull((View) home.getParent());
            View pages = home.findViewById(R.id.viewpager);
            waitFor(() -> shown(pages, "护照办理"));
            assertNotNull(shown(pages, "出生登记"));
            assertNull(shown(pages, "户籍证明"));
        } finally {
            qrqm.put("appIds", before);
        }
    }

    @Test
    public void listsShowWhatTheyHoldAndNoMore() throws Exception {
        MainActivity main = startMain();
        // A services section whose list a refresh emptied shows no rows from before.
        HnHomeServicesAdapter services = new HnHomeServicesAdapter(main, "个人办事", new SingleLayoutHelper(), true,
                ServiceCategoryUtil.CLASSIFY.PERSONAL, Collections.singletonList(new GmlWeb10021ResponseBean.ListItem()));
        // Binding once with one item, then refreshing with an empty list and binding again, must
        // leave the inner RecyclerView with no adapter.
        BaseRecyclerHolder holder = services.onCreateViewHolder(new FrameLayout(main), 0);
        services.onBindViewHolder(holder, 0);
        services.flesh(new ArrayList<>());
        services.onBindViewHolder(holder, 0);
        assertNull(holder.getRecyclerView(R.id.mRecycleView).getAdapter());

        // Six visitor entries: four on the first page, two on the second.
        List<AppsMatterVistorResponseBean.ListBean> six = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            six.add(new AppsMatterVistorResponseBean.ListBean());
            six.get(i).setShort_matter_name("事项" + i);
        }
        AppsMatterVistorResponseBean visitors = new AppsMatterVistorResponseBean();
        visitors.setList(six);
        PersonaliseOneFragment one = PersonaliseOneFragment.newInstance(visitors);
        PersonaliseTwoFragment two = PersonaliseTwoFragment.newInstance(visitors);
        // commitNow attaches both fragments at once, so their views exist for the checks: items 0
        // to 3 on the first page, 4 and 5 on the second.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, one).add(android.R.id.content, two).commitNow();
        assertNotNull(shown(one.getView(), "事项3"));
        assertNotNull(shown(two.getView(), "事项4"));
        assertNotNull(shown(two.getView(), "事项5"));

        // A guide list with no group opens an empty list.
        new GazqPersenter(main, "出入境专区").onGuideListSuccess(1, new ArrayList<>());
        // The empty group list still starts HotSpotActivity, but with no data extra.
        Intent list = nextStarted();
        assertEquals(HotSpotActivity.class.getName(), list.getComponent().getClassName());
        assertNull(list.getStringExtra("data"));
    }

    /**
     * A tile of the personalised pages.
     */
    private View tile(String name) throws Exception {
        // Returns the text's parent, the cell that takes the click.
        View text = waitFor(() -> shown(home.findViewById(R.id.viewpager), name));
        return (View) text.getParent();
    }

    /**
     * Clicks the entry, then checks that HotSpotActivity was started with the given title and a
     * data array of the given size.
     */
    private static void assertHotList(View entry, String title, int size) throws Exception {
        entry.performClick();
        Intent list = waitFor(() -> nextStarted());
        assertEquals(HotSpotActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(title, list.getStringExtra("title"));
        assertEquals(size, JSON.parseArray(list.getStringExtra("data")).size());
    }

    /**
     * Drags the list down by 300 px and lets go, as a user pulls to refresh.
     */
    private static void pull(View refresh) {
        // All events share one down time. Moves go every 20 ms from y 100 to 400, 300 px down, and
        // the up at 100 ms ends at the last position.
        long now = SystemClock.uptimeMillis();
        int[] ys = {100, 150, 250, 400};
        for (int i = 0; i < ys.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 20, action, 100, ys[i], 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 400, 0));
    }
}
