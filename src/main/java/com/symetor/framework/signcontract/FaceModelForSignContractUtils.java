/*
 * Wraps the face recognition call so that callers only need to subclass a small listener with
 * defaults. verify builds an adapter that forwards cancel, success and failure from
 * FaceRecognitionHelper.INSTANCE to the given ISignContractResultListener. The same adapter
 * answers the recognition helper's request for initial action parameters from that listener. The
 * listener's defaults show an error dialog on failure and supply no parameters.
 */
package com.symetor.framework.signcontract;

import android.content.Context;
import android.support.annotation.NonNull;

import com.symetor.common.log.MbsLogManager;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.framework.ui.widget.CcbDialogUtil;

/**
 * 创建面部模型供签署协议等操作时使用
 */
public class FaceModelForSignContractUtils {
    private static final String TAG = FaceModelForSignContractUtils.class.getSimpleName();

    /**
     * Protected and static, so classes in this package, such as the identity controller, can call
     * it without an instance. Nothing is returned; every outcome arrives through the listener.
     */
    protected static void verify(Context context, final ISignContractResultListener listener) {
        MbsLogManager.logI("createModel context = " + context + ", listener = " + listener + ",");
        // A null listener ends the call before face recognition is started, so no callback will
        // ever fire.
        if (listener == null) {
            MbsLogManager.logW("listener is null, return.");
            return;
        }
        FaceRecognitionHelper.INSTANCE.callFaceRecognition(context, new IFaceRecognitionListener() {
            @Override
            public void cancel() {
                MbsLogManager.logI("cancel()");
                listener.cancel();
            }

            @Override
            public void success(@NonNull SuccessResult faceResultStream) {
                listener.success(faceResultStream);
            }

            @Override
            public void failed(Context context, String errorCode, String errorMsg, SuccessResult result) {
                MbsLogManager.logI("failed() context = " + context + ", errCode = " + errorCode + ", errMsg = " + errorMsg + ",");
                listener.failed(context, errorCode, errorMsg, result);
            }

            @Override
            public FaceActionParamBean getInitFaceActionParamBean() {
                return listener.getInitFaceActionParamBean();
            }
        });
    }

    /**
     * Only success must be implemented; cancel does nothing, failed shows a dialog and the
     * parameter getter returns null unless overridden.
     */
    public static abstract class ISignContractResultListener {
        /**
         * 用户取消
         */
        public void cancel() {

        }

        /**
         * 获取成功后的返回信息
         *
         * @param result result
         */
        public abstract void success(@NonNull IFaceRecognitionListener.SuccessResult result);

        /**
         * 获取失败返回，默认弹出错误提示
         *
         * @param context   上下文
         * @param errorCode errorCode
         * @param errorMsge errorMsge
         * @param result    result
         */
        public void failed(Context context, String errorCode, String errorMsge, IFaceRecognitionListener.SuccessResult result) {
            // Default failure handling passes an empty string as the dialog's first text argument,
            // along with the message and code. A subclass that overrides failed replaces this
            // dialog entirely.
            CcbDialogUtil.showConsultCodeDialog(context, "", errorMsge, errorCode);
        }

        /**
         * 需要向人脸SDK传入初始化参数，可通过这个方法传入
         */
        public IFaceRecognitionListener.FaceActionParamBean getInitFaceActionParamBean() {
            // The adapter in verify forwards this null to the recognition call unless a subclass
            // overrides this method to supply parameters.
            return null;
        }
    }
}
