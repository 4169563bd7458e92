package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * The electronic social-security card; an empty number means none is linked.
 */
public class CardBean {
    private String cardNo;

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
