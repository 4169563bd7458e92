package com.symetor.fintech.app.commons.ga.utils;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Count-down of the "get code" button: disabled and showing the seconds left while it runs,
 * then enabled again with "重新发送".
 */
public class TimeCountUtil extends CountDownTimer {
    public static final String RESEND = "重新发送";
    private final TextView mView;

    /**
     * @param view     the button (a Button is a TextView)
     * @param context  the screen that owns the button
     */
    public TimeCountUtil(long millisInFuture, long countDownInterval, TextView view, Context context) {
        super(millisInFuture, countDownInterval);
        this.mView = view;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mView.setEnabled(false);
        mView.setText((millisUntilFinished + 999) / 1000 + "s后" + RESEND);
    }

    @Override
    public void onFinish() {
        mView.setText(RESEND);
        mView.setEnabled(true);
    }
}
