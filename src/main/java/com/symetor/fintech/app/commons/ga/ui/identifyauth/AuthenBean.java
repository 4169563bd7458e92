package com.symetor.fintech.app.commons.ga.ui.identifyauth;

/**
 * EventBus event: the real-name state changed ("已认证") or the login screens are to close.
 * The commons.ga.ui.bean AuthenBean that most screens post extends this class, so a subscriber
 * of this class hears those posts too.
 */
public class AuthenBean {
    private final String message;

    public AuthenBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
