/*
 * Shows a list of strings on one NumberPicker wheel inside the base dialog's content area; the
 * Builder only gathers context, title, data and listener, and create() hands them to the private
 * constructor. A wheel position equals the item's index in the list, so confirm reports the string
 * and that index together, while both the cancel button and a dismissal that cancels the dialog
 * report onCancel.
 */
package com.symetor.fintech.app.commons.ga.ui.widget.dialog.iosstyle;

import android.content.Context;
import android.widget.NumberPicker;

import com.symetor.fintech.app.commons.base.widget.dialog.BaseDialog;

import java.util.List;

/**
 * Wheel picker of one value from a list, with cancel and confirm.
 */
public class DataPickerDialog extends BaseDialog {

    public interface OnDataSelectedListener {
        void onDataSelected(String itemValue, int position);

        void onCancel();
    }

    private DataPickerDialog(Context context, String title, List<String> data, final OnDataSelectedListener listener) {
        super(context, title, null);
        final String[] values = data.toArray(new String[0]);
        final NumberPicker picker = new NumberPicker(context);
        // Keeps the wheel's inner text field from taking focus, so items can only be scrolled, not
        // typed.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // With an empty list the wheel stays at its single default value 0 and shows no items, and
        // the confirm action below then calls nothing.
        if (values.length > 0) {
            picker.setDisplayedValues(values);
            picker.setMaxValue(values.length - 1);
        }
        picker.setWrapSelectorWheel(false);
        mContent.addView(picker);
        setOnCancelListener(d -> listener.onCancel());
        setButton(mNo, "取消", listener::onCancel);
        setButton(mYes, "确定", () -> {
            if (values.length > 0) {
                listener.onDataSelected(values[picker.getValue()], picker.getValue());
            }
        });
    }

    public static class Builder {
        private final Context context;
        private String title;
        private List<String> data;
        private OnDataSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setData(List<String> data) {
            this.data = data;
            return this;
        }

        public Builder setOnDataSelectedListener(OnDataSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DataPickerDialog create() {
            return new DataPickerDialog(context, title, data, listener);
        }
    }
}
