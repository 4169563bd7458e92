/*
 * Checks that the pay SDK's web-view action resolves to the app's PayWebViewActivity, and that
 * once set up the page hides the SDK's close button and ends its parent with a DragCircleImageView
 * whose click finishes the activity.
 */
package com.symetor.fintech.app.commons.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.symetor.fintech.app.commons.base.widget.imagview.DragCircleImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import renvevex.ccb.llbt.ccbpaylibrary.SDKWebViewActivity;

/**
 * The pay SDK's web page is the app's PayWebViewActivity, whose own close button closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class PayWebViewActivityTest {

    @Test
    public void ownCloseButtonReplacesTheSdksAndClosesThePage() {
        Application app = RuntimeEnvironment.getApplication();
        // The package is set so that resolution only considers this app's own activities.
        Intent intent = new Intent(SDKWebViewActivity.ACTION_WEB_VIEW).setPackage(app.getPackageName());
        assertEquals(PayWebViewActivity.class.getName(), intent.resolveActivity(app.getPackageManager()).getClassName());
        PayWebViewActivity activity = Robolectric.buildActivity(PayWebViewActivity.class, intent).setup().get();
        // Lets work posted during setup finish before the view tree is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        View sdkClose = activity.findViewById(R.id.btn);
        ViewGroup page = (ViewGroup) sdkClose.getParent();
        // The replacement button is expected as the last child of the same parent as the hidden
        // one.
        View ownClose = page.getChildAt(page.getChildCount() - 1);
        assertEquals(View.GONE, sdkClose.getVisibility());
        assertTrue(ownClose instanceof DragCircleImageView);
        ownClose.performClick();
        assertTrue(activity.isFinishing());
    }
}
