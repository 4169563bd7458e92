package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Server check of a face result: card id, the SDK's random code, its encrypted result info, a flag.
 */
public class AppsFaceVertificationRequestBean {
    private String id;
    private String randomCode;
    private String encRsltInfo;
    private String flag;

    public AppsFaceVertificationRequestBean(String id, String randomCode, String encRsltInfo, String flag) {
        this.id = id;
        this.randomCode = randomCode;
        this.encRsltInfo = encRsltInfo;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public String getRandomCode() {
        return randomCode;
    }

    public String getEncRsltInfo() {
        return encRsltInfo;
    }

    public String getFlag() {
        return flag;
    }
}
