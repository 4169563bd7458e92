package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * Answer of a face login: the session token and the profile.
 */
public class AppsBrushFaceLoginNpResponseBean {
    private String token;
    private UserInfoResponseBean userInfo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoResponseBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoResponseBean userInfo) {
        this.userInfo = userInfo;
    }
}
