/*
 * Parameter object for the QR-code steps of CtidRequestBean. It holds seven independent strings
 * set through setters, and any field a caller skips stays null. The class does not enforce which
 * fields a step or mode needs; keeping them consistent is up to the caller.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Parameters of the QR-code steps: the reader's apply data or the face image (mode 2), the auth
 * code
 * (mode 1), the reader's QR-code data and the scanned code.
 */
public class CtidCcbParamRequestBean {
    private String Apl_Exmp_ID;
    private String Apl_Aply_TrcNo;
    /**
     * The text is stored as is, with no encoding, decoding or size limit applied here. Binary data
     * must therefore be encoded before it is set, and a large image string makes a large request.
     */
    private String Base64_Pic_Txn_Inf;
    /**
     * The mode is a plain string. No other field is checked or cleared based on its value, so a
     * caller switching modes must set or clear the related fields itself.
     */
    private String Ctf_Mnplt_Mode_ID;
    private String Rmrk_1_Rcrd_Cntnt;
    private String Rmrk_2_Rcrd_Cntnt;
    /**
     * Like the other fields, it is independent and null until set.
     */
    private String Rsrv_2_Inf_Dsc;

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

    public String getBase64_Pic_Txn_Inf() {
        return Base64_Pic_Txn_Inf;
    }

    public void setBase64_Pic_Txn_Inf(String Base64_Pic_Txn_Inf) {
        this.Base64_Pic_Txn_Inf = Base64_Pic_Txn_Inf;
    }

    public String getCtf_Mnplt_Mode_ID() {
        return Ctf_Mnplt_Mode_ID;
    }

    public void setCtf_Mnplt_Mode_ID(String Ctf_Mnplt_Mode_ID) {
        this.Ctf_Mnplt_Mode_ID = Ctf_Mnplt_Mode_ID;
    }

    public String getRmrk_1_Rcrd_Cntnt() {
        return Rmrk_1_Rcrd_Cntnt;
    }

    public void setRmrk_1_Rcrd_Cntnt(String Rmrk_1_Rcrd_Cntnt) {
        this.Rmrk_1_Rcrd_Cntnt = Rmrk_1_Rcrd_Cntnt;
    }

    public String getRmrk_2_Rcrd_Cntnt() {
        return Rmrk_2_Rcrd_Cntnt;
    }

    public void setRmrk_2_Rcrd_Cntnt(String Rmrk_2_Rcrd_Cntnt) {
        this.Rmrk_2_Rcrd_Cntnt = Rmrk_2_Rcrd_Cntnt;
    }

    public String getRsrv_2_Inf_Dsc() {
        return Rsrv_2_Inf_Dsc;
    }

    public void setRsrv_2_Inf_Dsc(String Rsrv_2_Inf_Dsc) {
        this.Rsrv_2_Inf_Dsc = Rsrv_2_Inf_Dsc;
    }
}
