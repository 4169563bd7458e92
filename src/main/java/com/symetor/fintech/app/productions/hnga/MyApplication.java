package com.symetor.fintech.app.productions.hnga;

import android.app.Application;

import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.commons.ga.http.constant.Hosts;
import com.symetor.fintech.app.commons.push.JpushUtil;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.commons.storage.memory.ActivityMapData;
import com.symetor.fintech.app.commons.wechat.fingerprint.initModuleWechatFingerPrint;
import com.symetor.framework.app.CcbActivityManager;

/**
 * The app. Holds the agreement page addresses (pages of the back end) and the last location, and
 * sets up the router and the screen registry at start.
 */
public class MyApplication extends Application {

    /** Registration agreement page. */
    public static String URL_PERSONAGE_REGISTER = "";
    /** Privacy policy page. */
    public static String URL_PRIVACY_PROTECT = "";
    /** Legal-person registration agreement page. */
    public static String URL_LEGAL_PERSOAN_REGISTER = "";

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        String host = Hosts.getInstance().getBaseUrl();
        URL_PERSONAGE_REGISTER = host + "protocol/008";
        URL_PRIVACY_PROTECT = host + "protocol/009";
        URL_LEGAL_PERSOAN_REGISTER = host + "protocol/010";
        LogUtils.isDebug = BuildConfig.LOG_DEBUG;
        CCBRouter.init(this);
        registerActivityLifecycleCallbacks(CcbActivityManager.getInstance());
        putActivity("loginActivity", "com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity");
        putActivity("ForgetPwdNewActivity", "com.symetor.fintech.app.productions.hnga.ui.user.pwd.ForgetPwdActivity");
        JpushUtil.jPushInit(this);
        initModuleWechatFingerPrint.initialize(this);
    }

    /**
     * Registers a screen class by name, so commons code can open it.
     */
    private static void putActivity(String key, String className) {
        try {
            ActivityMapData.getInstance().put(key, Class.forName(className));
        } catch (ClassNotFoundException e) {
            LogUtils.e("No screen " + className);
        }
    }

    /**
     * @return the last located address, "address|aoiName"
     */
    public String getLocation() {
        return (String) CCBRouter.getInstance().build("/GASPD/getUserLocation").value();
    }

    public String getLongitude() {
        return (String) CCBRouter.getInstance().build("/GASPD/getUserLongitude").value();
    }

    public String getLatitude() {
        return (String) CCBRouter.getInstance().build("/GASPD/getUserLatitude").value();
    }
}
