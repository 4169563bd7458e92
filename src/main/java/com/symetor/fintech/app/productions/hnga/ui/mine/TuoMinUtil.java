package com.symetor.fintech.app.productions.hnga.ui.mine;

import android.text.TextUtils;

import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;

/**
 * 脱敏: masks the user's name and login number before they are shown.
 * A name keeps its last character ("张三丰" → "**丰"); a login number keeps its first 3 and last 4
 * characters ("13812345678" → "138****5678").
 */
public class TuoMinUtil {

    /** The real name (getName). */
    public static String getTuoMinName(UserInfoResponseBean bean) {
        return bean == null ? "" : maskName(bean.getName());
    }

    /** The user name (getUserName). */
    public static String getTuoMinUserName(UserInfoResponseBean bean) {
        return bean == null ? "" : maskName(bean.getUserName());
    }

    public static String getTuoMinLoginNo(UserInfoResponseBean bean) {
        if (bean == null || TextUtils.isEmpty(bean.getLoginNo())) {
            return "";
        }
        String no = bean.getLoginNo();
        if (no.length() > 7) {
            return no.substring(0, 3) + stars(no.length() - 7) + no.substring(no.length() - 4);
        }
        return no.length() > 2 ? no.charAt(0) + stars(no.length() - 2) + no.charAt(no.length() - 1) : no;
    }

    private static String maskName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return stars(name.length() - 1) + name.substring(name.length() - 1);
    }

    private static String stars(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append('*');
        }
        return sb.toString();
    }
}
