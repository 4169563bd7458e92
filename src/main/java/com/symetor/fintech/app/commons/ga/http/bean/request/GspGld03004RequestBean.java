package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * The service category query of the home page (named by its view only).
 */
public class GspGld03004RequestBean {
}
