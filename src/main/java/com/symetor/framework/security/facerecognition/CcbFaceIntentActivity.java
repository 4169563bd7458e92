/*
 * Runs the liveness SDK's face check behind an invisible activity and reports the outcome to the
 * listener held by FaceRecognitionHelper.INSTANCE. onCreate gives the SDK the key from
 * EbsSafeManager and starts its screen for result. onActivityResult then finishes this activity
 * and calls success or failed. The SDK instance is kept in a field because the result step reads
 * images and error text from it.
 */
package com.symetor.framework.security.facerecognition;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.symetor.common.log.MbsLogManager;
import com.symetor.common.safe.EbsSafeManager;
import com.symetor.framework.app.CcbActivity;
import com.symetor.framework.app.CcbActivityManager;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;
import com.symetor.framework.signcontract.FaceRecognitionHelper;
import com.tendyron.liveness.impl.LivenessInstance;
import com.tendyron.liveness.impl.LivenessInterface;

/**
 * <p>人脸认证</p>
 */
public class CcbFaceIntentActivity extends CcbActivity {

    /**
     * Request code for the SDK launch; onActivityResult handles only results that carry this
     * value.
     */
    public static final int REQUEST_CODE_FACE = 1;

    /**
     * Success is reported only when the SDK returns this code together with non-null data.
     */
    public static final int RESULT_SUCCESS = 0;

    private LivenessInterface liveness;//活体检测SDK实例

    public static final String FACE_INTENT_TYPE = "FACE_INTENT_TYPE";

    public static final String FACE_DIFFICULTY = "FACE_DIFFICULTY";
    public static final String FACE_VOICE = "FACE_VOICE";
    public static final String FACE_COUNT = "FACE_COUNT";
    public static final String FACE_QUALITY = "FACE_QUALITY";

    /**
     * These are the launch settings used in onCreate: hard difficulty, voice prompts on, and a
     * sequence of three actions from getSequences.
     */
    private int difficulty = LIVENESS_HARD;
    private boolean voice = true;
    private int count = 3;
    private String mRequestType;

    public static final int LIVENESS_EASY = 1;
    public static final int LIVENESS_NORMAL = 2;
    public static final int LIVENESS_HARD = 3;
    public static final int LIVENESS_HELL = 4;
    private int mQuality = 80;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //设置透明主题
        setTheme(android.R.style.Theme_Translucent_NoTitleBar);
        super.onCreate(savedInstanceState);
        setContentView(new View(this));
        liveness = LivenessInstance.getInstance();
        liveness.setEsafeKey(EbsSafeManager.getEsafeKey());
        liveness.startLivenessActivityForResult(this, REQUEST_CODE_FACE, difficulty, voice, liveness.getSequences(count));
        mRequestType = getIntent().getStringExtra(FACE_INTENT_TYPE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_FACE://人脸识别结果
                if (resultCode == RESULT_SUCCESS && data != null) {
                    // Origin images become the byte payload of SuccessResult, and result images
                    // become its HMac string.
                    finish();
                    FaceRecognitionHelper.INSTANCE.getListener().success(new IFaceRecognitionListener.SuccessResult(liveness.getLivenessOriginImages(data), liveness.getLivenessResultImages(data)));
                } else {
                    finish();
                    // The string compare matches only resultCode 6000. With 6000 the SDK images
                    // are still passed along with the error; any other code sends null bytes and
                    // an empty HMac.
                    if ("6000".equalsIgnoreCase(String.valueOf(resultCode))) {//6000 时仍回传检测图片
                        FaceRecognitionHelper.INSTANCE.getListener().failed(CcbActivityManager.getInstance().getTopActivity(), String.valueOf(resultCode),
                                liveness.getLivenessErrorMessage(resultCode), new IFaceRecognitionListener.SuccessResult(liveness.getLivenessOriginImages(data), liveness.getLivenessResultImages(data)));
                    } else {
                        FaceRecognitionHelper.INSTANCE.getListener().failed(CcbActivityManager.getInstance().getTopActivity(), String.valueOf(resultCode),
                                liveness.getLivenessErrorMessage(resultCode), new IFaceRecognitionListener.SuccessResult(null, ""));
                    }
                }
                break;
            // Results for any other request code are logged and close the activity without calling
            // the listener.
            default:
                MbsLogManager.logE("CcbFaceIntentActivity" + " onActivityResult default");
                finish();
                break;
        }
    }
}
