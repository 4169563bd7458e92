package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Searches matters, news and services by keyword in a region; an empty type asks for every type.
 */
public class GspYypthl10007RequestBean {
    private String handleWay;
    private String keyword;
    private String type;
    private String regnCode;

    public String getHandleWay() {
        return handleWay;
    }

    public void setHandleWay(String handleWay) {
        this.handleWay = handleWay;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRegnCode() {
        return regnCode;
    }

    public void setRegnCode(String regnCode) {
        this.regnCode = regnCode;
    }
}
