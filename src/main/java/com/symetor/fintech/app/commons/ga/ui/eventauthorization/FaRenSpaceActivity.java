/*
 * Requires a logged-in user. initView fills two text fields from the optional intent extra and
 * creates one FarenSpaceManageDialog, which the toolbar's right text opens. The dialog's confirmed
 * conditions come back through the callback, which rewrites tv_filter as a multi-line summary.
 */
package com.symetor.fintech.app.commons.ga.ui.eventauthorization;

import android.text.TextUtils;
import android.widget.TextView;

import com.symetor.fintech.app.commons.base.widget.topbar.CommonToolBar;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc21011ResponseBean;
import com.symetor.fintech.app.commons.ga.ui.GABaseActivity;
import com.symetor.fintech.app.commons.ga.ui.R;
import com.symetor.fintech.app.commons.ga.ui.dialog.FarenSpaceManageDialog;

/**
 * The legal person's space: the company's credit code and the agent's certificate from the
 * authorization handed in "intent_data_standby" (may be absent), and the filter panel, whose
 * conditions are shown once confirmed.
 */
public class FaRenSpaceActivity extends GABaseActivity implements FarenSpaceManageDialog.FarenSpaceManageDialogCallBack {
    private TextView tv_filter;
    private FarenSpaceManageDialog filterDialog;

    @Override
    public boolean needLogin() {
        return true;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_fa_ren_space;
    }

    @Override
    protected void initView() {
        // getSerializableExtra returns null when the extra is absent, so the check below leaves
        // the code and agent fields with their layout text.
        GspUc21011ResponseBean.CorpAuthListBean corpAuth =
                (GspUc21011ResponseBean.CorpAuthListBean) getIntent().getSerializableExtra("intent_data_standby");
        if (corpAuth != null) {
            ((TextView) findViewById(R.id.tv_fa_ren_code)).setText(corpAuth.getCertificateSno());
            ((TextView) findViewById(R.id.tv_fa_ren_agent)).setText(corpAuth.getAgentCert());
        }
        tv_filter = findViewById(R.id.tv_fa_ren_filter);
        // The activity passes itself as both context and callback; the dialog is created once here
        // and shown on each toolbar tap rather than rebuilt.
        filterDialog = new FarenSpaceManageDialog(this, this);
        CommonToolBar bar = findViewById(R.id.fa_ren_space_title);
        bar.setRightMenuText("筛选");
        bar.setOnRightTextClickListener(v -> filterDialog.show());
    }

    @Override
    public void farenSpaceManageDialogCallBack(String jingBanJueSe, String startTime, String endTime, String farenName,
                                               String xinYongCode, String shouQuanPeople) {
        // Empty values print placeholders: an empty role prints 全部, and the other fields print 不限
        // through or(). Example: role empty, farenName "A", all else empty gives "经办角色：全部\n时间：不限 至
        // 不限\n法人名称：A\n信用代码：不限\n授权人：不限".
        tv_filter.setText("经办角色：" + (TextUtils.isEmpty(jingBanJueSe) ? "全部" : jingBanJueSe)
                + "\n时间：" + or(startTime) + " 至 " + or(endTime)
                + "\n法人名称：" + or(farenName) + "\n信用代码：" + or(xinYongCode) + "\n授权人：" + or(shouQuanPeople));
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either falls back to 不限;
     * whitespace-only text is kept as it is.
     */
    private static String or(String value) {
        return TextUtils.isEmpty(value) ? "不限" : value;
    }
}
