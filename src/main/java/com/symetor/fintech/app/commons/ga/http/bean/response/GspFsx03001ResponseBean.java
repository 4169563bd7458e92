/*
 * A flat list of regions whose parent link is kept per entry; a tree is built by matching each
 * child's SUPR_REGN_CODE against another entry's REGNCODE. The getters keep the upper-case field
 * names as they are.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.util.List;

/**
 * The children of a region: 12-digit code, name and the code of the region above.
 */
public class GspFsx03001ResponseBean {
    private List<GspFsx03001ResponseChildBean> list;

    public List<GspFsx03001ResponseChildBean> getList() {
        return list;
    }

    public void setList(List<GspFsx03001ResponseChildBean> list) {
        this.list = list;
    }

    public static class GspFsx03001ResponseChildBean {
        private String REGNNM;
        /**
         * Kept as a String: a 12-digit code would overflow int, whose largest value has 10 digits,
         * and a String also keeps any leading zeros.
         */
        private String REGNCODE;
        private String SUPR_REGN_CODE;

        public String getREGNNM() {
            return REGNNM;
        }

        public void setREGNNM(String REGNNM) {
            this.REGNNM = REGNNM;
        }

        public String getREGNCODE() {
            return REGNCODE;
        }

        public void setREGNCODE(String REGNCODE) {
            this.REGNCODE = REGNCODE;
        }

        public String getSUPR_REGN_CODE() {
            return SUPR_REGN_CODE;
        }

        public void setSUPR_REGN_CODE(String SUPR_REGN_CODE) {
            this.SUPR_REGN_CODE = SUPR_REGN_CODE;
        }
    }
}
