/*
 * Request bean whose ten string fields are set only through the constructor. It exposes getters
 * and no setters, so its values cannot change after it is built.
 */
package com.symetor.fintech.app.productions.hnga.bean;

/**
 * Personal registration after the face check: name, mobile, certificate type and number, auth
 * type, the face trace id, a referrer mobile, the password through AESUtils, the SMS code and the
 * device.
 */
public class HnGspUc10046RequestBean {
    private String userName;
    private String userMobile;
    private String certType;
    private String certNo;
    private String authType;
    private String faceSwipingNum;
    private String referrerMobile;
    /**
     * Holds whatever string the caller passed; the bean does no encryption or checking of its own.
     */
    private String loginPassword;
    private String validateCode;
    private String deviceId;

    /**
     * The arguments are positional and all strings, so swapping two of them, for example certType
     * and certNo, still compiles; callers must keep exactly this order.
     */
    public HnGspUc10046RequestBean(String userName, String userMobile, String certType,
            String certNo, String authType, String faceSwipingNum, String referrerMobile,
            String loginPassword, String validateCode, String deviceId) {
        this.userName = userName;
        this.userMobile = userMobile;
        this.certType = certType;
        this.certNo = certNo;
        this.authType = authType;
        this.faceSwipingNum = faceSwipingNum;
        // referrerMobile may be any string, including null or empty, because the constructor
        // stores it without any check.
        this.referrerMobile = referrerMobile;
        this.loginPassword = loginPassword;
        this.validateCode = validateCode;
        this.deviceId = deviceId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getCertType() {
        return certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getAuthType() {
        return authType;
    }

    public String getFaceSwipingNum() {
        return faceSwipingNum;
    }

    public String getReferrerMobile() {
        return referrerMobile;
    }

    public String getLoginPassword() {
        return loginPassword;
    }

    public String getValidateCode() {
        return validateCode;
    }

    public String getDeviceId() {
        return deviceId;
    }
}
