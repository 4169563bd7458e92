package com.symetor.fintech.app.productions.hnga.ui.user.register.auth;

import java.io.Serializable;

/**
 * Registration data carried from step to step under "regData".
 */
public class TransRegData implements Serializable {
    /** "01" plain registration, "03" mobile already registered, "04" not registered (third-party binding). */
    public String from;
    /** Third-party profile, its user id and binding type. */
    public String info;
    public String uid;
    public String bindType;
    public String mobile;
    /** SMS code checked with the mobile; set by VerificationCodeActivity. */
    public String code;
    /** Legal person: certificate type code, company, certificate number, legal person and dates. */
    public String certType;
    public String corpName;
    public String certificateSno;
    public String legalName;
    public String legalcertNo;
    public String certeffDate;
    public String certexpDate;
}
