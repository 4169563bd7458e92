/*
 * A list of message entries, each a plain getter-and-setter bean with a title and a publish time;
 * the list is null until set.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.util.List;

/**
 * The messages of the logged-in account, newest first; pubTime is in epoch milliseconds.
 */
public class GspFsx14001ResponseBean {
    private List<GspFsx14001ResponseChildBean> list;

    public List<GspFsx14001ResponseChildBean> getList() {
        return list;
    }

    public void setList(List<GspFsx14001ResponseChildBean> list) {
        this.list = list;
    }

    public static class GspFsx14001ResponseChildBean {
        private String title;
        /**
         * Kept as a String, so sorting or formatting needs Long.parseLong first; for example
         * "60000" parses to 60000 milliseconds, one minute after the epoch.
         */
        private String pubTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPubTime() {
            return pubTime;
        }

        public void setPubTime(String pubTime) {
            this.pubTime = pubTime;
        }
    }
}
