/*
 * Search results nested in three levels: the answer holds groups, each group holds a type and its
 * items, and each item holds the strings needed to show and open it. Grouping lets the type be
 * read once per group instead of per item; for example, two matters and one news item come as two
 * groups, type "1" with two items and type "2" with one.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.util.List;

/**
 * Search results in groups by type: 1 matters, 2 news, 3 services.
 */
public class GspYypthl10007ResponseBean {
    private List<Lists> list;

    public List<Lists> getList() {
        return list;
    }

    public void setList(List<Lists> list) {
        this.list = list;
    }

    public static class Lists {
        /**
         * A String compared by its text, so "1" and "01" differ.
         */
        private String type;
        private List<Info_list> info_list;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Info_list> getInfo_list() {
            return info_list;
        }

        public void setInfo_list(List<Info_list> info_list) {
            this.info_list = info_list;
        }

        public static class Info_list {
            private String id;
            private String name;
            private String url;
            private String iconUrl;
            /**
             * Set per item, so within one group some results can need a login and others not.
             */
            private String needLogin;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            public String getNeedLogin() {
                return needLogin;
            }

            public void setNeedLogin(String needLogin) {
                this.needLogin = needLogin;
            }
        }
    }
}
