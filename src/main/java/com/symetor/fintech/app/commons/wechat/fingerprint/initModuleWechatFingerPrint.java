/*
 * Initializes the SOTER library for scene 1, the same scene fingerprintAuth requests. When init
 * succeeds it clears every stored key and then prepares a new auth key through the manager; a
 * failure is only logged with its code and message.
 */
package com.symetor.fintech.app.commons.wechat.fingerprint;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.tencent.soter.wrapper.SoterWrapperApi;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessCallback;
import com.tencent.soter.wrapper.wrap_callback.SoterProcessNoExtResult;
import com.tencent.soter.wrapper.wrap_task.InitializeParam;

public final class initModuleWechatFingerPrint {

    public static void initialize(Context context, String... myParam) {
        InitializeParam param = new InitializeParam.InitializeParamBuilder()
                .setScenes(1)
                .build();

        SoterWrapperApi.init(context, new SoterProcessCallback<SoterProcessNoExtResult>() {
            @Override
            public void onResult(@NonNull SoterProcessNoExtResult result) {
                if (result.isSuccess()) {
                    Log.e("微信指纹认证--","初始化成功" );
                    // Keys are cleared first so that postAuthKey below always starts from an empty
                    // store.
                    WeChatFingerPrintManager.getInstance().cleanKey();//清除本地密钥
                    WeChatFingerPrintManager.getInstance().postAuthKey();//注册密钥
                } else {
                    Log.e("微信指纹认证--",result.errCode+"初始化失败"+result.errMsg );
                }
            }

        }, param);
    }

}
