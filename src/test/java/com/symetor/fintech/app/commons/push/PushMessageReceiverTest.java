/*
 * Checks PushMessageReceiver by calling it directly with JPush's message intent. Every message
 * must be rebroadcast locally with its message and extras for a receiver registered on the main
 * screen's action. The re-login screen opens only while MemoryData's remote-login flag is set.
 */
package com.symetor.fintech.app.commons.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A JPush message, as the push service hands it to the app, reaches the in-app broadcast that
 * MainActivity listens for; a remote-login message opens the re-login screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushMessageReceiverTest {

    /**
     * Intents caught by mainScreen, in delivery order.
     */
    private final List<Intent> received = new ArrayList<>();
    /**
     * Registered on the same action string that MainActivity listens for, so it sees exactly what
     * the main screen would receive.
     */
    private final BroadcastReceiver mainScreen = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            received.add(intent);
        }
    };
    private Application app;

    @Before
    public void setUp() {
        // Registration needs the application, and tearDown uses it again to unregister.
        app = RuntimeEnvironment.getApplication();
        // Registered as MainActivity does it.
        LocalBroadcastManager.getInstance(app).registerReceiver(mainScreen,
                new IntentFilter("com.symetor.fintech.app.commons.push.MESSAGE_RECEIVED_ACTION"));
    }

    @After
    public void tearDown() {
        // Unregistering keeps one test's receiver from catching the next test's broadcasts.
        LocalBroadcastManager.getInstance(app).unregisterReceiver(mainScreen);
        // Resets the flag set by the remote-login test, so later tests start with it off.
        MemoryData.setIsRemoteLogin(false);
    }

    @Test
    public void messageArrivesAsTheMainScreensBroadcast() {
        // The extras are passed on as raw JSON text, unparsed.
        push("您的办件已受理", "{\"affairNo\":\"A1\"}");
        assertEquals(1, received.size());
        assertEquals("您的办件已受理", received.get(0).getStringExtra("message"));
        assertEquals("{\"affairNo\":\"A1\"}", received.get(0).getStringExtra("extras"));
        // An ordinary message opens no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void remoteLoginOpensTheReLoginScreenOnlyWhileMainIsInFront() {
        // With the flag off, a remote-login message opens nothing, although it is still broadcast.
        push("下线通知", "{\"type\":\"remoteLogin\"}");
        assertNull(shadowOf(app).getNextStartedActivity());
        MemoryData.setIsRemoteLogin(true);
        push("下线通知", "{\"type\":\"remoteLogin\"}");
        assertEquals(RemoteLoginDialogActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Both remote-login messages were broadcast, whether or not the screen opened.
        assertEquals(2, received.size());
    }

    /**
     * Hands the receiver the broadcast JPush sends (Robolectric does not route it to the
     * manifest's receiver by itself).
     */
    private void push(String message, String extras) {
        // Carries the extras under JPush's own keys and sets the package, as the service would.
        new PushMessageReceiver().onReceive(app, new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MESSAGE, message).putExtra(JPushInterface.EXTRA_EXTRA, extras));
        // Lets anything the receiver posted to the main thread run before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
