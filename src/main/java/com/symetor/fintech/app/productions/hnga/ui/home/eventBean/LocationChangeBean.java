package com.symetor.fintech.app.productions.hnga.ui.home.eventBean;

/**
 * 位置选择确定 刷新事件
 */
public class LocationChangeBean extends BaseEventBean {
}
