/*
 * Static helpers around JPush: initialization, alias assignment and a blank-string check. It also
 * holds broadcast key constants and a shared foreground flag.
 */
package com.symetor.fintech.app.commons.push;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.symetor.fintech.app.commons.core.utils.log.LogUtils;

public class JpushUtil {

    public static final String MESSAGE_RECEIVED_ACTION = "com.symetor.fintech.app.commons.push.MESSAGE_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";
    public static final String KEY_EXTRAS = "extras";

    public static boolean isForeground = false;

    /**
     *  初始化JPush
     */

    public static void jPushInit(Application application) {
        // Push is stopped first, then initialized and its alias reset, and resumed only at the
        // end, so the alias change happens while push is paused.
        JPushInterface.stopPush(application.getApplicationContext());
        //JPush设置debug模式
        JPushInterface.setDebugMode(true);
        //设置极光推送的初始化
        JPushInterface.init(application.getApplicationContext());
        JPushInterface.setAlias(application.getApplicationContext(),0,"");
        JPushInterface.deleteAlias(application.getApplicationContext(),0);
        JPushInterface.resumePush(application.getApplicationContext());
    }


    /*
     * 给JPush设置一个标识
     */
    public static void setAlias(Context mContext, String name) {
        LogUtils.e("极光推送别名设置："+name);
        // Uses sequence number 0, the same value jPushInit passes.
        JPushInterface.setAlias(mContext, 0, name);
    }

    /**
     * True for null, empty or whitespace-only input; for example, "  " trims to length 0 and
     * returns true, while " a " returns false.
     */
    public static boolean isEmpty(String s) {
        if (null == s)
            return true;
        if (s.length() == 0)
            return true;
        if (s.trim().length() == 0)
            return true;
        return false;
    }
}
