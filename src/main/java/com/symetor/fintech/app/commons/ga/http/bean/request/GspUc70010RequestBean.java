/*
 * A request holding eight strings that the constructor takes in a fixed order and stores as given.
 * There are no setters, so an instance cannot change once built, and nothing checks for null or
 * empty values. It implements Serializable, so it can be serialized with all its fields.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

import java.io.Serializable;

/**
 * Real-name level-up by face (to RC04) after a face check that passed.
 */
public class GspUc70010RequestBean implements Serializable {
    private String chnlType;
    private String faceType;
    private String certNo;
    private String certTypeFlag;
    private String userName;
    private String nation;
    private String remark1;
    private String remark2;

    /**
     * The parameter order must match the field order exactly; all eight are Strings, so swapping
     * two arguments such as certNo and userName compiles and goes unnoticed.
     */
    public GspUc70010RequestBean(String chnlType, String faceType, String certNo,
            String certTypeFlag, String userName, String nation, String remark1, String remark2) {
        this.chnlType = chnlType;
        this.faceType = faceType;
        this.certNo = certNo;
        this.certTypeFlag = certTypeFlag;
        this.userName = userName;
        this.nation = nation;
        this.remark1 = remark1;
        this.remark2 = remark2;
    }

    public String getChnlType() {
        return chnlType;
    }

    public String getFaceType() {
        return faceType;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getCertTypeFlag() {
        return certTypeFlag;
    }

    public String getUserName() {
        return userName;
    }

    public String getNation() {
        return nation;
    }

    public String getRemark1() {
        return remark1;
    }

    public String getRemark2() {
        return remark2;
    }
}
