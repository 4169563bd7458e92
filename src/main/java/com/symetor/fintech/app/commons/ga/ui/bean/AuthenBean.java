package com.symetor.fintech.app.commons.ga.ui.bean;

/**
 * EventBus event: the real-name state changed ("已认证") or the login screens are to close.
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
