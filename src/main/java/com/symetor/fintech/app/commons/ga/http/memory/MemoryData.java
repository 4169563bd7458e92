package com.symetor.fintech.app.commons.ga.http.memory;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc21009ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.router.core.CCBRouter;

/**
 * Session data kept in memory: the user, the device id, the legal-person space info and whether
 * the main screen is in front (for remote-login handling). The region goes to the router's store.
 */
public class MemoryData {

    private static final MemoryData INSTANCE = new MemoryData();
    private static boolean isRemoteLogin;
    private UserInfoResponseBean userInfo;
    private String deviceId;
    private GspUc21009ResponseBean gspUc21009UserInfo;

    public static MemoryData getInstance() {
        return INSTANCE;
    }

    /**
     * @return the user; an empty bean for a guest, never null
     */
    public UserInfoResponseBean getUserInfo() {
        if (userInfo == null) {
            userInfo = new UserInfoResponseBean();
        }
        return userInfo;
    }

    public void setUserInfo(UserInfoResponseBean userInfo) {
        this.userInfo = userInfo;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public static boolean isRemoteLogin() {
        return isRemoteLogin;
    }

    public static void setIsRemoteLogin(boolean remoteLogin) {
        isRemoteLogin = remoteLogin;
    }

    /**
     * Sets the region for this run of the app; a region picked with a valid time comes first
     * while it lasts.
     */
    public void setRegionData(String regionCode, String regionName) {
        CCBRouter.getInstance().build("/GASPD/setRegionData")
                .withString("regionCode", regionCode)
                .withString("regionName", regionName).go();
    }

    public String getRegionCode() {
        return (String) CCBRouter.getInstance().build("/GASPD/getRegionCode").value();
    }

    public GspUc21009ResponseBean getGspUc21009UserInfo() {
        return gspUc21009UserInfo;
    }

    public void setGspUc21009UserInfo(GspUc21009ResponseBean gspUc21009UserInfo) {
        this.gspUc21009UserInfo = gspUc21009UserInfo;
    }
}
