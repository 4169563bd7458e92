/*
 * Mutable request bean with a no-argument constructor and a getter and setter for each of its
 * eleven string fields. Callers fill in only the fields they have, and any field left unset stays
 * null.
 */
package com.symetor.fintech.app.productions.hnga.bean;

/**
 * Third-party bind-and-register: the registration fields plus the open id and the third party's
 * user info (JSON text).
 */
public class HnGspUc11001RequestBean {
    private String userName;
    private String certNo;
    private String certType;
    private String openId;
    private String userMobile;
    /**
     * The password is stored exactly as given, so any encryption must happen before
     * setLoginPassword is called.
     */
    private String loginPassword;
    private String validateCode;
    /**
     * loginType and authType are free text; the bean imposes no set of allowed values.
     */
    private String loginType;
    private String authType;
    private String faceSwipingNum;
    /**
     * Held as a plain string, so the caller must serialize any structured third-party data before
     * setting it.
     */
    private String userInfo;

    /**
     * The explicit empty constructor lets the bean be created first and then filled field by field
     * through the setters.
     */
    public HnGspUc11001RequestBean() {
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public void setLoginPassword(String loginPassword) {
        this.loginPassword = loginPassword;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public void setValidateCode(String validateCode) {
        this.validateCode = validateCode;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    public String getAuthType() {
        return authType;
    }

    public void setAuthType(String authType) {
        this.authType = authType;
    }

    public String getFaceSwipingNum() {
        return faceSwipingNum;
    }

    public void setFaceSwipingNum(String faceSwipingNum) {
        this.faceSwipingNum = faceSwipingNum;
    }

    public String getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }
}
