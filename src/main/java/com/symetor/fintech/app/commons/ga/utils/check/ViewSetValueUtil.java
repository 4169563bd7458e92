/*
 * Sets visibility or text on a view only when the view is not null.
 */
package com.symetor.fintech.app.commons.ga.utils.check;

import android.view.View;
import android.widget.TextView;

/**
 * Null-safe view setters: a missing view is skipped.
 */
public class ViewSetValueUtil {

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            // A null text is shown as empty, clearing what the view showed before.
            view.setText(text == null ? "" : text);
        }
    }
}
