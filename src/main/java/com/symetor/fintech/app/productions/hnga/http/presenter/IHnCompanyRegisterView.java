package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

/**
 * Answer of the legal-person registration; the session is already saved when it arrives. A
 * refusal comes as a toast.
 */
public interface IHnCompanyRegisterView extends IHttpUiView {
    void onCompanyRegisterSuccess(UserInfoResponseBean userInfo);
}
