package com.symetor.fintech.app.commons.ga.http.bean.request;

/**
 * The CTID QR-code steps: apply (CtidQRCodeVerifyApl), then verify (CtidQRCodeVerify).
 */
public class CtidRequestBean extends CtidBaseRequestBean<CtidCcbParamRequestBean> {
}
