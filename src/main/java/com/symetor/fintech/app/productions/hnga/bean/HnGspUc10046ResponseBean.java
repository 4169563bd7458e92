/*
 * Reply bean carrying a token and a user profile, filled through its setters and read through its
 * getters; both stay null until they are set.
 */
package com.symetor.fintech.app.productions.hnga.bean;

import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;

/**
 * Answer of the personal registration: the session token and the profile.
 */
public class HnGspUc10046ResponseBean {
    private String token;
    /**
     * A nested profile object rather than flat fields, so callers read its details through
     * getUserInfo.
     */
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
