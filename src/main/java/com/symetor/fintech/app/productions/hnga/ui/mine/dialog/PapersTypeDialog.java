/*
 * Shows a full-width dialog at the bottom of the screen that holds a PapersTypeAdapter list. The
 * adapter reports each tapped label back to this dialog, which keeps the latest one in mSelect.
 * The sure button passes that label to the caller's callback, and any button closes the dialog.
 * mSelect is still null when the adapter is created, so no row starts highlighted.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.mine.adapter.PapersTypeAdapter;

/**
 * @Description: 证件类型选择
 */

public class PapersTypeDialog extends Dialog implements View.OnClickListener, PapersTypeAdapter.PapersTypeAdapterCallBack {

    private PapersTypeDialogCallBack mCallBack;

    public interface PapersTypeDialogCallBack {
        void papersTypeDialogCallBack(Object data);
    }

    private TextView tvSure, tvCancle;
    private Context mContext;

    private RecyclerView recyclerView;
    private PapersTypeAdapter adapter;
    private String mSelect;

    public PapersTypeDialog(Context context, PapersTypeDialogCallBack callBack) {
        super(context, R.style.Dialog);
        mContext = context;
        mCallBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_papers_type);
        initView();
        setDialogStyle();
    }

    /**
     * Puts the window at the bottom edge and makes it span the full width, with its height
     * wrapping the content.
     */
    private void setDialogStyle() {
        getWindow().setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;  //设置宽度
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
    }

    private void initView() {
        tvSure = findViewById(R.id.tv_dialog_papers_type_sure);
        tvCancle = findViewById(R.id.tv_dialog_papers_type_cancle);
        tvSure.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        recyclerView = findViewById(R.id.rcy_dialog_papers_type);
        LinearLayoutManager layoutAManager = new LinearLayoutManager(mContext);
        layoutAManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutAManager);
        // The dialog passes itself as the adapter's callback, which is how mSelect gets updated on
        // each tap.
        adapter = new PapersTypeAdapter(mContext, this, mSelect);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Only the sure button reports mSelect to the caller. Every click, including the cancel
        // button, dismisses the dialog.
        switch (v.getId()) {
            case R.id.tv_dialog_papers_type_sure:
                // If no row was tapped, mSelect is still null and the callback receives null.
                if (mCallBack != null)
                    mCallBack.papersTypeDialogCallBack(mSelect);
                break;
            default:
                break;
        }
        dismiss();
    }

    @Override
    public void papersTypeAdapterCallBack(Object data) {
        // The cast holds because the adapter always passes its String label.
        mSelect = (String) data;
    }
}
