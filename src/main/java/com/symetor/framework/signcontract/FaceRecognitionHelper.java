/*
 * Keeps the listener for a face recognition run in the enum's single instance, not in the Intent.
 * Each call replaces the listener stored before, so getListener always returns the one from the
 * latest call.
 */
package com.symetor.framework.signcontract;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.symetor.framework.security.facerecognition.CcbFaceIntentActivity;
import com.symetor.framework.security.facerecognition.listener.IFaceRecognitionListener;

/**
 * Starts the liveness host screen and keeps the listener it reports to.
 */
public enum FaceRecognitionHelper {
    INSTANCE;

    private IFaceRecognitionListener mListener;

    public IFaceRecognitionListener getListener() {
        return mListener;
    }

    /**
     * Opens CcbFaceIntentActivity; the listener's action settings go with it as extras.
     */
    public void callFaceRecognition(Context context, IFaceRecognitionListener listener) {
        mListener = listener;
        Intent intent = new Intent(context, CcbFaceIntentActivity.class);
        IFaceRecognitionListener.FaceActionParamBean bean = listener.getInitFaceActionParamBean();
        // With a null bean the screen starts without the difficulty and action count extras.
        if (bean != null) {
            intent.putExtra(CcbFaceIntentActivity.FACE_DIFFICULTY, bean.difficulty);
            intent.putExtra(CcbFaceIntentActivity.FACE_COUNT, bean.actionCount);
        }
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
