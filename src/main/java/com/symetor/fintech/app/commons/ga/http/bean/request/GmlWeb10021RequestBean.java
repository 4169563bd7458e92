package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Looks up the matters of the approval system by keyword in a region.
 */
public class GmlWeb10021RequestBean {
    private String keyword;
    private String regnCode;

    public GmlWeb10021RequestBean(String keyword, String regnCode) {
        this.keyword = keyword;
        this.regnCode = regnCode;
    }

    public String getKeyword() {
        return keyword;
    }

    public String getRegnCode() {
        return regnCode;
    }
}
