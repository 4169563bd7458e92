/*
 * Generic request envelope made of five header strings, each set through its own setter, and a
 * ccbParam of type P. The subclasses in this package add no members and only fix P, so every step
 * sends the same envelope around a different parameter object.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * The header every CTID request carries (the eSafe values and the step's TXCODE), and the step's
 * parameters.
 */
public class CtidBaseRequestBean<P> {
    private String APP_NAME;
    private String SYS_CODE;
    private String MP_CODE;
    private String SEC_VERSION;
    private String TXCODE;
    /**
     * This is the step-specific parameter object, null until setCcbParam is called. Its type is
     * fixed by the subclass's P, so passing the wrong parameter class is a compile error.
     */
    private P ccbParam;

    public String getAPP_NAME() {
        return APP_NAME;
    }

    public void setAPP_NAME(String APP_NAME) {
        this.APP_NAME = APP_NAME;
    }

    public String getSYS_CODE() {
        return SYS_CODE;
    }

    public void setSYS_CODE(String SYS_CODE) {
        this.SYS_CODE = SYS_CODE;
    }

    public String getMP_CODE() {
        return MP_CODE;
    }

    public void setMP_CODE(String MP_CODE) {
        this.MP_CODE = MP_CODE;
    }

    public String getSEC_VERSION() {
        return SEC_VERSION;
    }

    public void setSEC_VERSION(String SEC_VERSION) {
        this.SEC_VERSION = SEC_VERSION;
    }

    public String getTXCODE() {
        return TXCODE;
    }

    public void setTXCODE(String TXCODE) {
        this.TXCODE = TXCODE;
    }

    public P getCcbParam() {
        return ccbParam;
    }

    public void setCcbParam(P ccbParam) {
        this.ccbParam = ccbParam;
    }
}
