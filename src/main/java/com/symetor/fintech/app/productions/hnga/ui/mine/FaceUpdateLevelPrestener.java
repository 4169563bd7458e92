/*
 * appsConvoyFaceVerifyQueryHttpSuccess sends GspUc70010 through BaseHttpPresenter.send, filling
 * the request from the user held in MemoryData. Its success handler replaces that stored user with
 * the returned profile before notifying the listener, so the listener already sees the updated
 * profile.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc70010RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.http.ActivityHttpUiView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;
import com.symetor.fintech.app.commons.http.IHttpUiView;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;

/**
 * After a face check passed, raises the logged-in user's real-name level on the back end
 * (GspUc70010), keeps the new profile and tells the listener.
 */
public class FaceUpdateLevelPrestener extends BaseHttpPresenter<IHttpUiView> {
    /**
     * Optional; when it is unset, the new profile is still stored.
     */
    private FaceSuccessListener mListener;

    public interface FaceSuccessListener {
        void onFaceSuccess();
    }

    public FaceUpdateLevelPrestener(YnBaseActivity activity) {
        super(new ActivityHttpUiView(activity));
    }

    public void setFaceSuccessListener(FaceSuccessListener listener) {
        mListener = listener;
    }

    public void appsConvoyFaceVerifyQueryHttpSuccess() {
        UserInfoResponseBean user = MemoryData.getInstance().getUserInfo();
        // Expects a user in MemoryData, whose certificate number and user name go into the
        // request.
        send("GspUc70010", new GspUc70010RequestBean("07", "00", user.getCertNo(), "00", user.getUserName(), "CHINA", "", ""),
                UserInfoResponseBean.class, info -> {
                    MemoryData.getInstance().setUserInfo(info);
                    if (mListener != null) {
                        mListener.onFaceSuccess();
                    }
                }, null);
    }
}
