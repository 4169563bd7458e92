/*
 * Builds year, month and day NumberPicker wheels side by side in the base dialog's content area,
 * from the selection and listener the Builder gathers. Whenever the year or month wheel changes,
 * fitDays recomputes the day wheel's upper bound from a Calendar, so the day range follows month
 * length and leap years. Confirm reads the three wheel values as they stand, and cancel by button
 * or dismissal reports onCancel.
 */
package com.symetor.fintech.app.commons.ga.ui.widget.dialog.iosstyle;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.symetor.fintech.app.commons.base.widget.dialog.BaseDialog;

import java.util.Calendar;

/**
 * Wheel picker of a date (year, month, day). The selection given to the builder is one less than
 * the value (a month or day index counted from 0, and the year the same way); the listener gets
 * the picked {year, month, day} with month and day counted from 1.
 */
public class DatePickerDialog extends BaseDialog {
    private static final int MIN_YEAR = 1950;
    private static final int MAX_YEAR = 2100;
    private final NumberPicker year;
    private final NumberPicker month;
    private final NumberPicker day;

    public interface OnDateSelectedListener {
        void onDateSelected(int[] date);

        void onCancel();
    }

    private DatePickerDialog(Context context, int selectYear, int selectMonth, int selectDay,
                             final OnDateSelectedListener listener) {
        super(context, "选择日期", null);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Each start value is clamped into its wheel's range, so a builder left at 0 opens on
        // 1950-01-01 and a selectYear of 2199 opens on 2100.
        year = wheel(row, MIN_YEAR, MAX_YEAR, selectYear + 1);
        month = wheel(row, 1, 12, selectMonth + 1);
        day = wheel(row, 1, 31, selectDay + 1);
        // Only year and month change the length of the month, so the day wheel needs no listener.
        NumberPicker.OnValueChangeListener fitDays = (picker, oldVal, newVal) -> fitDays();
        year.setOnValueChangedListener(fitDays);
        month.setOnValueChangedListener(fitDays);
        // Runs once now because the day wheel starts with 31 days; a start in February 2023 cuts
        // it to 28.
        fitDays();
        mContent.addView(row);
        setOnCancelListener(d -> listener.onCancel());
        setButton(mNo, "取消", listener::onCancel);
        setButton(mYes, "确定", () -> listener.onDateSelected(
                new int[]{year.getValue(), month.getValue(), day.getValue()}));
    }

    private NumberPicker wheel(LinearLayout row, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(row.getContext());
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Width 0 with weight 1 gives the three wheels equal shares of the row.
        row.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** The day wheel ends at the last day of the picked month. */
    private void fitDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        // clear() drops the current time fields, and Calendar counts months from 0, so the wheel's
        // 2 becomes 1; for 2024-02 getActualMaximum gives 29.
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    public static class Builder {
        private final Context context;
        private int selectYear;
        private int selectMonth;
        private int selectDay;
        private OnDateSelectedListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setSelectYear(int selectYear) {
            this.selectYear = selectYear;
            return this;
        }

        public Builder setSelectMonth(int selectMonth) {
            this.selectMonth = selectMonth;
            return this;
        }

        public Builder setSelectDay(int selectDay) {
            this.selectDay = selectDay;
            return this;
        }

        public Builder setOnDateSelectedListener(OnDateSelectedListener listener) {
            this.listener = listener;
            return this;
        }

        public DatePickerDialog create() {
            return new DatePickerDialog(context, selectYear, selectMonth, selectDay, listener);
        }
    }
}
