package com.symetor.fintech.app.commons.ga.ui.bean;

/**
 * EventBus event: the real-name authentication was cancelled ("未认证").
 */
public class UnAuthenBean {
    private final String message;

    public UnAuthenBean(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
