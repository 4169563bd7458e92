package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * A news list (named by its view only).
 */
public class GspFsx11004ResponseBean {
}
