package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Parameters of the SMS check: those of the code step and the code received.
 */
public class CtidCcbParamVerificationCodeRequestBean extends CtidCcbParamGetCodeRequestBean {
    private String SMS_Vld_CD;

    public String getSMS_Vld_CD() {
        return SMS_Vld_CD;
    }

    public void setSMS_Vld_CD(String SMS_Vld_CD) {
        this.SMS_Vld_CD = SMS_Vld_CD;
    }
}
