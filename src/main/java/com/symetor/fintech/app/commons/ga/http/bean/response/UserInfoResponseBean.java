/*
 * A plain profile bean with a getter and setter for each field and no checks. The last four
 * getters have no field of their own: they read userName, certNo and userMobile, so changing one
 * of those fields through its setter changes every getter that reads it. No setter exists under
 * the alias names.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * The account's profile as the back end sends it. Some values are read under two names:
 * getName is the user name, getIdcard the ID number, getPhone and getContactMobile the mobile.
 */
public class UserInfoResponseBean {
    /** account id */
    private String loginAccountId;
    /** login number */
    private String loginNo;
    /** "10" person, "20" legal person */
    private String acctType;
    /** 0 person, 1 legal person */
    private int user_Type;
    /** real name (the legal person's for a company) */
    private String userName;
    /**
     * The kind of ID in certNo; the two are stored separately and nothing here checks that they
     * match.
     */
    private String certType;
    /** ID number */
    private String certNo;
    /**
     * The one store behind getUserMobile, getPhone and getContactMobile.
     */
    private String userMobile;
    /** real-name level RC01 to RC05 */
    private String userRealLvl;
    /** whether the real name is verified */
    private boolean auth;
    /**
     * Display name, separate from userName; nothing here falls back from one to the other.
     */
    private String nickname;
    private String picPath;
    /**
     * corpName and legalName stay null for a person account unless the answer carries them;
     * nothing here fills them from userName.
     */
    private String corpName;
    private String legalName;
    /** the company's credit code */
    private String certificateSno;

    public String getLoginAccountId() {
        return loginAccountId;
    }

    public void setLoginAccountId(String loginAccountId) {
        this.loginAccountId = loginAccountId;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public void setLoginNo(String loginNo) {
        this.loginNo = loginNo;
    }

    public String getAcctType() {
        return acctType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }

    /**
     * An int that defaults to 0, the person value, so a missing field reads as a person; acctType
     * is a separate String and nothing keeps the two in step.
     */
    public int getUser_Type() {
        return user_Type;
    }

    public void setUser_Type(int user_Type) {
        this.user_Type = user_Type;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCertType() {
        return certType;
    }

    public void setCertType(String certType) {
        this.certType = certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public void setCertNo(String certNo) {
        this.certNo = certNo;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserRealLvl() {
        return userRealLvl;
    }

    public void setUserRealLvl(String userRealLvl) {
        this.userRealLvl = userRealLvl;
    }

    /**
     * Defaults to false when never set, so a missing flag reads as not verified.
     */
    public boolean isAuth() {
        return auth;
    }

    public void setAuth(boolean auth) {
        this.auth = auth;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public String getCorpName() {
        return corpName;
    }

    public void setCorpName(String corpName) {
        this.corpName = corpName;
    }

    public String getLegalName() {
        return legalName;
    }

    public void setLegalName(String legalName) {
        this.legalName = legalName;
    }

    public String getCertificateSno() {
        return certificateSno;
    }

    public void setCertificateSno(String certificateSno) {
        this.certificateSno = certificateSno;
    }

    /**
     * Alias of getUserName with no matching setter; set the name through setUserName.
     */
    public String getName() {
        return userName;
    }

    public String getIdcard() {
        return certNo;
    }

    /**
     * getPhone and getContactMobile return the same field, so they cannot differ.
     */
    public String getPhone() {
        return userMobile;
    }

    public String getContactMobile() {
        return userMobile;
    }
}
