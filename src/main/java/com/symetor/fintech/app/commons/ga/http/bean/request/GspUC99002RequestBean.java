/*
 * Request body fixed at construction: the code, reason and type are passed to the constructor and
 * only read back through getters. There are no setters.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Account write-off with its SMS code.
 */
public class GspUC99002RequestBean {
    /**
     * Held as given; a null or empty code is not rejected here.
     */
    private String validateCode;
    private String cancelReason;
    private String cancelType;

    public GspUC99002RequestBean(String validateCode, String cancelReason, String cancelType) {
        this.validateCode = validateCode;
        this.cancelReason = cancelReason;
        this.cancelType = cancelType;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public String getCancelType() {
        return cancelType;
    }
}
