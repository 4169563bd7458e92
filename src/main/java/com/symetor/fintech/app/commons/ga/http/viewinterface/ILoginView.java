package com.symetor.fintech.app.commons.ga.http.viewinterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc11002ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the password login; the token is already saved when it arrives. A refusal comes as a
 * toast.
 */
public interface ILoginView extends IHttpUiView {
    void loginHttpSeccess(UserInfoResponseBean userInfoBean);

    void byTencentLoginSuccess(GspUc11002ResponseBean gspUc11002ResponseBean);
}
