package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * Profile of the logged-in legal person, with the access token of the H5 services.
 */
public class GspUc20003ResponseBean {
    private UserInfoResponseBean userInfo;
    private String accessToken;

    public UserInfoResponseBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoResponseBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }
}
