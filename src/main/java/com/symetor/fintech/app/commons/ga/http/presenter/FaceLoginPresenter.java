package com.symetor.fintech.app.commons.ga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.request.AppsBrushFaceLoginNpResquestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsBrushFaceLoginNpResponseBean;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IFaceLoginView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;

/**
 * Face login (AppsBrushFaceLoginNp) with the ticket of the user-info query, after the face
 * check passed on the back end. The session is saved before the view hears of it.
 */
public class FaceLoginPresenter extends BaseHttpPresenter<IFaceLoginView> {

    public FaceLoginPresenter(IFaceLoginView view) {
        super(view);
    }

    public void faceLogin(AppsBrushFaceLoginNpResquestBean bean) {
        send("AppsBrushFaceLoginNp", bean, AppsBrushFaceLoginNpResponseBean.class, data -> {
            UserInfoUtil.saveUser(data.getToken(), data.getUserInfo());
            mView.faceLoginHttpSeccess(data);
        }, null);
    }
}
