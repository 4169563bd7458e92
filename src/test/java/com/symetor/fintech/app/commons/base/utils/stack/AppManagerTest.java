/*
 * Registers two activities with the shared AppManager, finishes one of them by its class, then
 * calls AppExit and checks which activities are finishing.
 */
package com.symetor.fintech.app.commons.base.utils.stack;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.ListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {

    @Test
    public void finishesWhatItTracks() {
        Activity first = Robolectric.buildActivity(Activity.class).create().get();
        Activity list = Robolectric.buildActivity(ListActivity.class).create().get();
        Activity untracked = Robolectric.buildActivity(Activity.class).create().get();
        AppManager.getAppManager().addActivity(first);
        AppManager.getAppManager().addActivity(list);

        // Only the ListActivity finishes; the plain Activity, which is not a ListActivity, is left
        // running.
        AppManager.getAppManager().finishActivity(ListActivity.class);
        assertTrue(list.isFinishing());
        assertFalse(first.isFinishing());

        AppManager.getAppManager().AppExit(first);
        assertTrue(first.isFinishing());
        // The third activity was created but never added, so AppExit does not finish it.
        assertFalse(untracked.isFinishing());
    }
}
