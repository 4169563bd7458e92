/*
 * Checks under Robolectric that tapping the permission explanation's button does three things: it
 * stores true under PERMISSIONS_EXPLAIN_KEY, sets RESULT_CODE and finishes the screen.
 */
package com.symetor.fintech.app.productions.hnga.ui.starter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.productions.hnga.MyApplication;
import com.symetor.fintech.app.productions.hnga.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionsExplainActivityTest {

    @Test
    public void tappingIKnowStoresTheFlagAndReturns200() {
        // Fails early if Robolectric did not start the app's own Application class from the
        // manifest.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        PermissionsExplainActivity activity = Robolectric.buildActivity(PermissionsExplainActivity.class).setup().get();

        activity.findViewById(R.id.i_know_tv).performClick();

        assertEquals(true, SharedPreferencesHelper.getParam(activity, PermissionsExplainActivity.PERMISSIONS_EXPLAIN_KEY, false));
        // StartPageActivityTest hands this same RESULT_CODE to the splash as this screen's result.
        assertEquals(PermissionsExplainActivity.RESULT_CODE, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
