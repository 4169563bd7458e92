package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * Server check of a registration face result: code 0 when it passed, with the random code (uuid)
 * and the card number echoed back.
 */
public class AppsConvoyFaceVerifyQueryResponse {
    private String code;
    private String uuid;
    private String cardNo;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
