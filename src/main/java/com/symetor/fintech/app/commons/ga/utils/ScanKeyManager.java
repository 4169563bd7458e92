package com.symetor.fintech.app.commons.ga.utils;

import android.view.KeyEvent;

/**
 * Turns the key events of a scanner gun (it types like a keyboard and ends with Enter) into one
 * value per scan. The screen passes its key events to {@link #analysisKeyEvent(KeyEvent)}.
 */
public class ScanKeyManager {
    private final StringBuilder mResult = new StringBuilder();
    private final OnScanValueListener mListener;

    public interface OnScanValueListener {
        void onScanValue(String result);
    }

    public ScanKeyManager(OnScanValueListener listener) {
        this.mListener = listener;
    }

    /**
     * Collects the characters of key-down events; Enter hands the collected value on.
     */
    public void analysisKeyEvent(KeyEvent event) {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_NUMPAD_ENTER) {
            if (mResult.length() > 0) {
                String value = mResult.toString();
                mResult.setLength(0);
                if (mListener != null) {
                    mListener.onScanValue(value);
                }
            }
            return;
        }
        int c = event.getUnicodeChar(event.getMetaState());
        if (c != 0) {
            mResult.append((char) c);
        }
    }
}
