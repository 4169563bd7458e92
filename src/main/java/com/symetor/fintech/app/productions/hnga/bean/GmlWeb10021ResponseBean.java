/*
 * Reply bean holding one list of items, each with an id, a name, a URL and a needLogin flag, all
 * as text.
 */
package com.symetor.fintech.app.productions.hnga.bean;

import java.util.List;

/**
 * Matters of the approval system found by keyword; the home_user and home_legal assets hold the
 * same items.
 */
public class GmlWeb10021ResponseBean {
    /**
     * Null until setLIST2 is called; callers should expect null as well as an empty list.
     */
    private List<ListItem> LIST2;

    public List<ListItem> getLIST2() {
        return LIST2;
    }

    public void setLIST2(List<ListItem> LIST2) {
        this.LIST2 = LIST2;
    }

    /**
     * Declared static, so an item can be created without an outer bean instance.
     */
    public static class ListItem {
        private String id;
        private String name;
        private String url;
        /**
         * Kept as a string rather than a boolean, so callers test it by comparing its text.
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

        public String getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(String needLogin) {
            this.needLogin = needLogin;
        }
    }
}
