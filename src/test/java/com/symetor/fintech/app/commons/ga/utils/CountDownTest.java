/*
 * Checks the resend countdown of CountDownButton under a paused main looper: the button starts
 * disabled and shows 60 s, shows 30 s after 30 seconds, and is enabled again with
 * TimeCountUtil.RESEND once 61 seconds have passed in all.
 */
package com.symetor.fintech.app.commons.ga.utils;

import android.app.Activity;

import com.symetor.fintech.app.commons.base.widget.button.CountDownButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CountDownTest {

    @Test
    public void countDownEndsInResendState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CountDownButton button = new CountDownButton(activity);
        button.start();
        // Runs the first tick that start posted, so the 60 s text is already shown.
        ShadowLooper.idleMainLooper();
        assertFalse(button.isEnabled());
        assertEquals("60s后重新发送", button.getText().toString());
        // Advances the looper clock 30 seconds: 60 − 30 gives the 30 s text.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("30s后重新发送", button.getText().toString());
        // Another 31 seconds makes 61 in all, one second past the 60 first shown, so the final
        // tick has run.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        assertTrue(button.isEnabled());
        assertEquals(TimeCountUtil.RESEND, button.getText().toString());
    }
}
