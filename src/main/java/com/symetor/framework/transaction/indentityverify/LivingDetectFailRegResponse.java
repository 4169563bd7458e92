package com.symetor.framework.transaction.indentityverify;

/**
 * Answer to the report: the id the back end filed it under.
 */
public class LivingDetectFailRegResponse {
    private String Rcrd_ID;

    public String getRcrd_ID() {
        return Rcrd_ID;
    }

    public void setRcrd_ID(String rcrd_ID) {
        Rcrd_ID = rcrd_ID;
    }
}
