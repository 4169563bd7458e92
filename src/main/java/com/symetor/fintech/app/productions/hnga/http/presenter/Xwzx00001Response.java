/*
 * Plain data holder for one news item, with only getters and setters for a JSON parser to fill. It
 * holds no logic and does not check the date or the address.
 */
package com.symetor.fintech.app.productions.hnga.http.presenter;

/**
 * A news item of a column: id, title, date (yyyy-MM-dd) and the address of its page.
 */
public class Xwzx00001Response {
    private String id;
    private String title;
    /**
     * Kept as text and never parsed into a date here.
     */
    private String publishTime;
    private String staticUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }
}
