/*
 * Checks forced re-login end to end. After a real login with MainActivity built, a JPush
 * remote-login broadcast must start RemoteLoginDialogActivity. Tapping OK finishes both pages and
 * starts LoginActivity. Separately, the first back press on the dialog only shows a toast, and the
 * second finishes it.
 */
package com.symetor.fintech.app.commons.push;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;
import com.symetor.fintech.commons.push.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/**
 * Forced re-login: a "logged in elsewhere" push while the main screen is in front opens the
 * re-login screen; OK closes the app's pages and opens login, back twice leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteLoginDialogActivityTest {

    @Test
    public void pushOpensReLoginAndOkGoesToTheLoginScreen() throws Exception {
        // The login below needs the back end running.
        startBackend();
        logIn(PERSON, SEED_PASSWORD, "01");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // Drains the activities MainActivity started during setup, so the next check sees only
        // what the push opened.
        while (nextStarted() != null) {
            // what the main screen opened by itself
        }
        // Sent as an ordinary broadcast, not a direct receiver call, so delivery takes the app's
        // own route.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, "您的账号已在其他设备登录").putExtra(JPushInterface.EXTRA_EXTRA, "{\"type\":\"remoteLogin\"}"));
        // Polls until some activity start is recorded, then returns that intent.
        Intent opened = waitFor(() -> nextStarted());
        assertEquals(RemoteLoginDialogActivity.class.getName(), opened.getComponent().getClassName());
        RemoteLoginDialogActivity reLogin = Robolectric.buildActivity(RemoteLoginDialogActivity.class, opened).setup().get();
        // OK must finish the main screen as well as the dialog.
        reLogin.findViewById(R.id.yes).performClick();
        assertTrue(main.isFinishing() && reLogin.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backTwiceExits() {
        RemoteLoginDialogActivity reLogin = Robolectric.buildActivity(RemoteLoginDialogActivity.class).setup().get();
        // The first press warns with a toast and keeps the page.
        reLogin.onBackPressed();
        assertEquals("再按一次退出应用", latestToast());
        assertFalse(reLogin.isFinishing());
        // A second press finishes it.
        reLogin.onBackPressed();
        assertTrue(reLogin.isFinishing());
    }
}
