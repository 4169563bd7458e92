/*
 * Edit text that reformats itself after every change. It keeps only the digits, cuts them to the
 * first 11 and puts a space after the third and seventh digit. A flag stops the watcher from
 * reacting to its own rewrite.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * Mobile number input shown as "138 1234 5678"; {@link #getPhoneNumberText()} gives the digits.
 */
public class PhoneNumberEditText extends AppCompatEditText {
    /**
     * True only while afterTextChanged is replacing the text; the replace fires the watcher again,
     * and this flag makes that nested call return at once.
     */
    private boolean mFormatting;

    public PhoneNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 13 characters: 11 digits plus the two spaces of the full format.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(13)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mFormatting) {
                    return;
                }
                // Deleting a space just brings it back: "138 1234" becomes "1381234", which
                // formats to "138 1234" again.
                String formatted = format(s.toString().replaceAll("\\D", ""));
                // Equal text is left alone, so typing that already fits the format is not
                // rewritten.
                if (!formatted.equals(s.toString())) {
                    mFormatting = true;
                    s.replace(0, s.length(), formatted);
                    mFormatting = false;
                }
            }
        });
    }

    /** Groups 3-4-4 digits with spaces. */
    private static String format(String digits) {
        StringBuilder sb = new StringBuilder();
        // Example: the digits 13812345678 give "138 1234 5678"; a twelfth digit is dropped by the
        // i < 11 bound.
        for (int i = 0; i < digits.length() && i < 11; i++) {
            if (i == 3 || i == 7) {
                sb.append(' ');
            }
            sb.append(digits.charAt(i));
        }
        return sb.toString();
    }

    /**
     * The number without the spaces.
     */
    public String getPhoneNumberText() {
        // Uses the same digit filter as the watcher, so it returns at most the 11 kept digits.
        return getText() == null ? "" : getText().toString().replaceAll("\\D", "");
    }
}
