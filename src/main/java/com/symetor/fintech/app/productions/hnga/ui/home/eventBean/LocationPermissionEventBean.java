package com.symetor.fintech.app.productions.hnga.ui.home.eventBean;

/**
 * 获取位置权限事件
 */
public class LocationPermissionEventBean {
}
