/*
 * Adds no members to BaseEventBean, so only its type sets it apart.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.eventBean;

public class BindTypeRefreshBean extends BaseEventBean {
}
