/*
 * Single callback a view implements to receive the parsed AppsMemberRankNPResponseBean after a
 * logout succeeds; no failure callback is declared.
 */
package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.AppsMemberRankNPResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the logout.
 */
public interface UserLogoutView extends IHttpUiView {
    void userlogoutSuccess(AppsMemberRankNPResponseBean responseBean);
}
