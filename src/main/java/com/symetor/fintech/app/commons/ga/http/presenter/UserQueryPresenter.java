/*
 * Sends an empty JSON body under GspUc10003 and passes the decoded GspUc10003ResponseBean to
 * userQueryHttpSuccess. A failure's message goes to userQueryHttpFail without its code.
 */
package com.symetor.fintech.app.commons.ga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc10003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IUserQueryView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Queries the profile of the person the stored token belongs to (GspUc10003).
 */
public class UserQueryPresenter extends BaseHttpPresenter<IUserQueryView> {

    public UserQueryPresenter(IUserQueryView view) {
        super(view);
    }

    public void queryUserInfo() {
        // A new body is built on each call, so repeated queries share nothing.
        send("GspUc10003", new JSONObject(), GspUc10003ResponseBean.class,
                mView::userQueryHttpSuccess, (code, msg) -> mView.userQueryHttpFail(msg));
    }
}
