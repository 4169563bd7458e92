package com.symetor.fintech.app.commons.ga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc10004RequestBean;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAuthUpdateUserInfoView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Real-name level changes: the identity update to the middle level (GspUc10004) and the cancel
 * back to RC01 after a face check (GspUc10005).
 */
public class AuthUpdateUserInfoPresenter extends BaseHttpPresenter<IAuthUpdateUserInfoView> {

    public AuthUpdateUserInfoPresenter(IAuthUpdateUserInfoView view) {
        super(view);
    }

    public void updateUserInfo(GspUc10004RequestBean bean) {
        send("GspUc10004", bean, JSONObject.class, data -> mView.onUpdateSuceess(), null);
    }

    /**
     * @param type "1" person, "2" legal person
     */
    public void cancelAuth(String userId, String type) {
        JSONObject body = new JSONObject();
        body.put("loginAccountId", userId);
        body.put("type", type);
        send("GspUc10005", body, JSONObject.class, data -> mView.onCancelSuccess(), null);
    }
}
