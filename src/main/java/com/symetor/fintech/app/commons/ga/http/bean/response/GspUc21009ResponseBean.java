package com.symetor.fintech.app.commons.ga.http.bean.response;

import java.io.Serializable;

/**
 * The legal-person space of the account; handed to the space screen as it is.
 */
public class GspUc21009ResponseBean implements Serializable {
}
