/*
 * A two-level guide tree for one classification code: the top level holds its own matters and its
 * sub-categories, and each sub-category holds a name and its matters. Children has no children
 * field, so the depth is fixed at two. Matters at both levels use the same Children.SematterList
 * type, so one piece of code can draw either list.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.util.List;

/**
 * The guide list of one classification code: its matters and its sub-categories.
 */
public class GspYypthl10001ResponseBean {
    private String classiCode;
    /**
     * Matters that belong directly to classiCode, outside any sub-category; this list and children
     * can each be null or empty independently.
     */
    private List<Children.SematterList> sematterList;
    /**
     * Each entry is one sub-category; when this list is empty, every matter sits in sematterList
     * above.
     */
    private List<Children> children;

    public String getClassiCode() {
        return classiCode;
    }

    public void setClassiCode(String classiCode) {
        this.classiCode = classiCode;
    }

    public List<Children.SematterList> getSematterList() {
        return sematterList;
    }

    public void setSematterList(List<Children.SematterList> sematterList) {
        this.sematterList = sematterList;
    }

    public List<Children> getChildren() {
        return children;
    }

    public void setChildren(List<Children> children) {
        this.children = children;
    }

    /**
     * A sub-category and its matters.
     */
    public static class Children {
        private String classiName;
        private List<SematterList> sematterList;

        public String getClassiName() {
            return classiName;
        }

        public void setClassiName(String classiName) {
            this.classiName = classiName;
        }

        public List<SematterList> getSematterList() {
            return sematterList;
        }

        public void setSematterList(List<SematterList> sematterList) {
            this.sematterList = sematterList;
        }

        /**
         * A matter: short name, icon, whether it needs a login, and appLink: the service's address,
         * or for a zone (matterRelDesc "zq") the zone's classification code.
         */
        public static class SematterList {
            private String abbreName;
            private String matter_icon_url;
            /**
             * Decides how appLink is read, so check it before using appLink: with "zq" the link is
             * a classification code, the same kind of value GspYypthl10001RequestBean takes as
             * classiCode.
             */
            private String matterRelDesc;
            private String appLink;
            /**
             * A String flag compared by its text, not a boolean.
             */
            private String needLogin;

            public String getAbbreName() {
                return abbreName;
            }

            public void setAbbreName(String abbreName) {
                this.abbreName = abbreName;
            }

            public String getMatter_icon_url() {
                return matter_icon_url;
            }

            public void setMatter_icon_url(String matter_icon_url) {
                this.matter_icon_url = matter_icon_url;
            }

            public String getMatterRelDesc() {
                return matterRelDesc;
            }

            public void setMatterRelDesc(String matterRelDesc) {
                this.matterRelDesc = matterRelDesc;
            }

            public String getAppLink() {
                return appLink;
            }

            public void setAppLink(String appLink) {
                this.appLink = appLink;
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
