package com.symetor.fintech.app.commons.ga.ui.identifyauth;

/**
 * The cancel event under the name the settings screen posts; bean.UnAuthenBean holds the
 * message and its subscribers receive this one too.
 */
public class UnAuthenBean extends com.symetor.fintech.app.commons.ga.ui.bean.UnAuthenBean {

    public UnAuthenBean(String message) {
        super(message);
    }
}
