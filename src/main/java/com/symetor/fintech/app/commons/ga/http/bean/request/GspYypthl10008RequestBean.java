/*
 * An immutable request of two strings fixed by the constructor; neither is checked, so a null
 * appId is passed on as it is.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Asks for a service by its app id.
 */
public class GspYypthl10008RequestBean {
    private String appId;
    private String type;

    public GspYypthl10008RequestBean(String appId, String type) {
        this.appId = appId;
        this.type = type;
    }

    public String getAppId() {
        return appId;
    }

    public String getType() {
        return type;
    }
}
