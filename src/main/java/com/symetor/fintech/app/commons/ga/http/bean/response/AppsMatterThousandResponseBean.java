package com.symetor.fintech.app.commons.ga.http.bean.response;

/**
 * The visitor matters as the service grid pages read them.
 */
public class AppsMatterThousandResponseBean extends AppsMatterVistorResponseBean {
}
