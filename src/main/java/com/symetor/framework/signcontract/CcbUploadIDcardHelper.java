package com.symetor.framework.signcontract;

import android.content.Context;

import com.symetor.framework.signcontract.model.SignContractSJPX03Model;
import com.symetor.framework.transaction.RunUiThreadResultListener;
import com.symetor.framework.transaction.indentityverify.IdentityVerifyRequest;
import com.symetor.framework.ui.widget.CcbDialogUtil;
import com.symetor.framework.util.Base64;

/**
 * Sends the face from the liveness check, with its HMAC and the person it should be, to the back
 * end for the identity check (SJPX03).
 */
public enum CcbUploadIDcardHelper {
    INSTANCE;

    /** Error code given to failed() when the back end could not be reached. */
    public static final String ERR_NETWORK = "-2";

    public void sendIdentityVerifyENExt(Context context, String Stm_Chnl_ID, String Stm_Chnl_Txn_CD, String Comm_Auth_Fields,
                                        String hmac, String UserName, String UserIDCardNum, String mobileNo, byte[] img,
                                        ISignContractResultListener listener) {
        send(context, "ENExt", Stm_Chnl_ID, Stm_Chnl_Txn_CD, Comm_Auth_Fields, hmac, "", UserName, UserIDCardNum, mobileNo, img, listener);
    }

    public void sendIdentityVerifyEN(Context context, String Stm_Chnl_ID, String Stm_Chnl_Txn_CD, String Comm_Auth_Fields,
                                     String hmac, String UserName, String UserIDCardNum, String mobileNo, byte[] img,
                                     ISignContractResultListener listener) {
        send(context, "EN", Stm_Chnl_ID, Stm_Chnl_Txn_CD, Comm_Auth_Fields, hmac, "", UserName, UserIDCardNum, mobileNo, img, listener);
    }

    public void sendIdentityVerifyForST(Context context, String Stm_Chnl_ID, String Stm_Chnl_Txn_CD, String Comm_Auth_Fields,
                                        String hmac, String Cst_ID, String UserName, String UserIDCardNum, String mobileNo,
                                        byte[] img, ISignContractResultListener listener) {
        send(context, "ST", Stm_Chnl_ID, Stm_Chnl_Txn_CD, Comm_Auth_Fields, hmac, Cst_ID, UserName, UserIDCardNum, mobileNo, img, listener);
    }

    private void send(Context context, String mode, String Stm_Chnl_ID, String Stm_Chnl_Txn_CD, String Comm_Auth_Fields,
                      String hmac, String Cst_ID, String UserName, String UserIDCardNum, String mobileNo, byte[] img,
                      final ISignContractResultListener listener) {
        final IdentityVerifyRequest request = new IdentityVerifyRequest();
        request.Vrfy_Mode = mode;
        request.Stm_Chnl_ID = Stm_Chnl_ID;
        request.Stm_Chnl_Txn_CD = Stm_Chnl_Txn_CD;
        request.Comm_Auth_Fields = Comm_Auth_Fields;
        request.HMAC = hmac;
        request.Cst_ID = Cst_ID;
        request.Cst_Nm = UserName;
        request.Crdt_No = UserIDCardNum;
        request.MblPh_No = mobileNo;
        request.base64_Ecrp_Txn_Inf = img == null ? "" : Base64.Encode(img);
        // The listener shows the failure itself.
        request.setShowUi(false);
        request.send(new RunUiThreadResultListener<SignContractSJPX03Model>(context) {
            @Override
            public void onResult(SignContractSJPX03Model model, Exception error) {
                if (model == null) {
                    listener.failed(mContext, ERR_NETWORK, "网络异常，请稍后重试");
                } else {
                    model.setBase64_Ecrp_Txn_Inf(request.base64_Ecrp_Txn_Inf);
                    listener.openFinish("1".equals(model.getVrfy_Rslt()), model);
                }
            }
        });
    }

    /**
     * Outcome of the identity check. Only openFinish must be overridden; by default a failure shows
     * a dialog and a cancel does nothing.
     */
    public static abstract class ISignContractResultListener {

        /**
         * @param isOpenSuccess true when the face belongs to the person named
         */
        public abstract void openFinish(boolean isOpenSuccess, SignContractSJPX03Model model);

        public void failed(Context context, String errorCode, String errorMsg) {
            CcbDialogUtil.showConsultCodeDialog(context, "", errorMsg, errorCode);
        }

        public void cancel() {
        }
    }
}
