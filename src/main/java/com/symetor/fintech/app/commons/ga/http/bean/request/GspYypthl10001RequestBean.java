/*
 * An immutable request: the constructor stores the three strings as given and no setters exist.
 * Several codes travel in the one classiCode string, so they must be joined with "^" before
 * construction.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Asks for the guide lists of classification codes joined by "^" (e.g. "qrqm-qrqm^114").
 */
public class GspYypthl10001RequestBean {
    private String classiCode;
    private String regnCode;
    private String handleWay;

    public GspYypthl10001RequestBean(String classiCode, String regnCode, String handleWay) {
        this.classiCode = classiCode;
        this.regnCode = regnCode;
        this.handleWay = handleWay;
    }

    public String getClassiCode() {
        return classiCode;
    }

    public String getRegnCode() {
        return regnCode;
    }

    public String getHandleWay() {
        return handleWay;
    }
}
