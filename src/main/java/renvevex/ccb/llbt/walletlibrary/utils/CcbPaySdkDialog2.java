/*
 * Builds the dialog in code, with no layout file: a centred black message above a row of two
 * equal-width buttons, no on the left and yes on the right. Callers set the message and each
 * button's text and listener. A click only calls the listener, so dismissing the dialog is left to
 * that listener.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A question with a yes and a no button.
 */
public class CcbPaySdkDialog2 extends Dialog {

    private final TextView mMessage;
    private final Button mYes;
    private final Button mNo;

    public CcbPaySdkDialog2(Context context) {
        super(context);
        // Converts 20 density-independent pixels to whole pixels; on a screen with density 2.0 the
        // padding on every side is 40 px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        content.setBackgroundColor(Color.WHITE);
        mMessage = new TextView(context);
        mMessage.setGravity(Gravity.CENTER);
        mMessage.setTextColor(Color.BLACK);
        content.addView(mMessage);
        LinearLayout buttons = new LinearLayout(context);
        mNo = new Button(context);
        mYes = new Button(context);
        // Width 0 with weight 1 on both buttons splits the row's spare width evenly, whatever text
        // each button carries.
        buttons.addView(mNo, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mYes, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons);
        setContentView(content);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    /**
     * The listener is captured in the click handler, so a null listener only surfaces as a
     * NullPointerException on the first click. Calling this again replaces both the text and the
     * handler.
     */
    public void setYesOnclickListener(String text, final onYesOnclickListener listener) {
        mYes.setText(text);
        mYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onYesClick();
            }
        });
    }

    public void setNoOnclickListener(String text, final onNoOnclickListener listener) {
        mNo.setText(text);
        mNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNoClick();
            }
        });
    }

    public interface onYesOnclickListener {
        void onYesClick();
    }

    public interface onNoOnclickListener {
        void onNoClick();
    }
}
