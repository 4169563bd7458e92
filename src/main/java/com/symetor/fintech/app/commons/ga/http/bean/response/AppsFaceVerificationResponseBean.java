package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * Server check of a face result: code 0 when it passed, with the random code and the card number
 * echoed back.
 */
public class AppsFaceVerificationResponseBean {
    private String code;
    private String comm_Auth_Fields;
    private String card_no;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getComm_Auth_Fields() {
        return comm_Auth_Fields;
    }

    public void setComm_Auth_Fields(String comm_Auth_Fields) {
        this.comm_Auth_Fields = comm_Auth_Fields;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }
}
