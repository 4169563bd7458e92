/*
 * A registration screen implements this; success hands over the response bean, while failure gets
 * only the message text and no code.
 */
package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.symetor.fintech.app.commons.http.IHttpUiView;
import com.symetor.fintech.app.productions.hnga.bean.HnGspUc10046ResponseBean;

/**
 * Answer of the personal registration.
 */
public interface IHnRegisterView extends IHttpUiView {
    void onHttpUserRegisterSuccess(HnGspUc10046ResponseBean bean);

    void onHttpUserRegisterFailure(String msg);
}
