/*
 * Event object holding one isRegist flag, set at construction and changeable later through
 * setRegist.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.eventBean;

/**
 * 融云
 */
public class RongLoginEventBean {
    private boolean isRegist;

    public RongLoginEventBean(boolean isRegist) {
        this.isRegist = isRegist;
    }

    public boolean isRegist() {
        return isRegist;
    }

    public void setRegist(boolean regist) {
        isRegist = regist;
    }
}
