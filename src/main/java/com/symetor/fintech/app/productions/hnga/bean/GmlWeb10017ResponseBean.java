package com.symetor.fintech.app.productions.hnga.bean;

/**
 * A matter of the approval system (named by its view only).
 */
public class GmlWeb10017ResponseBean {
}
