/*
 * Four string fields with getters and setters and no logic; ServiceInfoResponseNewBean extends it
 * without adding anything, so both carry these fields.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * A service to open: name, page address, whether it needs a login ("1") and a face check ("00").
 */
public class ServiceInfoResponseBean {
    private String matter_name;
    private String url;
    private String needLogin;
    /**
     * Independent of needLogin: the two flags are stored and read separately, so a service can ask
     * for one, both or neither.
     */
    private String faceHandleFlag;

    public String getMatter_name() {
        return matter_name;
    }

    public void setMatter_name(String matter_name) {
        this.matter_name = matter_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNeedLogin() {
        return needLogin;
    }

    public void setNeedLogin(String needLogin) {
        this.needLogin = needLogin;
    }

    public String getFaceHandleFlag() {
        return faceHandleFlag;
    }

    public void setFaceHandleFlag(String faceHandleFlag) {
        this.faceHandleFlag = faceHandleFlag;
    }
}
