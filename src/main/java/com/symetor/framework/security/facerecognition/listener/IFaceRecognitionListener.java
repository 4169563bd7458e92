/*
 * Defines the callback contract that the face check reports to: success, failed and cancel are
 * abstract, and both parameter getters return null unless a subclass overrides them. SuccessResult
 * carries the outcome as a byte array and a string, and its getters log each read.
 */
package com.symetor.framework.security.facerecognition.listener;

import android.content.Context;
import android.support.annotation.NonNull;

import com.symetor.common.log.MbsLogManager;

public abstract class IFaceRecognitionListener {
    private static final String TAG = IFaceRecognitionListener.class.getSimpleName();

    /**
     * 人脸认证成功返回结果
     */
    public abstract void success(@NonNull SuccessResult successResult);

    /**
     * 人脸认证失败返回结果
     */
    public abstract void failed(Context context, String errorCode, String errorMsg, SuccessResult successResult);

    /**
     * 用户取消认证
     */
    public abstract void cancel();

    /**
     * 获取人脸参数封装
     * 用于可参数化定制
     */
    public FaceParamBean getInitFaceParamBean() {
        // Null means no custom theme settings are supplied.
        return null;
    }

    public static class FaceParamBean {
        /**
         * 栏背景颜色
         */
        public String mThemeColor;

        /**
         * 栏样式
         */
        public String mThemeColorType;
    }

    /**
     * 人脸认证成功返回结果
     */
    public static class SuccessResult {

        /**
         * Both fields are set only by the constructor and may be null.
         */
        private byte[] faceInfos;
        private String HMac;


        public SuccessResult(byte[] faceInfos, String HMac) {
            this.faceInfos = faceInfos;
            this.HMac = HMac;
        }


        /**
         * 获取人脸信息图片的byte
         */
        public byte[] getFaceInfoImgByte() {
            MbsLogManager.logI("getFaceInfoImgByte()");
            byte[] faceInfoImgByte = null;
            // A null value is returned as is after a warning; an empty array gets no warning.
            if (faceInfos == null) {
                MbsLogManager.logW("getFaceInfoImgByte() empty.");
                faceInfoImgByte = null;
            } else {
                faceInfoImgByte = faceInfos;
            }
            return faceInfoImgByte;
        }

        /**
         * 获取动作图片的HMac
         */
        public String getHMac() {
            MbsLogManager.logI("getHMac()");
            String HMacStr = null;
            // Only null triggers the warning, so the empty string from a failure other than 6000
            // passes through silently.
            if (HMac == null) {
                MbsLogManager.logW("getHMac() empty.");
                HMacStr = null;
            } else {
                HMacStr = HMac;
            }
            return HMacStr;
        }

    }

    /**
     * 获取人脸动作参数封装
     * 用于可参数化定制
     */
    public FaceActionParamBean getInitFaceActionParamBean() {
        // Null means no custom action settings are supplied.
        return null;
    }

    /**
     * The difficulty values 1 to 4 match LIVENESS_EASY through LIVENESS_HELL in
     * CcbFaceIntentActivity.
     */
    public static class FaceActionParamBean {
        /**
         * 设置活体检测难度等级(1~4,对应简单、一般、困难、地狱)
         */
        public int difficulty;

        /**
         * 设置活体检测的动作个数
         */
        public int actionCount;

        public String selectAction;

    }
}
