package com.symetor.cloudauthentication.controller;

import android.app.Application;

/**
 * Base of the cloud authentication controllers: the application they run in and the licence check.
 */
public class CloudAuthenticationBaseController {

    /** Answer of an authorised app. */
    public static final int AUTHORIZED = 1;

    /** Code and text a caller reports when the licence check refuses. */
    public static final String ERR_UNAUTHORIZED = "-3";
    public static final String MSG_UNAUTHORIZED = "人脸识别服务未获授权";

    private static Application sApplication;

    public static void initApplication(Application application) {
        sApplication = application;
    }

    /**
     * Asks the licence server whether this app may use the cloud authentication. There is no
     * licence server here, so the answer is always a refusal (0); the check stays in force.
     *
     * @return 1 when authorised
     */
    public static int chechAuthorization() {
        return 0;
    }
}
