package com.symetor.fintech.app.productions.hnga.bean;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx03001ResponseBean;

import java.util.List;

/**
 * One tab of the region picker: its text (the picked name, or "请选择") and the regions it offers.
 */
public class AddressSelectionGroupBean {
    private String text;
    private final List<GspFsx03001ResponseBean.GspFsx03001ResponseChildBean> childList;

    public AddressSelectionGroupBean(String text, List<GspFsx03001ResponseBean.GspFsx03001ResponseChildBean> childList) {
        this.text = text;
        this.childList = childList;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<GspFsx03001ResponseBean.GspFsx03001ResponseChildBean> getChildList() {
        return childList;
    }
}
