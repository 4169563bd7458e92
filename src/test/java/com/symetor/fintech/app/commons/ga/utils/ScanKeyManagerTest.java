/*
 * Feeds key events to ScanKeyManager the way a scanner types, and checks that each Enter emits the
 * characters gathered since the previous Enter as one value.
 */
package com.symetor.fintech.app.commons.ga.utils;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ScanKeyManagerTest {

    @Test
    public void oneScanGivesOneValue() {
        List<String> values = new ArrayList<>();
        ScanKeyManager manager = new ScanKeyManager(values::add);
        // Each key is sent as a down and an up event, and only one character per key is expected:
        // "a12".
        int[] keys = {KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER};
        for (int key : keys) {
            manager.analysisKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            manager.analysisKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        // A shift-held B with only a down event must give an upper-case "B", so the meta state is
        // applied.
        manager.analysisKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_B, 0, KeyEvent.META_SHIFT_ON));
        manager.analysisKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Two values rather than one "a12B" show the buffer is emptied after each Enter.
        assertEquals(2, values.size());
        assertEquals("a12", values.get(0));
        assertEquals("B", values.get(1));
    }
}
