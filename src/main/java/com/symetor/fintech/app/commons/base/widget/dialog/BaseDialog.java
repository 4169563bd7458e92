package com.symetor.fintech.app.commons.base.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.symetor.fintech.app.productions.hnga.R;

/**
 * Base of the app's dialogs: a title, a message, room for content and up to two buttons.
 * An empty title, message or button text hides that part.
 */
public class BaseDialog extends Dialog {
    protected TextView mTitle;
    protected TextView mMessage;
    protected FrameLayout mContent;
    protected TextView mYes;
    protected TextView mNo;

    public BaseDialog(Context context, String title, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.base_dialog);
        mTitle = findViewById(R.id.dialog_title);
        mMessage = findViewById(R.id.dialog_msg);
        mContent = findViewById(R.id.dialog_content);
        mYes = findViewById(R.id.dialog_yes);
        mNo = findViewById(R.id.dialog_no);
        setTextOrHide(mTitle, title);
        setTextOrHide(mMessage, message);
        setTextOrHide(mYes, null);
        setTextOrHide(mNo, null);
    }

    protected static void setTextOrHide(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows the button; a tap closes the dialog, then runs the action.
     */
    protected void setButton(TextView button, String text, final Runnable action) {
        setTextOrHide(button, text);
        button.setOnClickListener(v -> {
            dismiss();
            if (action != null) {
                action.run();
            }
        });
    }
}
