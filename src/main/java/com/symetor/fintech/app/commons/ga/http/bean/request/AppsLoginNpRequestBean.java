/*
 * Password-login request body. The constructor takes the login number and password, and account
 * type, user type and device id are filled later through setters; each stays null if its setter is
 * skipped. The bean stores the password exactly as passed and transforms nothing.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Password login: login number, password through AESUtils, account type (20 mobile), user type
 * (01 person, 02 legal person), device.
 */
public class AppsLoginNpRequestBean {
    private String loginNo;
    private String loginPwd;
    /**
     * The type codes are plain strings chosen by the caller, and nothing here checks them against
     * a set of allowed values.
     */
    private String acctType;
    private String userType;
    private String deviceId;

    public AppsLoginNpRequestBean(String loginNo, String loginPwd) {
        this.loginNo = loginNo;
        this.loginPwd = loginPwd;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public String getLoginPwd() {
        return loginPwd;
    }

    public String getAcctType() {
        return acctType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
