/*
 * Parameter object for the code step, with three setters. CtidCcbParamVerificationCodeRequestBean
 * extends it, so any field added here also appears in the verification parameters.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Parameters of the SMS code step: application item, application trace number, mobile.
 */
public class CtidCcbParamGetCodeRequestBean {
    private String Apl_Exmp_ID;
    private String Apl_Aply_TrcNo;
    /**
     * Stored as given, with no format check.
     */
    private String MblPh_No;

    public String getApl_Exmp_ID() {
        return Apl_Exmp_ID;
    }

    public void setApl_Exmp_ID(String Apl_Exmp_ID) {
        this.Apl_Exmp_ID = Apl_Exmp_ID;
    }

    public String getApl_Aply_TrcNo() {
        return Apl_Aply_TrcNo;
    }

    public void setApl_Aply_TrcNo(String Apl_Aply_TrcNo) {
        this.Apl_Aply_TrcNo = Apl_Aply_TrcNo;
    }

    public String getMblPh_No() {
        return MblPh_No;
    }

    public void setMblPh_No(String MblPh_No) {
        this.MblPh_No = MblPh_No;
    }
}
