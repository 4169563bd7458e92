/*
 * Saves and clears the login session by sending string values to router paths under "/GASPD/",
 * keeps the user bean in MemoryData and flags the account status for refresh. The four-argument
 * saveUser runs the two-argument one first and then adds the access token, uuid and user type.
 * cleanUser blanks the token, login number, account type, access token and uuid, and puts an empty
 * bean in memory. isLogin reads the token back through the router.
 */
package com.symetor.fintech.app.commons.ga.http.utils.user;

import android.text.TextUtils;

import com.symetor.fintech.app.commons.base.utils.refresh_management.RefreshManagementUtils;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.router.core.CCBRouter;

public class UserInfoUtil {
    public static void saveUser(String token, UserInfoResponseBean userInfoBean) {
        CCBRouter.getInstance().build("/GASPD/setToken").withString("token", token).go();
        CCBRouter.getInstance().build("/GASPD/setLoginNo").withString("loginNo", userInfoBean.getLoginNo()).go();
        CCBRouter.getInstance().build("/GASPD/setAccountType").withString("accountType", userInfoBean.getAcctType()).go();
        CCBRouter.getInstance().build("/GASPD/setLoginAccountId").withString("loginAccountId", userInfoBean.getLoginAccountId()).go();
        CCBRouter.getInstance().build("/GASPD/setAccount").withString("account", userInfoBean.getLoginNo()).go();
        MemoryData.getInstance().setUserInfo(userInfoBean);
        RefreshManagementUtils.getInstance().setAccountStatusRefresh();
    }

    /**
     * Because the two-argument overload runs first, login number, login account id and account are
     * written twice. The account type is also stored under the userType key.
     */
    public static void saveUser(String token, UserInfoResponseBean userInfoBean, String access_token, String uuid) {
        saveUser(token, userInfoBean);
        CCBRouter.getInstance().build("/GASPD/setAccessToken").withString("accessToken", access_token).go();
        CCBRouter.getInstance().build("/GASPD/setUuid").withString("uuid", uuid).go();
        CCBRouter.getInstance().build("/GASPD/setLoginNo").withString("loginNo", userInfoBean.getLoginNo()).go();
        CCBRouter.getInstance().build("/GASPD/setLoginAccountId").withString("loginAccountId", userInfoBean.getLoginAccountId()).go();
        CCBRouter.getInstance().build("/GASPD/setAccount").withString("account", userInfoBean.getLoginNo()).go();
        CCBRouter.getInstance().build("/GASPD/setUserType").withString("userType", userInfoBean.getAcctType()).go();
    }

    public static void cleanUser() {
        // The refresh flag is raised before clearing, just as saveUser raises it after saving, so
        // both login and logout mark account status for refresh.
        RefreshManagementUtils.getInstance().setAccountStatusRefresh();
        CCBRouter.getInstance().build("/GASPD/setToken").withString("token", "").go();
        CCBRouter.getInstance().build("/GASPD/setLoginNo").withString("loginNo", "").go();
        CCBRouter.getInstance().build("/GASPD/setAccountType").withString("accountType", "").go();
        CCBRouter.getInstance().build("/GASPD/setAccessToken").withString("accessToken", "").go();
        CCBRouter.getInstance().build("/GASPD/setUuid").withString("uuid", "").go();
        MemoryData.getInstance().setUserInfo(new UserInfoResponseBean());
    }

    public static boolean isLogin(){
        // TextUtils.isEmpty is true for both null and "", so the empty token written by cleanUser
        // reads as logged out.
        return !TextUtils.isEmpty((String)CCBRouter.getInstance().build("/GASPD/getToken").value());
    }
}
