package com.symetor.fintech.app.productions.hnga.ui.home.eventBean;

/**
 * Base of the EventBus events that ask the receiver to refresh.
 */
public class BaseEventBean {
    private boolean refresh;

    public boolean getRefresh() {
        return refresh;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }
}
