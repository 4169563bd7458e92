package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * Answer of a third-party bind-and-register: the session token and the profile.
 */
public class GspUc11001ResponseBean {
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
