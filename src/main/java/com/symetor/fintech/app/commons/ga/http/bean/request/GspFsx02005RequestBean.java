package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Asks for the unread message count of the logged-in account; the session says whose.
 */
public class GspFsx02005RequestBean {
}
