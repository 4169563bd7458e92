/*
 * A button that drops to half opacity while disabled and returns to full opacity when enabled.
 */
package com.symetor.fintech.app.commons.base.widget.button.common;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

/**
 * The app's main action button; it looks faded while disabled.
 */
public class CommonButton extends AppCompatButton {

    public CommonButton(Context context) {
        super(context);
    }

    public CommonButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Matches the alpha to whatever enabled state the attributes gave.
        setAlpha(isEnabled() ? 1f : 0.5f);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
