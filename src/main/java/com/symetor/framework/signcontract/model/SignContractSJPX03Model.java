package com.symetor.framework.signcontract.model;

/**
 * Answer of the face image and identity check (SJPX03).
 */
public class SignContractSJPX03Model {
    /** "1": the face belongs to the person named; anything else: it does not. */
    private String Vrfy_Rslt;
    /** Code of the failure, empty on success. */
    private String Consult;
    /** Text of the result. */
    private String Content;
    /** Trace id the back end filed this check under. */
    public String SYS_EVT_TRACE_ID;
    private String Comm_Auth_Fields;
    private String Crdt_No;
    private String Cst_Nm;
    /** Result token of this check, for the app's later face transactions. */
    private String Enc_Rslt_Info;
    /** The face image that was checked, Base64 (kept by the app, not sent back). */
    private String Base64_Ecrp_Txn_Inf;

    public String getVrfy_Rslt() {
        return Vrfy_Rslt;
    }

    public void setVrfy_Rslt(String vrfy_Rslt) {
        Vrfy_Rslt = vrfy_Rslt;
    }

    public String getConsult() {
        return Consult;
    }

    public void setConsult(String consult) {
        Consult = consult;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }

    public String getSYS_EVT_TRACE_ID() {
        return SYS_EVT_TRACE_ID;
    }

    public void setSYS_EVT_TRACE_ID(String SYS_EVT_TRACE_ID) {
        this.SYS_EVT_TRACE_ID = SYS_EVT_TRACE_ID;
    }

    public String getComm_Auth_Fields() {
        return Comm_Auth_Fields;
    }

    public void setComm_Auth_Fields(String comm_Auth_Fields) {
        Comm_Auth_Fields = comm_Auth_Fields;
    }

    public String getCrdt_No() {
        return Crdt_No;
    }

    public void setCrdt_No(String crdt_No) {
        Crdt_No = crdt_No;
    }

    public String getCst_Nm() {
        return Cst_Nm;
    }

    public void setCst_Nm(String cst_Nm) {
        Cst_Nm = cst_Nm;
    }

    public String getEnc_Rslt_Info() {
        return Enc_Rslt_Info;
    }

    public void setEnc_Rslt_Info(String enc_Rslt_Info) {
        Enc_Rslt_Info = enc_Rslt_Info;
    }

    public String getBase64_Ecrp_Txn_Inf() {
        return Base64_Ecrp_Txn_Inf;
    }

    public void setBase64_Ecrp_Txn_Inf(String base64_Ecrp_Txn_Inf) {
        Base64_Ecrp_Txn_Inf = base64_Ecrp_Txn_Inf;
    }
}
