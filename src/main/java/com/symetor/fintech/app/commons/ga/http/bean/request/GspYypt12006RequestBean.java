package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Records an operation of the user: a search word (type 1).
 */
public class GspYypt12006RequestBean {
    public String name;
    public String type;
}
