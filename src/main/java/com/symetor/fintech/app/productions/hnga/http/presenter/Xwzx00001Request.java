/*
 * Request bean that XwzxPresenter.lanmuXwzx sends. The date range sits in the nested BODY, while
 * matter_id is set separately through its setter because the constructor takes only the body.
 */
package com.symetor.fintech.app.productions.hnga.http.presenter;

/**
 * Asks for the news of a column published between two dates.
 */
public class Xwzx00001Request {
    private String matter_id;
    /**
     * Fixed at construction with no setter, so a caller changes the dates through the BODY object
     * it passed in.
     */
    private BODY body;

    public Xwzx00001Request(BODY body) {
        this.body = body;
    }

    public String getMatter_id() {
        return matter_id;
    }

    public void setMatter_id(String matter_id) {
        this.matter_id = matter_id;
    }

    public BODY getBODY() {
        return body;
    }

    /**
     * The dates, yyyy-MM-dd, both included.
     */
    public static class BODY {
        private String startTime;
        private String endTime;

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }
}
