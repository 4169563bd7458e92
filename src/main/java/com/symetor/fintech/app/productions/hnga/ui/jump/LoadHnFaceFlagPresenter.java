/*
 * handle reports its outcome only through the OnFaceVerifyCallback set by setFaceVerifyCallback,
 * which must be set before handle because handle calls it without a check. With flag 00 the flow
 * has two steps. First, AuthenController runs the liveness check with the name, certificate number
 * and phone of the user held in MemoryData. Then its models feed an AppsFaceVerificationPresenter,
 * whose answer the inner FaceView checks before calling success or failure.
 */
package com.symetor.fintech.app.productions.hnga.ui.jump;

import com.symetor.fintech.app.commons.auth.AuthenCallBack;
import com.symetor.fintech.app.commons.auth.AuthenController;
import com.symetor.fintech.app.commons.auth.MySignContractSJPX03Model;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsFaceVertificationRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsFaceVerificationResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.ServiceInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.AppsFaceVerificationPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IFaceVerificationView;
import com.symetor.fintech.app.commons.http.ActivityHttpUiView;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

/**
 * Runs the face check a service asks for. Face flag "00" means a liveness check of the logged-in
 * user followed by its server check (AppsFaceVerification); any other flag needs none.
 */
public class LoadHnFaceFlagPresenter {
    private static final String FACE_NEEDED = "00";
    /**
     * Shared by handle, the anonymous AuthenCallBack and FaceView, which all report through it.
     */
    private OnFaceVerifyCallback mCallback;

    public interface OnFaceVerifyCallback {
        void onFaceVerifySuccess();

        void onFaceVerifyFailure();
    }

    public void setFaceVerifyCallback(OnFaceVerifyCallback callback) {
        mCallback = callback;
    }

    public void handle(ServiceInfoResponseBean bean, final YnBaseActivity activity) {
        // Any other flag, null included, passes at once without starting a check or contacting the
        // server.
        if (!FACE_NEEDED.equals(bean.getFaceHandleFlag())) {
            mCallback.onFaceVerifySuccess();
            return;
        }
        // Expects a logged-in user in MemoryData, whose name, certificate number and phone are
        // passed to the liveness check.
        UserInfoResponseBean user = MemoryData.getInstance().getUserInfo();
        AuthenController.getController().authenFromTypes(4, activity.getApplication(), activity, "", user.getName(),
                user.getCertNo(), "", "", user.getPhone(), "", new AuthenCallBack<SignContractSJPX03Model>() {
                    @Override
                    public void identifySuccess(SignContractSJPX03Model... models) {
                        // The second model carries the id and random code that the server's answer
                        // is later compared with; the first model supplies the result info sent
                        // along.
                        MySignContractSJPX03Model model = (MySignContractSJPX03Model) models[1];
                        new AppsFaceVerificationPresenter(new FaceView(activity, model)).faceVerification(1,
                                new AppsFaceVertificationRequestBean(model.getId(), model.getRandomCode(),
                                        models[0].getEnc_Rslt_Info(), "0"));
                    }

                    @Override
                    public void identifyFail(String... messages) {
                        // A failed or cancelled liveness check ends as a failure without any
                        // server call.
                        mCallback.onFaceVerifyFailure();
                    }

                    @Override
                    public void identifyCancle() {
                        mCallback.onFaceVerifyFailure();
                    }
                });
    }

    /**
     * Takes the server's answer: it passes when the code is "0" and the random code and card
     * number come back unchanged.
     */
    private class FaceView extends ActivityHttpUiView implements IFaceVerificationView {
        private final MySignContractSJPX03Model mModel;

        FaceView(YnBaseActivity activity, MySignContractSJPX03Model model) {
            super(activity);
            mModel = model;
        }

        @Override
        public void onFaceVerificationSuccess(int requestCode, AppsFaceVerificationResponseBean bean) {
            // The id and random code sent in the request must come back as Card_no and
            // Comm_Auth_Fields. A code of "0" with a different id still fails.
            if ("0".equals(bean.getCode()) && mModel.getRandomCode().equals(bean.getComm_Auth_Fields())
                    && mModel.getId().equals(bean.getCard_no())) {
                mCallback.onFaceVerifySuccess();
            } else {
                mCallback.onFaceVerifyFailure();
            }
        }

        @Override
        public void onFaceVerificationFail(int requestCode) {
            // A request that fails also counts as a failed check.
            mCallback.onFaceVerifyFailure();
        }
    }
}
