/*
 * Wraps the SOTER wrapper library in one process-wide instance that runs a fingerprint prompt and
 * signs a fresh random challenge with it. fingerprintAuth builds the request with a new canceller
 * and a state callback that forwards prompt events to authResultCallBack. The signing outcome
 * arrives later at soterProcessAuthenticationResult, which maps it to a fid and CPU id or to codes
 * 1001 to 1004 for signResultCallBack. Both listener fields are read only when events fire, so
 * setting them before calling fingerprintAuth is enough for that call to reach them. A library
 * error during the prompt is passed with its raw code to both listeners.
 */
package com.symetor.fintech.app.commons.wechat.fingerprint;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.Toast;

import com.symetor.fintech.app.commons.wechat.fingerprint.viewinterface.AuthResultCallBack;
import com.symetor.fintech.app.commons.wechat.fingerprint.viewinterface.SignResultCallBack;
import com.tencent.soter.core.SoterCore;
import com.tencent.soter.wrapper.SoterWrapperApi;
import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricCanceller;
import com.tencent.soter.wrapper.wrap_biometric.SoterBiometricStateCallback;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessAuthenticationResult;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessKeyPreparationResult;
import com.tencent.soter.wrapper.wrap_task.AuthenticationParam;

import java.util.UUID;

public class WeChatFingerPrintManager {

    /**
     * Marked volatile so the double-checked lock in getInstance cannot hand another thread a
     * reference to a half-built object.
     */
    private static volatile WeChatFingerPrintManager instance;

    /**
     * Replaced on every fingerprintAuth call, so cancelAuth can only stop the most recent prompt.
     */
    private SoterBiometricCanceller mCanceller = null;
    /**
     * There is one listener of each kind for the whole process, because the manager is a
     * singleton; setting a new one replaces the old one for every caller.
     */
    public SignResultCallBack signResultCallBack;

    public AuthResultCallBack authResultCallBack;

    public AuthResultCallBack getAuthResultCallBack() {
        return authResultCallBack;
    }

    public void setAuthResultCallBack(AuthResultCallBack authResultCallBack) {
        this.authResultCallBack = authResultCallBack;
    }

    public SignResultCallBack getSignResultCallBack() {
        return signResultCallBack;
    }

    public void setSignResultCallBack(SignResultCallBack signResultCallBack) {
        this.signResultCallBack = signResultCallBack;
    }

    private WeChatFingerPrintManager() {

    }

    /**
     * The first null check skips locking once the instance exists, and the second check inside the
     * lock stops two threads that both saw null from each creating an instance.
     */
    public static WeChatFingerPrintManager getInstance() {
        if (instance == null) {
            synchronized (WeChatFingerPrintManager.class) {
                if (instance == null) {
                    instance = new WeChatFingerPrintManager();
                }
            }
        }
        return instance;
    }

    public void postAuthKeyexecute() {
        new AsyncTask<Void, Integer, Boolean>() {
            protected Boolean doInBackground(Void... param) {
                return null;
            }

            protected void onPostExecute(Boolean result) {
            }
        }.execute();
    }

    /**
     * Asks the library to prepare the auth key; the result is only logged, together with whether
     * SOTER is supported and initialized, and no listener hears of it. initialize calls this right
     * after clearing all keys.
     */
    public void postAuthKey() {
        SoterWrapperApi.prepareAuthKey(new SoterProcessCallback<SoterProcessKeyPreparationResult>() {
                                                     @Override
                                                    public void onResult(@NonNull SoterProcessKeyPreparationResult finishGenerateAuthKey) {
                                                        if (finishGenerateAuthKey.isSuccess()) {
                                                            Log.e("微信指纹认证--", "authKey成功"+SoterWrapperApi.isSupportSoter()+SoterWrapperApi.isInitialized());
                                                        } else {
                                                            Log.e("微信指纹认证--", finishGenerateAuthKey.errCode+"authKey失败"+finishGenerateAuthKey.errMsg+"---"+SoterWrapperApi.isSupportSoter()+"---"+SoterWrapperApi.isInitialized());
                                                        }
                                                    }
                                                },
                false, true, 1, null, null);
    }



    /**
     * Shared by every fingerprintAuth call; with no sign listener set, results are only logged.
     * The library codes 1006, 1005, 3 and 1027 become 1001, 1020 becomes 1002, 1021 becomes 1003,
     * and any other failure becomes 1004; for example errCode 1027 reaches onFailure(1001), and
     * errCode 7 reaches onFailure(1004).
     */
    private SoterProcessCallback<SoterProcessAuthenticationResult> soterProcessAuthenticationResult = new SoterProcessCallback<SoterProcessAuthenticationResult>() {
        @Override
        public void onResult(@NonNull SoterProcessAuthenticationResult authSignResult) {
                // challenge signed successfully: pass fid and cpu id on to the sign callback
                if (authSignResult.isSuccess()) {
                    if (signResultCallBack != null) {
                        signResultCallBack.onSuccess(authSignResult.getExtData().getFid(), authSignResult.getExtData().getCpuId());
                    }
                    Log.i("微信指纹认证--", authSignResult.getExtData().toString());
                } else if (authSignResult.errCode == 1006
                        || authSignResult.errCode == 1005
                        || authSignResult.errCode == 3
                        || authSignResult.errCode == 1027) {
                    if (signResultCallBack != null) {
                        signResultCallBack.onFailure(1001);
                    }
                    Log.i("微信指纹认证--1001", authSignResult.errMsg +  "--" + authSignResult.errCode);
                } else if (authSignResult.errCode == 1020) {
                    if (signResultCallBack != null) {
                        signResultCallBack.onFailure(1002);
                    }
                    Log.i("微信指纹认证--1002", authSignResult.errMsg +  "--" + authSignResult.errCode);
                } else if (authSignResult.errCode == 1021) {
                    if (signResultCallBack != null) {
                        signResultCallBack.onFailure(1003);
                    }
                    Log.i("微信指纹认证--1003", authSignResult.errMsg + "--" + authSignResult.errCode);
                } else {
                    if (signResultCallBack != null) {
                        signResultCallBack.onFailure(1004);
                    }
                    Log.i("微信指纹认证--1004", authSignResult.errMsg + "--" + authSignResult.errCode);
                }
        }
    };


    /**
     * Shows the fingerprint prompt and signs a fresh random challenge for scene 1, so no two
     * signatures are alike. Prompt progress goes to authResultCallBack, and the signature result
     * goes to signResultCallBack.
     */
    public void fingerprintAuth(final Context context) {
        if(mCanceller != null){
            mCanceller = null;
        }
        // A new canceller per call, handed to the builder below, lets cancelAuth reach this prompt
        // rather than an earlier one.
        mCanceller = new SoterBiometricCanceller();
        AuthenticationParam.AuthenticationParamBuilder paramBuilder = new AuthenticationParam.AuthenticationParamBuilder()
                .setScene(1) // 验证场景
                .setContext(context)
                .setBiometricType(1) // 指纹
                .setSoterBiometricCanceller(mCanceller)  // use this if developer want to cancel or stop authentication and biometric prompt.
                .setPrefilledChallenge(UUID.randomUUID().toString());
        // Covers prompt events only; the signature itself is reported separately, through the
        // callback passed to requestAuthorizeAndSign.
        paramBuilder.setSoterBiometricStateCallback(new SoterBiometricStateCallback() {
            @Override
            public void onStartAuthentication() {
                Log.e("微信指纹认证--", "onStartAuthentication");
                if(authResultCallBack != null) {
                    authResultCallBack.onAuthStart();
                }
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                Log.e("微信指纹认证--", "onAuthenticationHelp");
            }

            @Override
            public void onAuthenticationSucceed() {
                Toast.makeText(context, "微信指纹认证成功", Toast.LENGTH_LONG).show();
                Log.e("微信指纹认证--", "onAuthenticationSucceed");
                if(authResultCallBack != null) {
                    authResultCallBack.onAuthSuccess();
                }
            }

            // A rejected finger is reported to the auth listener only, always as 2001; the sign
            // listener is not told.
            @Override
            public void onAuthenticationFailed() {

                Log.e("微信指纹认证--", "onAuthenticationHelp");
                if(authResultCallBack != null) {
                    authResultCallBack.onAuthFailure(2001);
                }
            }

            // Cancellation only logs, so neither listener learns that the prompt was closed.
            @Override
            public void onAuthenticationCancelled() {
                Log.e("微信指纹认证--", "onAuthenticationCancelled");
            }

            // The raw library code goes to both listeners, so the sign listener can get codes
            // outside 1001 to 1004 here.
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errorString) {
                if(authResultCallBack!= null ){
                    authResultCallBack.onAuthFailure(errorCode);
                }
                if(signResultCallBack != null){
                    signResultCallBack.onFailure(errorCode);
                }
                Log.e("微信指纹认证--", "onAuthenticationError"+errorCode+"--"+errorString );
            }
        });

        // Starts the prompt and returns at once; the signing result comes later through
        // soterProcessAuthenticationResult.
        SoterWrapperApi.requestAuthorizeAndSign(soterProcessAuthenticationResult, paramBuilder.build());
    }

    /**
     * initialize calls this before postAuthKey, so each successful init prepares the key again
     * from an empty store.
     */
    public void cleanKey(){
        SoterWrapperApi.clearAllKey();
    }


    /**
     * 返回true表示设备不支持指纹生物识别
     */
    public boolean isWeChatSoter(Context context) {

                return !SoterCore.isSupportBiometric(context,1) ;
    }

    public void releaseWeChatFingerPrint(){

    }

    /**
     * Does nothing before the first fingerprintAuth call; the cancel request is asynchronous, so
     * it returns before the prompt closes.
     */
    public void cancelAuth(){
        if(mCanceller != null){
            mCanceller.asyncCancelBiometricAuthentication();
        }
    }


    /**
     * @功能描述: 当你想要关闭整个库的时候，调用这个方法。
     */
    public void stopAllSoterTask(){
        SoterWrapperApi.tryStopAllSoterTask();
    }
}
