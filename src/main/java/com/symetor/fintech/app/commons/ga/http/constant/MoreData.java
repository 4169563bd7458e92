package com.symetor.fintech.app.commons.ga.http.constant;

import com.symetor.fintech.app.commons.ga.http.bean.response.AppsMatterVistorResponseBean;

/**
 * Hands the selected "more services" data to the page that lists them all.
 */
public class MoreData {
    private static final MoreData INSTANCE = new MoreData();
    private AppsMatterVistorResponseBean selData;

    public static MoreData getInstance() {
        return INSTANCE;
    }

    public void setSelData(AppsMatterVistorResponseBean selData) {
        this.selData = selData;
    }

    public AppsMatterVistorResponseBean getSelData() {
        return selData;
    }
}
