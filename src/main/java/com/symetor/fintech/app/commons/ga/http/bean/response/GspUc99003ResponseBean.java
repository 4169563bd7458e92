/*
 * Holds one protocol's name and full text as plain strings with getters and setters; the text is
 * stored as given, with no parsing or formatting.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * A protocol text (user agreement and the like) by its code.
 */
public class GspUc99003ResponseBean {
    private String protocolName;
    private String protocolContent;

    public String getProtocolName() {
        return protocolName;
    }

    public void setProtocolName(String protocolName) {
        this.protocolName = protocolName;
    }

    public String getProtocolContent() {
        return protocolContent;
    }

    public void setProtocolContent(String protocolContent) {
        this.protocolContent = protocolContent;
    }
}
