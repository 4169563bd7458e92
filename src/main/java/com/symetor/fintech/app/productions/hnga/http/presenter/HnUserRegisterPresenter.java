package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.symetor.fintech.app.commons.http.BaseHttpPresenter;
import com.symetor.fintech.app.productions.hnga.bean.HnGspUc10046RequestBean;
import com.symetor.fintech.app.productions.hnga.bean.HnGspUc10046ResponseBean;

/**
 * Personal registration (GspUc10046) with the SMS code and the trace id of the face check; the
 * answer carries the new session.
 */
public class HnUserRegisterPresenter extends BaseHttpPresenter<IHnRegisterView> {

    public HnUserRegisterPresenter(IHnRegisterView view) {
        super(view);
    }

    public void userRegister(HnGspUc10046RequestBean bean) {
        send("GspUc10046", bean, HnGspUc10046ResponseBean.class,
                mView::onHttpUserRegisterSuccess, (code, msg) -> mView.onHttpUserRegisterFailure(msg));
    }
}
