package com.symetor.fintech.app.commons.ga.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The commons name of the mobile number input; the work is done by
 * {@link com.symetor.fintech.app.productions.hnga.widget.PhoneNumberEditText}.
 */
public class PhoneNumberEditText extends com.symetor.fintech.app.productions.hnga.widget.PhoneNumberEditText {

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
