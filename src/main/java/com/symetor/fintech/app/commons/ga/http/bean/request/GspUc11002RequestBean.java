/*
 * Mutable request body with a no-argument constructor and one setter per field. Every field stays
 * null until set, and the bean neither checks nor links the values; for example, loginType is not
 * derived from unionId.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Login by a bound third-party account (login type AU06).
 */
public class GspUc11002RequestBean {
    private String loginNo;
    private String loginType;
    private String acctType;
    private String deviceId;
    /**
     * Set separately from loginNo; nothing here requires that both be present.
     */
    private String unionId;

    public GspUc11002RequestBean() {
    }

    public String getLoginNo() {
        return loginNo;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getAcctType() {
        return acctType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }
}
