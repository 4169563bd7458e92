package com.symetor.fintech.app.productions.hnga.ui.home.licences;

/**
 * One card of "my licences": the image it shows.
 */
public class LicenceCardBean {
    private int resourceId;

    public int getResourceId() {
        return resourceId;
    }

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }
}
