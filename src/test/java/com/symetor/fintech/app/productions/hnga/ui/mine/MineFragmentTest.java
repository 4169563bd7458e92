/*
 * Checks the "mine" tab as openMineTab builds it, with the back end started before each test and a
 * different login in each: none, a person, a legal person and a person without a real name. The
 * helpers text, visibility and badge read the tab's views from main, and badge compares the auth
 * icon by the resource it was created from. Assertions cover the masked name, the badge icon, the
 * unread mark and affair counts, and where tapping the login entry, the badge and the affair
 * entries leads.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;
import com.symetor.fintech.app.productions.hnga.ui.mine.activity.auth.AuthRouteActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The "mine" tab of the main screen, for a guest, a person and a legal person.
 */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private int visibility(int id) {
        return main.findViewById(id).getVisibility();
    }

    private int badge() {
        // Robolectric records which resource a drawable was created from, so the badge is compared
        // as a mipmap id, not by pixels.
        return shadowOf(((ImageView) main.findViewById(R.id.iv_mine_auth)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void guestSeesTheLoginEntry() throws Exception {
        main = openMineTab();
        assertEquals(View.VISIBLE, visibility(R.id.tv_not_login));
        assertEquals(View.GONE, visibility(R.id.ll_login));
        main.findViewById(R.id.tv_not_login).performClick();
        // A guest tapping the entry starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void personSeesNameBadgeUnreadMarkAndAffairCounts() throws Exception {
        logIn(PERSON, SEED_PASSWORD, "01");
        main = openMineTab();
        // The counts load after the tab opens; waiting for the all-items count to reach 5 marks
        // the data as in before the other fields are read.
        waitFor(() -> "5".equals(text(R.id.tv_mine_all_item_count)));
        assertEquals(View.GONE, visibility(R.id.tv_not_login));
        // The name is masked down to its last character, one star for each hidden one.
        assertEquals("*湘", text(R.id.tv_mine_name));
        assertEquals(R.mipmap.mine_yishiren, badge());
        assertEquals(View.VISIBLE, visibility(R.id.tv_mine_message_mark));
        assertEquals("3", text(R.id.tv_mine_transaction_ing_count));
        assertEquals("2", text(R.id.tv_mine_transaction_finish_count));
        assertEquals("1", text(R.id.tv_mine_drafts_count));
        assertEquals(View.VISIBLE, visibility(R.id.tv_mine_all_item_count));

        main.findViewById(R.id.iv_mine_auth).performClick();
        assertEquals("已认证", latestToast());
        // The two arrays pair by index: drafts, in progress, finished and all items each open the
        // web view at their own businessCenter page.
        int[] entries = {R.id.tv_mine_drafts, R.id.tv_mine_transaction_ing, R.id.tv_mine_transaction_finish, R.id.tv_mine_all_item};
        String[] pages = {"myBusinessTwo", "myBusinessOne", "myBusinessFour", "myBusinessFive"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent page = nextStarted();
            assertEquals(YnBaseWebViewActivity.class.getName(), page.getComponent().getClassName());
            // The url doubles as the failure message, so a wrong page shows what was opened.
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").contains("businessCenter/" + pages[i]));
        }
    }

    @Test
    public void legalPersonSeesTheMiddleLevelBadgeAndTheUpgradeLink() throws Exception {
        logIn(COMPANY, SEED_PASSWORD, "02");
        main = openMineTab();
        // For this account the all-items count reaches 2, which marks loading as done.
        waitFor(() -> "2".equals(text(R.id.tv_mine_all_item_count)));
        assertEquals("**国", text(R.id.tv_mine_name));
        assertEquals(R.mipmap.mine_auth, badge());
        // The middle-level badge comes with the upgrade link shown.
        assertEquals(View.VISIBLE, visibility(R.id.txt_promotion_auth));
        assertEquals(View.VISIBLE, visibility(R.id.tv_mine_message_mark));
        main.findViewById(R.id.iv_mine_auth).performClick();
        assertEquals("已认证", latestToast());
    }

    @Test
    public void personBelowRc03IsSentToTheRealNameRouteByTheBadge() throws Exception {
        logIn("13800000040", SEED_PASSWORD, "01");
        main = openMineTab();
        // Without a real name the masked login number is shown as the name; waiting for it marks
        // the tab as loaded.
        waitFor(() -> text(R.id.tv_mine_name).equals("138****0040"));
        // This account gets the not-authenticated badge, no unread mark and no all-items count,
        // and its badge opens AuthRouteActivity instead of toasting.
        assertEquals(R.mipmap.mine_not_auth, badge());
        assertEquals(View.GONE, visibility(R.id.tv_mine_message_mark));
        assertEquals(View.GONE, visibility(R.id.tv_mine_all_item_count));
        main.findViewById(R.id.iv_mine_auth).performClick();
        assertEquals(AuthRouteActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
