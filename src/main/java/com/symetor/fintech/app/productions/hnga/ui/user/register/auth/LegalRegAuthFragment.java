/*
 * The legal-entity registration step fills a TransRegData received in fragment arguments. It
 * starts certType at "111", the code getCertType gives for the first picker label. Four text
 * watchers copy the company name, certificate number, legal person's name and card number into
 * regData on every change, then refresh the next button. Picker hooks store the chosen certificate
 * type and the dates formatted as yyyyMMdd. The next button passes regData on to SetPwdActivity
 * under the same "regData" key.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.register.auth;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.user.SetPwdActivity;

public class LegalRegAuthFragment extends BaseRegAuthFragment {

    /**
     * The bundle must carry a Serializable TransRegData under "regData"; init closes the activity
     * when it does not.
     */
    public static LegalRegAuthFragment getInstance(Bundle arguments) {
        LegalRegAuthFragment fragment = new LegalRegAuthFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    private EditText etCompanyName, etCertNo, etName, etCardNo;
    private TextView tvCardType, tvDateStart, tvDateEnd;
    private Button btnRegAuthNext;
    /**
     * Shared with the previous step through the arguments and handed on to SetPwdActivity; every
     * watcher and picker hook writes into it.
     */
    private TransRegData regData;

    @Override
    protected int getLayout() {
        return R.layout.fragment_legal_reg_auth;
    }

    @Override
    protected void initView(View rootView) {
        etCompanyName = (EditText) rootView.findViewById(R.id.et_company_name);
        etCertNo = (EditText) rootView.findViewById(R.id.et_cert_no);
        etName = (EditText) rootView.findViewById(R.id.et_name);
        etCardNo = (EditText) rootView.findViewById(R.id.et_card_no);
        LinearLayout llCardType = (LinearLayout) rootView.findViewById(R.id.ll_card_type);
        tvCardType = (TextView) rootView.findViewById(R.id.txt_card_type);
        tvDateStart = (TextView) rootView.findViewById(R.id.txt_date_start);
        tvDateEnd = (TextView) rootView.findViewById(R.id.txt_date_end);

        btnRegAuthNext = (Button) rootView.findViewById(R.id.btn_reg_auth_next);

        llCardType.setOnClickListener(this);
        tvDateStart.setOnClickListener(this);
        tvDateEnd.setOnClickListener(this);
        btnRegAuthNext.setOnClickListener(this);
    }

    @Override
    protected void init() {
        final Bundle arguments = getArguments();
        // On missing arguments or regData, the activity finishes and no watchers are attached, so
        // checkNecessaryParams is never reached from text edits.
        if (arguments == null) {
            showToast("参数异常");
            mActivity.finish();
        } else {
            regData = (TransRegData) arguments.getSerializable("regData");
            if (regData == null) {
                showToast("参数异常");
                mActivity.finish();
            } else {
                regData.certType = "111";
                etCompanyName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Each watcher stores the trimmed text first and then re-checks, so the
                        // check sees the value just typed; clearing a field stores "" and disables
                        // the button.
                        regData.corpName = s.toString().trim();
                        checkNecessaryParams();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                etCertNo.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        regData.certificateSno = s.toString().trim();
                        checkNecessaryParams();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                etName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        regData.legalName = s.toString().trim();
                        checkNecessaryParams();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                etCardNo.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        regData.legalcertNo = s.toString().trim();
                        checkNecessaryParams();
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
            }
        }
    }

    /**
     * Only the four typed values decide the button state; the regData null check covers picker
     * hooks firing when init returned early.
     */
    private void checkNecessaryParams() {
        if (regData != null) {
            btnRegAuthNext.setEnabled(isParamsComplete(regData.corpName, regData.certificateSno, regData.legalName, regData.legalcertNo));
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_reg_auth_next:
                // A fresh bundle carries the same regData object on to SetPwdActivity, including
                // the picked certificate type and any chosen dates.
                Bundle arguments = new Bundle();
                arguments.putSerializable("regData", regData);
                startActivity(SetPwdActivity.class, arguments);
                break;
            case R.id.ll_card_type:
                showCertPickDialog();
                break;
            case R.id.txt_date_start:
                showStartDatePickDialog();
                break;
            case R.id.txt_date_end:
                showExpireDatePickDialog();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDataPicked(String data) {
        tvCardType.setText(data);
        // certType holds the code for the label, not the label; a label unknown to getCertType
        // stores "".
        regData.certType = getCertType(data);
        checkNecessaryParams();
    }


    @SuppressLint("SetTextI18n")
    @Override
    protected void onStartDatePicked(int[] date) {
        StringBuilder stringBuilder = new StringBuilder();
        // Month and day are zero-padded to two digits, so month 5 becomes "05" and month 12 stays
        // "12"; the year is appended as given, producing yyyyMMdd.
        stringBuilder.append(date[0]).append(date[1] > 9 ? date[1] : "0" + date[1])
                .append(date[2] > 9 ? date[2] : "0" + date[2]);
        tvDateStart.setText(stringBuilder.toString());
        // The same formatted string is shown and stored, so what the user sees is exactly what is
        // sent on.
        regData.certeffDate = stringBuilder.toString();
        checkNecessaryParams();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onExpireDatePicked(int[] date) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(date[0]).append(date[1] > 9 ? date[1] : "0" + date[1])
                .append(date[2] > 9 ? date[2] : "0" + date[2]);
        tvDateEnd.setText(stringBuilder.toString());
        // Same formatting as the start date, stored as certexpDate.
        regData.certexpDate = stringBuilder.toString();
        checkNecessaryParams();
    }

    @Override
    protected void onCanceled(int type) {

    }
}
