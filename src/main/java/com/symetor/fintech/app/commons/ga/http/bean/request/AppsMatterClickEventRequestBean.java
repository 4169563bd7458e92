package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Where the user is, kept by the main screen for the matter click reports.
 */
public class AppsMatterClickEventRequestBean {
    public static String sLocation;
    public static String sLatitude;
    public static String sLongitude;
}
