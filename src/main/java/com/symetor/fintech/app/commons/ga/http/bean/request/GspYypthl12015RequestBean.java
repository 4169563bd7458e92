package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Asks for a news item by its id.
 */
public class GspYypthl12015RequestBean {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
