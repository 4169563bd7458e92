/*
 * Fills the base dialog's content area with a vertical list of centred text rows, one per item.
 * The title and message are left empty and hidden. Of the two buttons, only the no-button is
 * shown.
 */
package com.symetor.fintech.app.commons.base.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * A list of choices and a cancel button; a tap on a choice closes the dialog and reports it.
 */
public class ItemsDialog extends BaseDialog {

    public interface OnDialogItemClickListener {
        void onDialogItemClick(int requestCode, int position, String item);
    }

    public ItemsDialog(Context context, List<String> items, final int requestCode, final OnDialogItemClickListener listener) {
        super(context, null, null);
        LinearLayout list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        // Converts 14 dp to pixels, truncated; at density 3 each row gets 42 px of padding on
        // every side.
        int padding = (int) (14 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            final String item = items.get(i);
            TextView row = new TextView(context);
            row.setText(item);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER);
            row.setPadding(padding, padding, padding, padding);
            // position and item are captured for each row, so every row reports its own index and
            // text along with the request code.
            row.setOnClickListener(v -> {
                dismiss();
                if (listener != null) {
                    listener.onDialogItemClick(requestCode, position, item);
                }
            });
            list.addView(row);
        }
        mContent.addView(list);
        // The yes-button stays hidden, as the base constructor left it; cancel just closes the
        // dialog and reports nothing.
        setButton(mNo, "取消", null);
    }
}
