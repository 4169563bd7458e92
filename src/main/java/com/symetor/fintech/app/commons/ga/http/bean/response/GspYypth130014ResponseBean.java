/*
 * A list of banners, each five strings with getters and setters and no logic; the list is null
 * until set and keeps the order it was given in.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.util.List;

/**
 * The banners: picture, page address and how it opens (idType 00 with the access token, 01 as it
 * is).
 */
public class GspYypth130014ResponseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String picUrl;
        /**
         * Read together with idType: the same url is opened differently depending on that flag.
         */
        private String url;
        /**
         * Compared by exact text, so "0", or "00" with a trailing space, matches neither "00" nor
         * "01".
         */
        private String idType;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getIdType() {
            return idType;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }
    }
}
