/*
 * A Serializable news item of six string fields, each with a getter and setter and no logic, so
 * the whole item can be serialized at once.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.io.Serializable;

/**
 * A news item: text, date (yyyy-MM-dd), source and the address of its page.
 */
public class GspFsx11005ResponseBean implements Serializable {
    private String id;
    private String title;
    private String content;
    /**
     * Kept as text; nothing here parses or checks it against the yyyy-MM-dd form, so a reader
     * needing a date value must parse it.
     */
    private String publishTime;
    private String source;
    /**
     * Held as a plain String; nothing checks that it is a well-formed address.
     */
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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public void setStaticUrl(String staticUrl) {
        this.staticUrl = staticUrl;
    }
}
