/*
 * Mutable request body with only the default constructor, so every field starts null and is filled
 * through its setter. The fields and accessors keep the underscore-and-capital spelling. Renaming
 * a field or accessor changes the property name that any reflection-based JSON mapper derives from
 * it.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Asks for the wallet link of the logged-in account: operator id, names, ID number, version,
 * mobile.
 */
public class AppsPayWalletRequestBean {
    /**
     * The six strings are independent; nothing here ties them together or checks their format.
     */
    private String Usr_ID;
    private String Cst_Nm;
    private String Crdt_Nm;
    private String Crdt_No;
    private String Version;
    private String MblPh_No;

    public String getUsr_ID() {
        return Usr_ID;
    }

    public void setUsr_ID(String Usr_ID) {
        this.Usr_ID = Usr_ID;
    }

    public String getCst_Nm() {
        return Cst_Nm;
    }

    public void setCst_Nm(String Cst_Nm) {
        this.Cst_Nm = Cst_Nm;
    }

    public String getCrdt_Nm() {
        return Crdt_Nm;
    }

    public void setCrdt_Nm(String Crdt_Nm) {
        this.Crdt_Nm = Crdt_Nm;
    }

    public String getCrdt_No() {
        return Crdt_No;
    }

    public void setCrdt_No(String Crdt_No) {
        this.Crdt_No = Crdt_No;
    }

    public String getVersion() {
        return Version;
    }

    public void setVersion(String Version) {
        this.Version = Version;
    }

    public String getMblPh_No() {
        return MblPh_No;
    }

    public void setMblPh_No(String MblPh_No) {
        this.MblPh_No = MblPh_No;
    }
}
