package com.symetor.fintech.app.commons.auth;

import android.app.Application;
import android.content.Context;

import com.symetor.cloudauthentication.controller.CloudAuthenticationBaseController;
import com.symetor.common.safe.EbsSafeManager;
import com.symetor.framework.signcontract.CcbUploadIDcardHelper;
import com.symetor.framework.signcontract.IdentityVerifyFaceController;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

import java.util.UUID;

/**
 * Identity checks of the app. Type 4, the one the app uses, is the face check: liveness, then the
 * back end checks the face and the name against the ID number.
 */
public class AuthenController {

    /** Channel and transaction of the app's face checks (failures are reported for this pair). */
    public static final String STM_CHNL_ID = "1351";
    public static final String STM_CHNL_TXN_CD = "FACE-CQZW";

    private static final AuthenController sController = new AuthenController();

    public static AuthenController getController() {
        return sController;
    }

    /**
     * Runs the check. On success the callback gets two models: [0] the back end's answer, [1] a
     * MySignContractSJPX03Model with the ID number and the random code sent with this check. A
     * check that does not pass, or fails on the way, gives identifyFail(code, text); so does an app that
     * the licence check refuses, and then no check starts.
     *
     * @param type     4: face check
     * @param title    title of the calling screen (not shown by the liveness screen)
     * @param reserve1 reserve2, reserve3: not used by the face check
     */
    public void authenFromTypes(int type, Application application, Context context, String title, String name, String idNo,
                                String reserve1, String reserve2, String mobile, String reserve3,
                                final AuthenCallBack<SignContractSJPX03Model> callBack) {
        if (IdentityVerifyFaceController.getInstance(application, EbsSafeManager.getEsafeKey()) == null) {
            callBack.identifyFail(CloudAuthenticationBaseController.ERR_UNAUTHORIZED, CloudAuthenticationBaseController.MSG_UNAUTHORIZED);
            return;
        }
        final String randomCode = UUID.randomUUID().toString().replace("-", "");
        final String id = idNo;
        IdentityVerifyFaceController.startFaceRecognitionEN(context, STM_CHNL_ID, STM_CHNL_TXN_CD, randomCode, name, idNo, mobile,
                null, new CcbUploadIDcardHelper.ISignContractResultListener() {
                    @Override
                    public void openFinish(boolean isOpenSuccess, SignContractSJPX03Model model) {
                        if (isOpenSuccess) {
                            callBack.identifySuccess(model, new MySignContractSJPX03Model(id, randomCode, model.getBase64_Ecrp_Txn_Inf()));
                        } else {
                            callBack.identifyFail(model.getConsult(), model.getContent());
                        }
                    }

                    @Override
                    public void failed(Context context, String errorCode, String errorMsg) {
                        callBack.identifyFail(errorCode, errorMsg);
                    }

                    @Override
                    public void cancel() {
                        callBack.identifyCancle();
                    }
                });
    }
}
