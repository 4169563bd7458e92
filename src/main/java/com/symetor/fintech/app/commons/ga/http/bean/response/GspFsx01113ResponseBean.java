/*
 * Holds the venue list for the main screen as plain data with getters and setters; the list is
 * null until set.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.util.List;

/**
 * The venues (adverts) chosen for the main screen.
 */
public class GspFsx01113ResponseBean {
    private List<SelectVenueBean> selectVenue;

    public List<SelectVenueBean> getSelectVenue() {
        return selectVenue;
    }

    public void setSelectVenue(List<SelectVenueBean> selectVenue) {
        this.selectVenue = selectVenue;
    }

    public static class SelectVenueBean {
        private String picUrl;
        /**
         * A String, not a boolean: nothing here interprets it, so callers compare its exact text,
         * and a null value is possible.
         */
        private String isEnable;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(String isEnable) {
            this.isEnable = isEnable;
        }
    }
}
