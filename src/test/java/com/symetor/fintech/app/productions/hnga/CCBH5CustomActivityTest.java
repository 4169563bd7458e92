/*
 * Builds CCBH5CustomActivity without an intent and checks its error page. The close and reload
 * buttons must carry the app's texts, and an added label must sit among the close button's
 * siblings. Tapping close must then finish the activity.
 */
package com.symetor.fintech.app.productions.hnga;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The H5 page that cannot load shows the SDK's error page with the app's restyled buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class CCBH5CustomActivityTest {

    @Test
    public void errorPageShowsRestyledButtonsAndCloses() {
        CCBH5CustomActivity activity = Robolectric.buildActivity(CCBH5CustomActivity.class).setup().get();
        Button close = activity.findViewById(R.id.cobp_error_page_btn_cls);
        assertEquals("结束", close.getText().toString());
        assertEquals("重载", ((Button) activity.findViewById(R.id.cobp_error_page_btn_refresh)).getText().toString());
        // getChildAt(5) is the sixth child of the buttons' parent, so any view inserted before the
        // label shifts this index and fails the test.
        TextView added = (TextView) ((android.view.ViewGroup) close.getParent()).getChildAt(5);
        assertEquals("自定义view", added.getText().toString());
        close.performClick();
        assertTrue(activity.isFinishing());
    }
}
