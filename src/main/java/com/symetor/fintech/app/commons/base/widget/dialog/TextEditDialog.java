package com.symetor.fintech.app.commons.base.widget.dialog;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * Asks for a text, here the login password (the input is masked).
 * The listener's isPositive is false for the confirm button ("确定") and true for the cancel
 * button: its callers act on the input when isPositive is false.
 */
public class TextEditDialog extends BaseDialog {

    public interface OnYesOrNoClickListener {
        void onDialogButtonClick(int requestCode, boolean isPositive, String input);
    }

    public TextEditDialog(Context context, String title, String text, final int requestCode,
                          final OnYesOrNoClickListener listener) {
        super(context, title, null);
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        input.setText(text);
        mContent.addView(input);
        setButton(mYes, "确定", () -> {
            if (listener != null) {
                listener.onDialogButtonClick(requestCode, false, input.getText().toString());
            }
        });
        setButton(mNo, "取消", () -> {
            if (listener != null) {
                listener.onDialogButtonClick(requestCode, true, input.getText().toString());
            }
        });
    }
}
