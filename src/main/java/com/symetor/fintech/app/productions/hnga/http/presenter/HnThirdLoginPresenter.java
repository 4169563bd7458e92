package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc11002RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc11001ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc11002ResponseBean;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;
import com.symetor.fintech.app.productions.hnga.bean.HnGspUc11001RequestBean;

/**
 * Third-party (WeChat/QQ) login calls: whether a mobile is registered (GspUc60031), login by the
 * bound open id (GspUc11002) and bind-and-register (GspUc11001). Answers reach
 * onThirdLoginSuccess with the transaction's number as request code; an identity registered to
 * another account gives onAlreadyRegistered, other refusals a toast.
 */
public class HnThirdLoginPresenter extends BaseHttpPresenter<IHnThirdLoginView> {
    /**
     * Failure code of the back end for an identity registered to another account.
     */
    public static final String ALREADY_REGISTERED = "ALREADY_REGISTERED";

    public HnThirdLoginPresenter(IHnThirdLoginView view) {
        super(view);
    }

    public void thirdLoginBound(String mobile) {
        JSONObject body = new JSONObject();
        body.put("userMobile", mobile);
        send(60031, "GspUc60031", body, String.class, data -> mView.onThirdLoginSuccess(60031, data), this::refused);
    }

    public void loginByThird(GspUc11002RequestBean bean) {
        send(11002, "GspUc11002", bean, GspUc11002ResponseBean.class,
                data -> mView.onThirdLoginSuccess(11002, data), this::refused);
    }

    public void bindAndRegisterThird(HnGspUc11001RequestBean bean) {
        send(11001, "GspUc11001", bean, GspUc11001ResponseBean.class,
                data -> mView.onThirdLoginSuccess(11001, data), this::refused);
    }

    private void refused(String code, String msg) {
        if (ALREADY_REGISTERED.equals(code)) {
            mView.onAlreadyRegistered();
        } else {
            mView.showToast(msg);
        }
    }
}
