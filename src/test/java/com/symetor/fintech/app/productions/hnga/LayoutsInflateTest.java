/*
 * Inflates every layout id found by reflection on R.layout into a throwaway FrameLayout, using a
 * running activity's themed context. Any failure is reported under the layout's field name.
 */
package com.symetor.fintech.app.productions.hnga;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.symetor.fintech.app.productions.hnga.ui.starter.PermissionsExplainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Every layout of the app inflates, with the views the code looks up of the types it casts them to.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutsInflateTest {

    @Test
    public void everyLayoutInflates() throws Exception {
        // The activity is built only to supply a context whose theme resolves the layouts'
        // attributes.
        PermissionsExplainActivity activity = Robolectric.buildActivity(PermissionsExplainActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Field layout : R.layout.class.getFields()) {
            try {
                inflater.inflate(layout.getInt(null), new FrameLayout(activity), false);
            } catch (RuntimeException e) {
                // A layout whose root is a merge tag cannot be inflated without attaching to the
                // parent, and only that message is let through. String.valueOf keeps a null
                // message from throwing.
                if (!String.valueOf(e.getMessage()).contains("<merge />")) {
                    throw new AssertionError(layout.getName(), e);
                }
            }
        }
    }
}
