package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Asks for an SMS code for a CTID application (TXCODE CtidGetMsgCode).
 */
public class CtidPhoneCodeRequestBean extends CtidBaseRequestBean<CtidCcbParamGetCodeRequestBean> {
}
