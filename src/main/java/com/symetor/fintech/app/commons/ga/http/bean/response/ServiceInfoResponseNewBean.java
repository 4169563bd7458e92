package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * A service page built by the app itself (the "my affairs" pages).
 */
public class ServiceInfoResponseNewBean extends ServiceInfoResponseBean {
}
