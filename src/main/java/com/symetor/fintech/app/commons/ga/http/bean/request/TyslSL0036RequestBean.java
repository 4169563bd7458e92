/*
 * A mutable request filled through setters, with every field null until set and none validated.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Asks for the affair counts of an applicant: type 1 person (ID card 111), 2 legal person (code
 * 001).
 */
public class TyslSL0036RequestBean {
    /**
     * Nothing here ties applyerType to certificateType, so the caller must keep them paired, for
     * example applyerType "2" with certificateType "001"; a mismatched pair is stored without
     * complaint.
     */
    private String applyerType;
    private String userName;
    private String certificateType;
    private String certificateId;

    public String getApplyerType() {
        return applyerType;
    }

    public void setApplyerType(String applyerType) {
        this.applyerType = applyerType;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    public String getCertificateId() {
        return certificateId;
    }

    public void setCertificateId(String certificateId) {
        this.certificateId = certificateId;
    }
}
