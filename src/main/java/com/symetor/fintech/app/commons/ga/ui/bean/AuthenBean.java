package com.symetor.fintech.app.commons.ga.ui.bean;

/**
 * EventBus event under the name most screens use; it is also delivered to subscribers of
 * identifyauth.AuthenBean, which holds the message.
 */
public class AuthenBean extends com.symetor.fintech.app.commons.ga.ui.identifyauth.AuthenBean {

    public AuthenBean(String message) {
        super(message);
    }
}
