package com.symetor.fintech.app.commons.base.widget.button;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.symetor.fintech.app.commons.ga.utils.TimeCountUtil;

/**
 * "Get code" button: {@link #start()} runs a 60 s count-down on it (disabled, seconds shown),
 * after which it reads "重新发送" and can be tapped again.
 */
public class CountDownButton extends AppCompatButton {
    private static final long TOTAL_MS = 60000;
    private static final long TICK_MS = 1000;

    public CountDownButton(Context context) {
        super(context);
    }

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        new TimeCountUtil(TOTAL_MS, TICK_MS, this, getContext()).start();
    }
}
