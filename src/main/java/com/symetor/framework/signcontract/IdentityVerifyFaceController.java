/*
 * Runs a face recognition step and reports its outcome to back-end requests for identity checks.
 * Each public start method calls FaceModelForSignContractUtils.verify with an adapter. On success
 * the adapter sends the captured face image and HMac through a CcbUploadIDcardHelper.INSTANCE
 * upload method and relays openFinish to the caller. On failure it notifies the caller first, then
 * fires a silent report request chosen by the error code. The singleton is handed out only after
 * the application and key are set and an authorization check returns 1.
 */
package com.symetor.framework.signcontract;

import android.app.Application;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.symetor.cloudauthentication.controller.CloudAuthenticationBaseController;
import com.symetor.common.log.MbsLogManager;
import com.symetor.common.safe.EbsSafeManager;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;
import com.symetor.framework.transaction.RunUiThreadResultListener;
import com.symetor.framework.transaction.indentityverify.LivDeteExepInfoCletRequest;
import com.symetor.framework.transaction.indentityverify.LivDeteExepInfoCletResponse;
import com.symetor.framework.transaction.indentityverify.LivingDetectFailRegRequest;
import com.symetor.framework.transaction.indentityverify.LivingDetectFailRegResponse;
import com.symetor.framework.util.Base64;

import java.text.SimpleDateFormat;
import java.util.Date;

public class IdentityVerifyFaceController extends CloudAuthenticationBaseController {
    /**
     * Created lazily under the class lock and kept even when authorization fails, so later calls
     * reuse the same object and only the returned value depends on the check.
     */
    private static IdentityVerifyFaceController instance;

    /**
     * 初始化singleton
     */
    private IdentityVerifyFaceController() {
    }

    /**
     * 鉴权通过时返回单例，否则返回null
     */
    private static synchronized IdentityVerifyFaceController getInstance() {
        if (instance == null) {
            instance = new IdentityVerifyFaceController();
        }
        // The check runs on every call, not just the first. Any result other than 1 gives the
        // caller null; for example, a check returning 0 yields null even though instance is
        // already built.
        return 1 == chechAuthorization()
                ? instance : null;
    }

    /**
     * 初始化Application并设置esafeKey后获取单例
     *
     * @param application application
     * @param esafeKey    esafeKey
     * @return 单例
     */
    public synchronized static IdentityVerifyFaceController getInstance(Application application, String esafeKey) {
        // Both settings are applied before delegating to the private getInstance, so the
        // authorization check there runs after they are in place. Both overloads lock the class,
        // so concurrent callers run one at a time.
        initApplication(application);
        EbsSafeManager.setEsafeKey(esafeKey);
        return getInstance();
    }

    /**
     * 调起人脸识别，成功后上送人脸校验
     *
     * @param Stm_Chnl_ID      Stm_Chnl_ID
     * @param Stm_Chnl_Txn_CD  Stm_Chnl_Txn_CD
     * @param Comm_Auth_Fields Comm_Auth_Fields
     * @param UserName         UserName
     * @param UserIDCardNum    UserIDCardNum
     * @param mobileNo         mobileNo
     * @param bean             bean
     * @param listener         listener
     */
    public static void startFaceRecognitionENExt(final Context mContext, final String Stm_Chnl_ID, final String Stm_Chnl_Txn_CD,
                                                 final String Comm_Auth_Fields, final String UserName, final String UserIDCardNum,
                                                 final String mobileNo, IFaceRecognitionListener.FaceActionParamBean bean, final CcbUploadIDcardHelper.ISignContractResultListener listener) {
        // The start methods are static and do not touch the singleton, so they work without
        // getInstance. The bean argument is captured here and returned to the recognition call
        // through getInitFaceActionParamBean.
        FaceModelForSignContractUtils.verify(mContext, new FaceModelForSignContractUtils.ISignContractResultListener() {
            @Override
            public void success(@NonNull IFaceRecognitionListener.SuccessResult result) {
                byte[] img = result.getFaceInfoImgByte();
                // The image bytes and the HMac from the recognition result go to
                // sendIdentityVerifyENExt together with the caller's channel and user fields. The
                // nested openFinish passes its flag and model straight through to the outer
                // listener unchanged.
                CcbUploadIDcardHelper.INSTANCE.sendIdentityVerifyENExt(mContext, Stm_Chnl_ID, Stm_Chnl_Txn_CD, Comm_Auth_Fields, result.getHMac(), UserName, UserIDCardNum, mobileNo, img, new CcbUploadIDcardHelper.ISignContractResultListener() {
                    @Override
                    public void openFinish(boolean isOpenSuccess, SignContractSJPX03Model model) {
                        listener.openFinish(isOpenSuccess, model);
                    }
                });
            }

            @Override
            public void failed(Context context, String errorCode, String errorMsg, IFaceRecognitionListener.SuccessResult result) {
                // Overriding failed suppresses the default error dialog of
                // FaceModelForSignContractUtils' listener. The caller is told first, and the
                // background report is sent only after the caller's failed returns.
                listener.failed(context, errorCode, errorMsg);
                // Only the exact code 6000, compared ignoring case, takes the report that carries
                // the face image. A null, empty or any other code takes the report without an
                // image. Both reports pass an empty Cst_ID.
                if (!TextUtils.isEmpty(errorCode) && "6000".equalsIgnoreCase(errorCode)) {
                    //活体检测不通过时上送人脸信息
                    sendLivingDetectFailReg(context, Stm_Chnl_ID, Stm_Chnl_Txn_CD, "", UserName, UserIDCardNum, errorCode, result.getFaceInfoImgByte());
                } else {
                    //告知后台人脸认证失败
                    sendLivDeteExepInfoClet(context, Stm_Chnl_ID, Stm_Chnl_Txn_CD, "", UserName, UserIDCardNum, errorCode);
                }
            }

            @Override
            public IFaceRecognitionListener.FaceActionParamBean getInitFaceActionParamBean() {
                // Returning the captured bean makes a null argument behave like the base default.
                return bean;
            }

            @Override
            public void cancel() {
                // The base cancel has an empty body, so only the outer listener's cancel has an
                // effect.
                super.cancel();
                listener.cancel();
            }
        });
    }

    /**
     * Same flow as startFaceRecognitionENExt, except that the success path calls
     * sendIdentityVerifyEN. Failure, cancel and parameter handling are identical.
     */
    public static void startFaceRecognitionEN(final Context mContext, final String Stm_Chnl_ID, final String Stm_Chnl_Txn_CD,
                                             final String Comm_Auth_Fields, final String UserName, final String UserIDCardNum,
                                             final String mobileNo, IFaceRecognitionListener.FaceActionParamBean bean, final CcbUploadIDcardHelper.ISignContractResultListener listener) {
        FaceModelForSignContractUtils.verify(mContext, new FaceModelForSignContractUtils.ISignContractResultListener() {
            @Override
            public void success(@NonNull IFaceRecognitionListener.SuccessResult result) {
                byte[] img = result.getFaceInfoImgByte();
                CcbUploadIDcardHelper.INSTANCE.sendIdentityVerifyEN(mContext, Stm_Chnl_ID, Stm_Chnl_Txn_CD, Comm_Auth_Fields, result.getHMac(), UserName, UserIDCardNum, mobileNo, img, new CcbUploadIDcardHelper.ISignContractResultListener() {
                    @Override
                    public void openFinish(boolean isOpenSuccess, SignContractSJPX03Model model) {
                        listener.openFinish(isOpenSuccess, model);
                    }
                });
            }

            @Override
            public void failed(Context context, String errorCode, String errorMsg, IFaceRecognitionListener.SuccessResult result) {
                listener.failed(context, errorCode, errorMsg);
                if (!TextUtils.isEmpty(errorCode) && "6000".equalsIgnoreCase(errorCode)) {
                    //活体检测不通过时上送人脸信息
                    sendLivingDetectFailReg(context, Stm_Chnl_ID, Stm_Chnl_Txn_CD, "", UserName, UserIDCardNum, errorCode, result.getFaceInfoImgByte());
                } else {
                    //告知后台人脸认证失败
                    sendLivDeteExepInfoClet(context, Stm_Chnl_ID, Stm_Chnl_Txn_CD, "", UserName, UserIDCardNum, errorCode);
                }
            }

            @Override
            public IFaceRecognitionListener.FaceActionParamBean getInitFaceActionParamBean() {
                return bean;
            }

            @Override
            public void cancel() {
                super.cancel();
                listener.cancel();
            }
        });
    }

    /**
     * 调起人脸识别，成功后连同客户编号上送人脸校验
     *
     * @param mContext         mContext
     * @param Stm_Chnl_ID      Stm_Chnl_ID
     * @param Stm_Chnl_Txn_CD  Stm_Chnl_Txn_CD
     * @param Comm_Auth_Fields  Comm_Auth_Fields
     * @param Cst_ID            Cst_ID
     * @param UserName          UserName
     * @param UserIDCardNum     UserIDCardNum
     * @param mobileNo          mobileNo
     * @param bean              bean
     * @param listener          listener
     */
    public static void startFaceRecognitionForST(final Context mContext, final String Stm_Chnl_ID, final String Stm_Chnl_Txn_CD,
                                                 final String Comm_Auth_Fields, final String Cst_ID, final String UserName,
                                                 final String UserIDCardNum, final String mobileNo, IFaceRecognitionListener.FaceActionParamBean bean,
                                                 final CcbUploadIDcardHelper.ISignContractResultListener listener) {
        // Same flow as the EN variants, but the success path also passes Cst_ID to
        // sendIdentityVerifyForST. The failure reports below still send an empty Cst_ID rather
        // than this argument.
        FaceModelForSignContractUtils.verify(mContext, new FaceModelForSignContractUtils.ISignContractResultListener() {
            @Override
            public void success(@NonNull IFaceRecognitionListener.SuccessResult result) {
                byte[] img = result.getFaceInfoImgByte();
                CcbUploadIDcardHelper.INSTANCE.sendIdentityVerifyForST(mContext, Stm_Chnl_ID, Stm_Chnl_Txn_CD, Comm_Auth_Fields, result.getHMac(), Cst_ID, UserName, UserIDCardNum, mobileNo, img, new CcbUploadIDcardHelper.ISignContractResultListener() {
                    @Override
                    public void openFinish(boolean isOpenSuccess, SignContractSJPX03Model model) {
                        listener.openFinish(isOpenSuccess, model);
                    }
                });
            }

            @Override
            public void failed(Context context, String errorCode, String errorMsg, IFaceRecognitionListener.SuccessResult result) {
                listener.failed(context, errorCode, errorMsg);
                if (!TextUtils.isEmpty(errorCode) && "6000".equalsIgnoreCase(errorCode)) {
                    //活体检测不通过时上送人脸信息
                    sendLivingDetectFailReg(context, Stm_Chnl_ID, Stm_Chnl_Txn_CD, "", UserName, UserIDCardNum, errorCode, result.getFaceInfoImgByte());
                } else {
                    //告知后台人脸认证失败
                    sendLivDeteExepInfoClet(context, Stm_Chnl_ID, Stm_Chnl_Txn_CD, "", UserName, UserIDCardNum, errorCode);
                }
            }

            @Override
            public IFaceRecognitionListener.FaceActionParamBean getInitFaceActionParamBean() {
                return bean;
            }

            @Override
            public void cancel() {
                super.cancel();
                listener.cancel();
            }
        });
    }

    /**
     * 活体检测失败时，上送人脸信息
     *
     * @param mContext       mContext
     * @param Stm_Chnl_ID    Stm_Chnl_ID
     * @param Stm_Chnl_Txn_CD Stm_Chnl_Txn_CD
     * @param Cst_ID         Cst_ID
     * @param UserName       UserName
     * @param UserIDCardNum  UserIDCardNum
     * @param Ext_Stm_StCd   Ext_Stm_StCd
     * @param UserAvatar     UserAvatar
     */
    private static void sendLivingDetectFailReg(Context mContext, String Stm_Chnl_ID, String Stm_Chnl_Txn_CD, String Cst_ID, String UserName, String UserIDCardNum,
                                         String Ext_Stm_StCd, byte[] UserAvatar) {
        MbsLogManager.logI("sendLivingDetectFailReg");
        // Nothing is sent unless the channel ID is 1351 and the transaction code is FACE-CQZW,
        // both compared ignoring case. For any other pair, including empty values, the method only
        // logs.
        if (!TextUtils.isEmpty(Stm_Chnl_ID) && !TextUtils.isEmpty(Stm_Chnl_Txn_CD)
                && "1351".equalsIgnoreCase(Stm_Chnl_ID)
                && "FACE-CQZW".equalsIgnoreCase(Stm_Chnl_Txn_CD)) {
            // The anonymous subclass overrides overrideParams only to call super, so the request
            // behaves like the base LivingDetectFailRegRequest.
            LivingDetectFailRegRequest subRequest = new LivingDetectFailRegRequest() {
                @Override
                protected void overrideParams() {
                    super.overrideParams();
                }
            };
            // Pattern yyyyMMddHHmmss gives a 14-digit string taken from the device clock at the
            // moment the report is built.
            subRequest.SYSTEM_TIME = getSystemTime("yyyyMMddHHmmss");
            subRequest.Stm_Chnl_ID = Stm_Chnl_ID;
            subRequest.Stm_Chnl_Txn_CD = Stm_Chnl_Txn_CD;
            subRequest.Cst_ID = Cst_ID;
            subRequest.Cst_Nm = UserName;
            subRequest.CrdTp_Cd = "1010";    //1010-居民身份证
            subRequest.Crdt_No = UserIDCardNum;
            subRequest.Ext_Stm_StCd = Ext_Stm_StCd;
            subRequest.Mftr_Str_VNo = "02||01||01||01||3.7.3.04";
            // A null image leaves base64_ECD_Txn_Inf unset, and the request is still sent without
            // it.
            if (UserAvatar != null) {
                subRequest.base64_ECD_Txn_Inf = Base64.Encode(UserAvatar);
            }
            // UI display is turned off for this request. Together with the empty showErrDialog
            // below, this keeps a failed report from showing anything to the user.
            subRequest.setShowUi(false);
            subRequest.send(new RunUiThreadResultListener<LivingDetectFailRegResponse>(mContext) {

                @Override
                public void onResult(LivingDetectFailRegResponse result, Exception error) {
                    // Runs for every outcome, including when error is non-null, and logs the same
                    // text each time; the response is never read.
                    MbsLogManager.logD("sendLivingDetectFailReg success");
                    // 不关心返回结果
                }

                @Override
                protected void showErrDialog(Context context, String consultCode, String errCode) {
                    // 不展示错误提示
                }
            });
        }

    }

    /**
     * 活体检测异常时，上送异常信息
     *
     * @param mContext       mContext
     * @param Stm_Chnl_ID    Stm_Chnl_ID
     * @param Stm_Chnl_Txn_CD Stm_Chnl_Txn_CD
     * @param Cst_ID         Cst_ID
     * @param UserName       UserName
     * @param UserIDCardNum  UserIDCardNum
     * @param Ext_Stm_StCd   Ext_Stm_StCd
     */
    private static void sendLivDeteExepInfoClet(Context mContext, String Stm_Chnl_ID, String Stm_Chnl_Txn_CD, String Cst_ID, String UserName, String UserIDCardNum,
                                                String Ext_Stm_StCd) {
        MbsLogManager.logI("sendLivDeteExepInfoClet");
        // Same channel and transaction filter as sendLivingDetectFailReg. This report carries the
        // error code in Ext_Stm_StCd but no image.
        if (!TextUtils.isEmpty(Stm_Chnl_ID) && !TextUtils.isEmpty(Stm_Chnl_Txn_CD)
                && "1351".equalsIgnoreCase(Stm_Chnl_ID)
                && "FACE-CQZW".equalsIgnoreCase(Stm_Chnl_Txn_CD)) {
            LivDeteExepInfoCletRequest subRequest = new LivDeteExepInfoCletRequest() {
                @Override
                protected void overrideParams() {
                    super.overrideParams();
                }
            };
            subRequest.SYSTEM_TIME = getSystemTime("yyyyMMddHHmmss");
            subRequest.Stm_Chnl_ID = Stm_Chnl_ID;
            subRequest.Stm_Chnl_Txn_CD = Stm_Chnl_Txn_CD;
            subRequest.Cst_ID = Cst_ID;
            subRequest.Cst_Nm = UserName;
            subRequest.CrdTp_Cd = "1010";    //1010-居民身份证
            subRequest.Crdt_No = UserIDCardNum;
            subRequest.Ext_Stm_StCd = Ext_Stm_StCd;
            subRequest.Mftr_Str_VNo = "02||01||01||01||3.7.3.04";
            // As in the other report, there is no UI and no error dialog, and the response is
            // discarded.
            subRequest.setShowUi(false);
            subRequest.send(new RunUiThreadResultListener<LivDeteExepInfoCletResponse>(mContext) {

                @Override
                public void onResult(LivDeteExepInfoCletResponse result, Exception error) {
                    MbsLogManager.logD("sendLivDeteExepInfoClet success");
                    // 不关心返回结果
                }

                @Override
                protected void showErrDialog(Context context, String consultCode, String errCode) {
                    // 不展示错误提示
                }
            });
        }

    }

    private static String getSystemTime(String formatiton) {
        // A new formatter is built on each call, using the default locale and time zone.
        // formatiton must be a valid SimpleDateFormat pattern, or the constructor throws
        // IllegalArgumentException.
        SimpleDateFormat format = new SimpleDateFormat(formatiton);
        Date date = new Date(System.currentTimeMillis());
        return format.format(date);
    }

}
