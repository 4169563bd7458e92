/*
 * Shared base for the registration auth steps that owns three pickers: certificate type, start
 * date and expiry date. Each picker is built on first use, kept in a field and reused on later
 * calls. Selections and cancels are routed to abstract hooks that subclasses implement. The
 * PickType constants tell onCanceled which picker was closed. getCertType turns a picked label
 * into the code a subclass stores.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.register.auth;

import android.text.TextUtils;

import com.symetor.fintech.app.commons.ga.ui.widget.dialog.iosstyle.DataPickerDialog;
import com.symetor.fintech.app.commons.ga.ui.widget.dialog.iosstyle.DatePickerDialog;
import com.symetor.fintech.app.commons.ga.utils.DateUtil;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.Arrays;

public abstract class BaseRegAuthFragment extends YnBaseFragment {
    private DatePickerDialog startDatePickerDialog, expDatePickerDialog;
    private DataPickerDialog certificationDataPickerDialog;
    /**
     * These labels are the picker items and also the keys of getCertType, so a label changed here
     * must change there too, or it maps to an empty code.
     */
    private String[] certifications = {"身份证", "普通护照","港澳通行证", "往来台湾通行证", "港澳居民往来内地通行证", "台湾居民往来内地通行证", "外国人永久居留证"};

    /**
     * Only marks int parameters as holding a PickType value; CLASS retention means the annotation
     * is not available through reflection at runtime.
     */
    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.CLASS)
    public @interface PickType {
        int cert = 1, start = 2, expire = 3;
    }

    /**
     * 所有参数必须都要有值
     */
    public boolean isParamsComplete(String... params) {
        // Returns false for no arguments or any null or empty value: ("a", "b") gives true, ("a",
        // "") gives false, and () gives false.
        boolean isOk = false;
        if (params == null || params.length <= 0) {
            return isOk;
        }
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                return isOk;
            }
        }
        isOk = true;
        return isOk;
    }

    protected void showCertPickDialog() {
        // The dialog is built with mActivity once, so mActivity must be set before the first show.
        if (certificationDataPickerDialog == null) {
            certificationDataPickerDialog = new DataPickerDialog.Builder(mActivity)
                    .setTitle("选择证件类型")
                    .setData(Arrays.asList(certifications))
                    .setOnDataSelectedListener(new DataPickerDialog.OnDataSelectedListener() {
                        @Override
                        public void onDataSelected(String itemValue, int position) {
                            onDataPicked(itemValue);
                        }

                        @Override
                        public void onCancel() {
                            // The cancel hook receives PickType.cert, so one onCanceled
                            // implementation can tell the three pickers apart.
                            onCanceled(PickType.cert);
                        }
                    })
                    .create();
        }
        certificationDataPickerDialog.show();
    }

    protected void showStartDatePickDialog() {
        if (startDatePickerDialog == null) {
            startDatePickerDialog = createDatePickDialog(new DatePickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(int[] date) {
                    onStartDatePicked(date);
                }

                @Override
                public void onCancel() {
                    onCanceled(PickType.start);
                }
            });
        }
        startDatePickerDialog.show();
    }

    protected void showExpireDatePickDialog() {
        if (expDatePickerDialog == null) {
            expDatePickerDialog = createDatePickDialog(new DatePickerDialog.OnDateSelectedListener() {
                @Override
                public void onDateSelected(int[] date) {
                    onExpireDatePicked(date);
                }

                @Override
                public void onCancel() {
                    onCanceled(PickType.expire);
                }
            });
        }
        expDatePickerDialog.show();
    }

    protected abstract void onDataPicked(String data);

    protected abstract void onStartDatePicked(int[] date);

    protected abstract void onExpireDatePicked(int[] date);

    /**
     * int type为@PickType
     */
    protected abstract void onCanceled(@PickType int type);

    /**
     * Both date pickers share this setup and differ only in the listener that routes the result to
     * the start or expiry hook.
     */
    private DatePickerDialog createDatePickDialog(DatePickerDialog.OnDateSelectedListener onDateSelectedListener) {
        DatePickerDialog.Builder builder = new DatePickerDialog.Builder(mActivity);
        // getDateForString is read at index 0, 1 and 2 for year, month and day, and each value has
        // one subtracted before it goes to the builder.
        builder.setSelectYear(DateUtil.getDateForString(DateUtil.getToday()).get(0) - 1);
        builder.setSelectMonth(DateUtil.getDateForString(DateUtil.getToday()).get(1) - 1);
        builder.setSelectDay(DateUtil.getDateForString(DateUtil.getToday()).get(2) - 1);
        builder.setOnDateSelectedListener(onDateSelectedListener);
        return builder.create();
    }

    /**
     * Unknown labels fall through to the default and return "", and a null label would throw
     * NullPointerException from the string switch.
     */
    protected String getCertType(String cardtype) {
        String numb = "";
        switch (cardtype) {
            case "身份证":
                numb = "111";
                break;
            case "普通护照":
                numb = "414";
                break;
            case "港澳通行证":
                numb = "513";
                break;
            case "往来台湾通行证":
                numb = "517";
                break;
            case "港澳居民往来内地通行证":
                numb = "516";
                break;
            case "台湾居民往来内地通行证":
                numb = "511";
                break;
            case "外国人永久居留证":
                numb = "553";
                break;
            default:
                break;
        }
        return numb;
    }
}
