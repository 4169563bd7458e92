/*
 * Shows a dialog during fingerprint authentication that neither the back key nor a touch outside
 * can close. Its cancel button is the only way out, and that button first calls cancelAuth on the
 * shared fingerprint manager, so the pending authentication stops before the dialog goes away.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;

import com.symetor.fintech.app.commons.wechat.fingerprint.WeChatFingerPrintManager;
import com.symetor.fintech.app.productions.hnga.R;

public class FingerPrintDialog extends Dialog {
    private Context context;
    private int requestCode;

    public FingerPrintDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fingerprint_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        initView();

    }


    private void initView() {
        findViewById(R.id.cancel_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The authentication is cancelled before dismissing, so it does not keep running
                // with no dialog on screen.
                WeChatFingerPrintManager.getInstance().cancelAuth();
                dismiss();
            }
        });
    }
}
