/*
 * Requires a login. The next-button click settles a reason and derives the cancel type from the
 * user type in MemoryData. It then starts WriteOffForCodeActivity with both in a Bundle.
 */
package com.symetor.fintech.app.commons.ga.ui.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.ui.GABaseActivity;
import com.symetor.fintech.app.commons.ga.ui.R;

/**
 * First step of the account write-off: the notice and the reason; the type follows the account
 * ("1" person, "2" legal person). WriteOffForCodeActivity then asks for the SMS code.
 */
public class WriteoffCheckActivity extends GABaseActivity {
    private RadioGroup rg_reason;
    private EditText ed_reason;

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_writeoff_check;
    }

    @Override
    protected void initView() {
        rg_reason = findViewById(R.id.rg_writeoff_reason);
        ed_reason = findViewById(R.id.et_writeoff_reason);
        findViewById(R.id.btn_writeoff_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() != R.id.btn_writeoff_next) {
            return;
        }
        String reason = ed_reason.getText().toString().trim();
        // Typed text wins over the chosen option, and the button's label is used only when the box
        // is empty and a button is checked (-1 means none). Example: box empty and the second
        // option checked gives that option's label.
        if (reason.isEmpty() && rg_reason.getCheckedRadioButtonId() != -1) {
            reason = ((RadioButton) findViewById(rg_reason.getCheckedRadioButtonId())).getText().toString();
        }
        // This is empty only when nothing was typed and no option is checked.
        if (reason.isEmpty()) {
            showToast("请选择或填写注销原因");
            return;
        }
        Bundle bundle = new Bundle();
        // Any User_Type other than 0 yields "2", not only a legal-person value.
        bundle.putString("cancelType", MemoryData.getInstance().getUserInfo().getUser_Type() == 0 ? "1" : "2");
        bundle.putString("cancelReason", reason);
        startActivity(WriteOffForCodeActivity.class, bundle);
    }
}
