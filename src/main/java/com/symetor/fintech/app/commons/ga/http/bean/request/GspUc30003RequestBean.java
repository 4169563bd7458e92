/*
 * Query request body whose login number, query type and account type are fixed by the constructor.
 * There are no setters, so a different query needs a new instance.
 */
package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * User-info query before a face login.
 */
public class GspUc30003RequestBean {
    private String loginNo;
    private String queryType;
    private String acctType;

    public GspUc30003RequestBean(String loginNo, String queryType, String acctType) {
        this.loginNo = loginNo;
        this.queryType = queryType;
        this.acctType = acctType;
    }

    public String getLoginNo() {
        return loginNo;
    }

    public String getQueryType() {
        return queryType;
    }

    public String getAcctType() {
        return acctType;
    }
}
