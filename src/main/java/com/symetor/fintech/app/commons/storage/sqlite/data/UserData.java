/*
 * Plain holder for one device user's login number, picture path, phone, ID card, user type,
 * session token and names, all kept as public strings.
 */
package com.symetor.fintech.app.commons.storage.sqlite.data;

/**
 * Record of a user who logged in on this device.
 */
public class UserData {
    /**
     * The fields are public and mutable; the constructor copies each argument of the same name
     * into its field without any check.
     */
    public String loginNo;
    public String picPath;
    public String phone;
    public String idcard;
    public String userType;
    public String token;
    public String nickname;
    public String userName;

    public UserData(String loginNo, String picPath, String phone, String idcard, String userType,
                    String token, String nickname, String userName) {
        this.loginNo = loginNo;
        this.picPath = picPath;
        this.phone = phone;
        this.idcard = idcard;
        this.userType = userType;
        this.token = token;
        this.nickname = nickname;
        this.userName = userName;
    }
}
