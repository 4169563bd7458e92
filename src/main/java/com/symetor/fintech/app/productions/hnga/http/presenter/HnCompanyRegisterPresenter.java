package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsLoginNpResponseBean;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Legal-person registration (HnCompanyRegister) with the SMS code of type "01"; the new
 * account's session is saved before the view hears of it. Refusals are shown as toasts.
 */
public class HnCompanyRegisterPresenter extends BaseHttpPresenter<IHnCompanyRegisterView> {

    public HnCompanyRegisterPresenter(IHnCompanyRegisterView view) {
        super(view);
    }

    /**
     * @param certType the legal person's certificate type, legalcertNo its number
     * @param encPwd   the password encrypted by AESUtils
     */
    public void companyRegister(String corpName, String certType, String certificateSno, String certeffDate,
                                String certexpDate, String legalName, String legalcertNo, String mobile,
                                String validateCode, String encPwd) {
        JSONObject body = new JSONObject();
        body.put("corpName", corpName);
        body.put("certType", certType);
        body.put("certificateSno", certificateSno);
        body.put("certeffDate", certeffDate);
        body.put("certexpDate", certexpDate);
        body.put("legalName", legalName);
        body.put("legalcertNo", legalcertNo);
        body.put("userMobile", mobile);
        body.put("validateCode", validateCode);
        body.put("loginPassword", encPwd);
        send("HnCompanyRegister", body, AppsLoginNpResponseBean.class, data -> {
            UserInfoUtil.saveUser(data.getToken(), data.getUserInfo());
            mView.onCompanyRegisterSuccess(data.getUserInfo());
        }, null);
    }
}
