/*
 * Reuses the layout and binding of HnPersonalInfoActivity and changes only the title and the four
 * label/value rows it returns.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine;

import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;

/**
 * Profile of the logged-in legal person: company, credit code, masked legal person and mobile.
 */
public class HnCorporationInfoActivity extends HnPersonalInfoActivity {

    @Override
    protected String getTitleText() {
        return "法人信息";
    }

    @Override
    protected String[][] getRows(UserInfoResponseBean user) {
        // Company name and credit code are shown whole, with a null shown as empty. The legal name
        // keeps only its last character, and the mobile keeps its first 3 and last 4.
        return new String[][]{{"企业名称", user.getCorpName() == null ? "" : user.getCorpName()},
                {"统一社会信用代码", user.getCertificateSno() == null ? "" : user.getCertificateSno()},
                {"法人姓名", mask(user.getLegalName(), 0, 1)}, {"手机号码", mask(user.getUserMobile(), 3, 4)}};
    }
}
