/*
 * Counts are split in two places: list gives one count per work status and txnBodyCom holds the
 * draft count. For example, list entries (01, 3) and (02, 5) with txnBodyCom.num 2 mean 3 in
 * progress, 5 finished and 2 drafts.
 */
package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.util.List;

/**
 * Affair counts of an applicant: per work status (01 in progress, 02 finished) and the drafts.
 */
public class TyslSL0036ResponseBean {
    private List<AffairBean> list;
    private TxnBodyCom txnBodyCom;

    public List<AffairBean> getList() {
        return list;
    }

    public void setList(List<AffairBean> list) {
        this.list = list;
    }

    public TxnBodyCom getTxnBodyCom() {
        return txnBodyCom;
    }

    public void setTxnBodyCom(TxnBodyCom txnBodyCom) {
        this.txnBodyCom = txnBodyCom;
    }

    public static class AffairBean {
        private String workStatus;
        /**
         * An int, so a count missing from the answer reads 0, as does num in TxnBodyCom.
         */
        private int num;

        public String getWorkStatus() {
            return workStatus;
        }

        public void setWorkStatus(String workStatus) {
            this.workStatus = workStatus;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }

    public static class TxnBodyCom {
        private int num;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }
    }
}
