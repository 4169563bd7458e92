/*
 * A wrapper around one list of icon-and-name entries; the wrapper and ListBean both implement
 * Serializable, so the whole list can be serialized in one piece. AppsMatterThousandResponseBean
 * extends it unchanged, so both answers share this shape.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The matters shown to a visitor (the service grid pages).
 */
public class AppsMatterVistorResponseBean implements Serializable {
    /**
     * Null until setList is called, so callers must check before iterating.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean implements Serializable {
        private String matter_icon_url;
        private String short_matter_name;

        public String getMatter_icon_url() {
            return matter_icon_url;
        }

        public void setMatter_icon_url(String matter_icon_url) {
            this.matter_icon_url = matter_icon_url;
        }

        public String getShort_matter_name() {
            return short_matter_name;
        }

        public void setShort_matter_name(String short_matter_name) {
            this.short_matter_name = short_matter_name;
        }
    }
}
