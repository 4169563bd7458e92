/*
 * Starts the splash under Robolectric and checks which screen it starts next. The first test
 * leaves the preferences as a fresh install has them, so the permission explanation comes first,
 * and it delivers that screen's result by hand. The other tests go through start, which marks the
 * explanation as seen and first open as over. After that, only the session state and the switch
 * intent decide the next screen. Within one test, logins, the in-memory user and the stored token
 * carry over from one start to the next.
 */
package com.symetor.fintech.app.productions.hnga.ui.starter;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The splash: permission explanation, update check and guide on the first start; later starts go
 * on as a guest, restore the stored session or switch accounts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartPageActivityTest {
    private static final String MAIN = MainActivity.class.getName();

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    @Test
    public void firstStartExplainsPermissionsThenChecksForUpdatesAndShowsTheGuide() throws Exception {
        StartPageActivity splash = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        Intent explain = nextStarted();
        Robolectric.buildActivity(PermissionsExplainActivity.class, explain).setup().get().findViewById(R.id.i_know_tv).performClick();
        // The two activities are built separately, so the explanation's result is delivered to the
        // splash by hand.
        shadowOf(splash).receiveResult(explain, PermissionsExplainActivity.RESULT_CODE, null);
        // The guide is started only after more work by the splash, so the next started screen is
        // waited for rather than read at once.
        assertEquals(GuideActivity.class.getName(), waitFor(StartPageActivityTest::nextClass));
    }

    @Test
    public void laterStartsGoOnAsGuestOrRestoreTheStoredSession() throws Exception {
        // With no login, the splash goes on to the main screen as a guest.
        assertEquals(MAIN, start(null));
        logIn(COMPANY, SEED_PASSWORD, "02");
        // Only the in-memory user is dropped; the splash restores the stored session, so the
        // company's login number is current again afterwards.
        MemoryData.getInstance().setUserInfo(null);
        assertEquals(MAIN, start(null));
        assertEquals(COMPANY, MemoryData.getInstance().getUserInfo().getLoginNo());

        // The company's token is kept before logging in as the person, so the switch below can
        // hand it back.
        String companyToken = (String) CCBRouter.getInstance().build("/GASPD/getToken").value();
        logIn(PERSON, SEED_PASSWORD, "01");
        assertEquals(MAIN, start(null));
        assertEquals(PERSON, MemoryData.getInstance().getUserInfo().getLoginNo());
        // A switch intent carrying the company's token makes the company the current user again,
        // even though the person was logged in.
        assertEquals(MAIN, start(switchTo("20", companyToken)));
        assertEquals(COMPANY, MemoryData.getInstance().getUserInfo().getLoginNo());
    }

    @Test
    public void aRefusedProfileQueryAsksForLoginOnASwitchAndDropsTheSessionOtherwise() throws Exception {
        logIn(PERSON, SEED_PASSWORD, "01");
        // A switch whose token the back end refuses leads to the login screen.
        assertEquals(LoginActivity.class.getName(), start(switchTo("10", "stale")));
        // A later plain start still reaches the main screen, but the session is gone and the
        // stored token is empty.
        assertEquals(MAIN, start(null));
        assertEquals("", CCBRouter.getInstance().build("/GASPD/getToken").value());
    }

    private static Intent switchTo(String type, String token) {
        // getMyIntent only needs a context, so the MainActivity is built with get() and no
        // lifecycle calls.
        return StartPageActivity.getMyIntent(Robolectric.buildActivity(MainActivity.class).get(), 1, type, token);
    }

    /**
     * A later start of the splash: the screen it goes on to.
     */
    private static String start(Intent intent) throws Exception {
        // Both flags are reset before every build, so the splash skips the explanation and the
        // guide whatever the previous call left behind.
        SharedPreferencesHelper.setParam(RuntimeEnvironment.getApplication(), PermissionsExplainActivity.PERMISSIONS_EXPLAIN_KEY, true);
        CCBRouter.getInstance().build("/GASPD/setFirstOpen").withBoolean("firstOpen", false).go();
        StartPageActivity splash = Robolectric.buildActivity(StartPageActivity.class, intent).setup().get();
        String next = waitFor(StartPageActivityTest::nextClass);
        // The splash must be finishing once it has started the next screen.
        assertTrue(splash.isFinishing());
        return next;
    }

    private static String nextClass() {
        Intent next = nextStarted();
        // Returns null while no started intent is pending; this is the value waitFor is given.
        return next == null ? null : next.getComponent().getClassName();
    }
}
