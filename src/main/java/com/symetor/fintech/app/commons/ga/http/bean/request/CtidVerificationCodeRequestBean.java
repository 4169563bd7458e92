package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * Checks the SMS code of a CTID application (TXCODE CtidVerifyMsgCode).
 */
public class CtidVerificationCodeRequestBean extends CtidBaseRequestBean<CtidCcbParamVerificationCodeRequestBean> {
}
