/*
 * Plain mutable holder for a url, three underscore-named string fields and a version flag, with
 * only getters and setters and no checks, so any field never set stays null.
 */
package com.symetor.fintech.app.commons.ga.ui.bean;

public class ZRZF_Bean {
    private String url;
    private String Bsn_Data;
    private String Tprt_Mode;
    private String Tprt_Parm;
    /**
     * Starts as "2" rather than null, so a new instance already carries this flag until
     * setVersionflag replaces it.
     */
    private String versionflag = "2";

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getBsn_Data() {
        return Bsn_Data;
    }

    public void setBsn_Data(String bsn_Data) {
        Bsn_Data = bsn_Data;
    }

    public String getTprt_Mode() {
        return Tprt_Mode;
    }

    public void setTprt_Mode(String tprt_Mode) {
        Tprt_Mode = tprt_Mode;
    }

    public String getTprt_Parm() {
        return Tprt_Parm;
    }

    public void setTprt_Parm(String tprt_Parm) {
        Tprt_Parm = tprt_Parm;
    }

    public String getVersionflag() {
        return versionflag;
    }

    public void setVersionflag(String versionflag) {
        this.versionflag = versionflag;
    }
}
