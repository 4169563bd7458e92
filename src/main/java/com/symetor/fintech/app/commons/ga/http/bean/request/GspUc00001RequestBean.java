/*
 * Request body created empty by the no-argument constructor. The mobile number and code type stay
 * null until their setters are called, and nothing here checks their format.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * SMS code to a mobile number, without a session; validateCodeType 01 is registration.
 */
public class GspUc00001RequestBean {
    private String userMobile;
    /**
     * A type code chosen by the caller and passed on as a string.
     */
    private String validateCodeType;

    public GspUc00001RequestBean() {
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getValidateCodeType() {
        return validateCodeType;
    }

    public void setValidateCodeType(String validateCodeType) {
        this.validateCodeType = validateCodeType;
    }
}
