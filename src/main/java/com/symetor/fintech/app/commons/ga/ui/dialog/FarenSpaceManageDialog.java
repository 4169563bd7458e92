/*
 * A full-screen dialog anchored to the right that gathers filter values and hands them to a
 * callback when confirm is tapped. The time range, role code and entered text live in string
 * fields. Range buttons and date pickers update the time fields at once, checkboxes set the role
 * code, and the three text inputs are read only at confirm. Reset clears both the widgets and the
 * stored strings. Tapping the outer layout closes the dialog without calling back.
 */
package com.symetor.fintech.app.commons.ga.ui.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.ui.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class FarenSpaceManageDialog extends Dialog implements View.OnClickListener {

    private FarenSpaceManageDialogCallBack mCallBack;
    private Context mContext;
    private EditText etDialogFsmName;
    private EditText etDialogFsmShouquanPeople;
    private DatePickerDialog datePickerDialog;
    /**
     * Set by showDateDialog just before the picker opens. The shared picker listener reads it: 2
     * writes the start time, 1 the end time.
     */
    private int timeSelectType = 0;
    private TextView tvDialogFsmStarTime;
    private TextView tvDialogFsmEndTime;
    private RadioButton rbSevenDaysDialogFsm;
    private RadioButton rbOneMonthDialogFsm;
    private RadioButton rbThreeMonthDialogFsm;
    private CheckBox allJingbanDialogFsm;
    private CheckBox oneJingbanDialogFsm;
    private CheckBox twoJingbanDialogFsm;
    private CheckBox thireeJingbanDialogFsm;
    private EditText etDialogFsmXinyongCode;
    private TextView tvReset;
    private TextView tvConfirm;

    /**
     * null after construction or reset, "" when the "all" box is checked, and "A01", "A02" or
     * "A03" for the other three boxes. It is passed to the callback as is.
     */
    private String jingBanJueSe;
    /**
     * Both use "yyyy-MM-dd HH:mm:ss" and stay null until a range button or a date pick sets them.
     */
    private String timeStar;
    private String timeEnd;
    private String farenName;
    private String xinYongCode;
    private String shouQuanPeople;

    /**
     * The callback may be null; onClick checks it before calling.
     */
    public FarenSpaceManageDialog(Context context, FarenSpaceManageDialogCallBack callBack) {
        super(context, R.style.DialogRight);
        this.mContext = context;
        this.mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView, because the findViewById calls there need the
        // inflated layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_faren_space_manage);
        initView();
        setDialogStyle();
    }

    private void setDialogStyle() {
        // Match-parent width and height with right gravity make the dialog cover the window from
        // the right edge.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setGravity(Gravity.RIGHT);
        getWindow().setAttributes(lp);
    }

    private void initView() {
        View fsmLinear = findViewById(R.id.ll_dialog_faren_sapce);
        // A click on this outer layout closes the dialog (see onClick).
        fsmLinear.setOnClickListener(this);
        etDialogFsmName = (EditText) findViewById(R.id.et_dialog_fsm_name);
        etDialogFsmXinyongCode = (EditText) findViewById(R.id.et_dialog_fsm_xinyong_code);
        etDialogFsmShouquanPeople = (EditText) findViewById(R.id.et_dialog_fsm_shouquan_people);
        tvDialogFsmStarTime = (TextView) findViewById(R.id.tv_dialog_fsm_star_time);
        tvDialogFsmEndTime = (TextView) findViewById(R.id.tv_dialog_fsm_end_time);
        tvDialogFsmStarTime.setOnClickListener(this);
        tvDialogFsmEndTime.setOnClickListener(this);

        rbSevenDaysDialogFsm = (RadioButton) findViewById(R.id.rb_seven_days_dialog_fsm);
        rbOneMonthDialogFsm = (RadioButton) findViewById(R.id.rb_one_month_dialog_fsm);
        rbThreeMonthDialogFsm = (RadioButton) findViewById(R.id.rb_three_month_dialog_fsm);
        rbSevenDaysDialogFsm.setOnClickListener(this);
        rbOneMonthDialogFsm.setOnClickListener(this);
        rbThreeMonthDialogFsm.setOnClickListener(this);

        allJingbanDialogFsm = (CheckBox) findViewById(R.id.all_jingban_dialog_fsm);
        oneJingbanDialogFsm = (CheckBox) findViewById(R.id.one_jingban_dialog_fsm);
        twoJingbanDialogFsm = (CheckBox) findViewById(R.id.two_jingban_dialog_fsm);
        thireeJingbanDialogFsm = (CheckBox) findViewById(R.id.thiree_jingban_dialog_fsm);
        tvReset = (TextView) findViewById(R.id.tv_reset);
        tvConfirm = (TextView) findViewById(R.id.tv_confirm);
        tvReset.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        // The four checkboxes act as one radio group: checking one unchecks the rest. Those
        // unchecks fire the other listeners with isChecked false, which return at once, so nothing
        // loops. Unchecking a box by hand changes nothing, so jingBanJueSe keeps the code of the
        // last box checked.
        allJingbanDialogFsm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    jingBanJueSe = "";
                    oneJingbanDialogFsm.setChecked(false);
                    twoJingbanDialogFsm.setChecked(false);
                    thireeJingbanDialogFsm.setChecked(false);
                }
            }
        });
        oneJingbanDialogFsm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    jingBanJueSe = "A01";
                    allJingbanDialogFsm.setChecked(false);
                    twoJingbanDialogFsm.setChecked(false);
                    thireeJingbanDialogFsm.setChecked(false);
                }
            }
        });
        twoJingbanDialogFsm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    jingBanJueSe = "A02";
                    allJingbanDialogFsm.setChecked(false);
                    oneJingbanDialogFsm.setChecked(false);
                    thireeJingbanDialogFsm.setChecked(false);
                }
            }
        });
        thireeJingbanDialogFsm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    jingBanJueSe = "A03";
                    allJingbanDialogFsm.setChecked(false);
                    oneJingbanDialogFsm.setChecked(false);
                    twoJingbanDialogFsm.setChecked(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            // Only the name is trimmed. The code and person inputs pass exactly as typed.
            farenName = etDialogFsmName.getText().toString().trim();
            xinYongCode = etDialogFsmXinyongCode.getText().toString();
            shouQuanPeople = etDialogFsmShouquanPeople.getText().toString();
            if (mCallBack != null) {
                mCallBack.farenSpaceManageDialogCallBack(jingBanJueSe,timeStar,timeEnd,farenName,xinYongCode,shouQuanPeople);
            }
            // Dismisses after the callback, and also when the callback is null.
            dismiss();
        } else if (v.getId() == R.id.tv_reset) {
            reset();
        } else if (v.getId() == R.id.rb_seven_days_dialog_fsm) {
            // The end becomes now and the start exactly seven days earlier at the same clock time.
            // The month buttons go back one or three calendar months.
            setTime(Calendar.DAY_OF_MONTH, -7);
        } else if (v.getId() == R.id.rb_one_month_dialog_fsm) {
            setTime(Calendar.MONTH, -1);
        } else if (v.getId() == R.id.rb_three_month_dialog_fsm) {
            setTime(Calendar.MONTH, -3);
        } else if (v.getId() == R.id.tv_dialog_fsm_star_time) {
            // 2 points the picker at the start label and field, 1 at the end label and field.
            showDateDialog(2);
        } else if (v.getId() == R.id.tv_dialog_fsm_end_time) {
            showDateDialog(1);
        }  else if (v.getId() == R.id.ll_dialog_faren_sapce) {
            // Closes without calling the callback, so anything entered is dropped.
            dismiss();
        }
    }
    private void reset(){
        etDialogFsmName.setText("");
        etDialogFsmShouquanPeople.setText("");
        etDialogFsmXinyongCode.setText("");
        // Clears all three inputs and puts placeholder text back on both time labels.
        tvDialogFsmStarTime.setText("起始时间");
        tvDialogFsmEndTime.setText("结束时间");
        rbSevenDaysDialogFsm.setChecked(false);
        rbOneMonthDialogFsm.setChecked(false);
        rbThreeMonthDialogFsm.setChecked(false);
        allJingbanDialogFsm.setChecked(false);
        oneJingbanDialogFsm.setChecked(false);
        twoJingbanDialogFsm.setChecked(false);
        thireeJingbanDialogFsm.setChecked(false);
        // Nulls every stored value, so a confirm right after reset sends nulls for the role and
        // times.
        jingBanJueSe = null;
        timeStar = null;
        timeEnd = null;
        farenName = null;
        xinYongCode = null;
        shouQuanPeople = null;

    }
    /**
     * field is a Calendar field and count a negative offset. With MONTH and -1 from the 31st,
     * Calendar.add clamps the start to the last day of a shorter month.
     */
    private void setTime(int field,int count){
        // Both labels go back to placeholder text, so a quick range never shows its computed
        // times. Both date fields are overwritten, which replaces any dates picked earlier.
        tvDialogFsmStarTime.setText("开始时间");
        tvDialogFsmEndTime.setText("结束时间");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar calendar = Calendar.getInstance();
        //当前时间
        calendar.setTime(new Date());
        calendar.add(field,count);
        timeEnd = sdf.format(new Date());
        timeStar = sdf.format(calendar.getTime());
    }
    private void showDateDialog(int type) {
        timeSelectType = type;
        // Created once and reused, so it starts at the date it was first built and later shows
        // keep the last chosen date. One listener serves both labels because it reads
        // timeSelectType when a date is set.
        if (datePickerDialog == null) {
            datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months are zero-based, so 2 becomes 3. Month and day are
                    // zero-padded, e.g. "-03-05", like setTime's yyyy-MM-dd.
                    int finalMonth = month + 1;
                    if (timeSelectType == 2) {
                        tvDialogFsmStarTime.setText(String.format("%d-%02d-%02d", year, finalMonth, dayOfMonth));
                        // Adding " 00:00:00" gives the same format setTime uses. Only the chosen
                        // bound changes, and the other keeps whatever a range button or an earlier
                        // pick set. Picking the same day for both gives equal start and end at
                        // midnight.
                        timeStar = tvDialogFsmStarTime.getText().toString() + " 00:00:00";
                    } else if (timeSelectType == 1) {
                        tvDialogFsmEndTime.setText(String.format("%d-%02d-%02d", year, finalMonth, dayOfMonth));
                        timeEnd = tvDialogFsmEndTime.getText().toString() + " 00:00:00";
                    }

                }
            }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
        }
        datePickerDialog.show();
    }

    /**
     * Gets the six values in fixed order: role code, start, end, name, code and person. Any of the
     * first three, or all six after a reset, may be null.
     */
    public interface FarenSpaceManageDialogCallBack {
        void farenSpaceManageDialogCallBack( String jingBanJueSe, String startTime, String endTime,String farenName, String xinYongCode, String shouQuanPeople);
    }
}
