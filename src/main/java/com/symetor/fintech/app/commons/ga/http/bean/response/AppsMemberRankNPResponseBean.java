package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * Answer of the logout; it carries nothing.
 */
public class AppsMemberRankNPResponseBean {
}
