/*
 * Face-login request body. The constructor fixes the login number, token, login type and account
 * type, which have no setters. deviceId is the one value set afterwards.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Face login with the ticket of the user-info query (GspUc30003); login type AU03.
 */
public class AppsBrushFaceLoginNpResquestBean {
    private String loginNo;
    private String token;
    private String loginType;
    private String acctType;
    /**
     * This is the only field outside the constructor, so it stays null until setDeviceId runs.
     */
    private String deviceId;

    public AppsBrushFaceLoginNpResquestBean(String loginNo, String token, String loginType, String acctType) {
        this.loginNo = loginNo;
        this.token = token;
        this.loginType = loginType;
        this.acctType = acctType;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public String getToken() {
        return token;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getAcctType() {
        return acctType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
