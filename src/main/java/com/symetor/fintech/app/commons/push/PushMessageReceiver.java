package com.symetor.fintech.app.commons.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * Receives JPush's custom messages and passes each one on in the app as the
 * JpushUtil.MESSAGE_RECEIVED_ACTION broadcast (title, message, extras). A message whose extras
 * carry {"type": "remoteLogin"} means the account logged in on another device: while the main
 * screen is in front it opens the forced re-login screen.
 */
public class PushMessageReceiver extends BroadcastReceiver {

    public static final String TYPE_REMOTE_LOGIN = "remoteLogin";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        Intent message = new Intent(JpushUtil.MESSAGE_RECEIVED_ACTION)
                .putExtra(JpushUtil.KEY_TITLE, intent.getStringExtra(JPushInterface.EXTRA_TITLE))
                .putExtra(JpushUtil.KEY_MESSAGE, intent.getStringExtra(JPushInterface.EXTRA_MESSAGE))
                .putExtra(JpushUtil.KEY_EXTRAS, extras);
        LocalBroadcastManager.getInstance(context).sendBroadcast(message);
        if (isRemoteLogin(extras) && MemoryData.isRemoteLogin()) {
            context.startActivity(new Intent(context, RemoteLoginDialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    private static boolean isRemoteLogin(String extras) {
        if (JpushUtil.isEmpty(extras)) {
            return false;
        }
        try {
            return TYPE_REMOTE_LOGIN.equals(new JSONObject(extras).optString("type"));
        } catch (JSONException e) {
            LogUtils.e("push extras are not JSON: " + extras);
            return false;
        }
    }
}
