package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * SMS code to the mobile of the logged-in account; validateCodeType 07 (person) or 08 (legal
 * person) is the write-off.
 */
public class GspUc00002RequestBean {
    private String validateCodeType;

    public GspUc00002RequestBean() {
    }

    public String getValidateCodeType() {
        return validateCodeType;
    }

    public void setValidateCodeType(String validateCodeType) {
        this.validateCodeType = validateCodeType;
    }
}
