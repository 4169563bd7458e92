/*
 * Profile-update request body whose seven strings are all fixed by one constructor and read back
 * through getters. A different value needs a new instance.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Update of the user's identity (name and ID number), which raises the real-name level to RC03.
 */
public class GspUc10004RequestBean {
    private String updateType;
    private String userName;
    private String nickname;
    private String certType;
    private String certNo;
    private String picPath;
    private String email;

    /**
     * All parameters are positional Strings, so swapping two of them (for example userName and
     * nickname) still compiles but sends wrong values. Each one is stored without checks, so null
     * or empty values pass through.
     */
    public GspUc10004RequestBean(String updateType, String userName, String nickname,
            String certType, String certNo, String picPath, String email) {
        this.updateType = updateType;
        this.userName = userName;
        this.nickname = nickname;
        this.certType = certType;
        this.certNo = certNo;
        this.picPath = picPath;
        this.email = email;
    }

    public String getUpdateType() {
        return updateType;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCertType() {
        return certType;
    }

    public String getCertNo() {
        return certNo;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getEmail() {
        return email;
    }
}
