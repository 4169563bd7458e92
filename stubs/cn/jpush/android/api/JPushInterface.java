/*
 * Stand-in for JPush (cn.jpush.android.api.JPushInterface), the push service SDK: only the calls
 * the app makes. The alias is kept in the app's preferences; while push runs and an alias is set,
 * a background thread fetches, every few seconds, the messages the back-end stand-in keeps for
 * that alias (transaction JPushMessages, through the app's RetrofitClient) and hands each one to
 * the app as JPush does, by the broadcast ACTION_MESSAGE_RECEIVED within the app's package.
 */
package cn.jpush.android.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.constant.Hosts;
import com.symetor.fintech.app.commons.http.retrofit.RetrofitClient;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class JPushInterface {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static final String TAG = "JPush";
    private static final String SP_NAME = "jpush_stand_in";
    private static final String KEY_ALIAS = "alias";
    private static final long POLL_INTERVAL_MS = 5000;

    private static Context sContext;
    private static volatile boolean sStopped;
    private static boolean sDebug;
    private static Thread sPoller;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /**
     * Starts the service: the message fetch runs from now on while push is not stopped.
     */
    public static synchronized void init(Context context) {
        sContext = context.getApplicationContext();
        if (sPoller == null) {
            sPoller = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        try {
                            Thread.sleep(POLL_INTERVAL_MS);
                            fetchMessages();
                        } catch (InterruptedException e) {
                            return;
                        } catch (Exception e) {
                            log("fetch failed: " + e);
                        }
                    }
                }
            }, "jpush-stand-in");
            sPoller.setDaemon(true);
            sPoller.start();
        }
    }

    public static void stopPush(Context context) {
        sStopped = true;
    }

    public static void resumePush(Context context) {
        sStopped = false;
    }

    /**
     * Keeps the alias messages are addressed to; the sequence only tags the request.
     */
    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
        log("alias " + sequence + " = " + alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().remove(KEY_ALIAS).apply();
        log("alias " + sequence + " deleted");
    }

    /**
     * Page statistics of the real SDK: only logged here.
     */
    public static void onResume(Activity activity) {
        log("resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        log("pause " + activity.getClass().getSimpleName());
    }

    private static void fetchMessages() throws Exception {
        String alias = sContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_ALIAS, "");
        if (sStopped || Hosts.getInstance().getBaseUrl() == null || alias.trim().length() == 0) {
            return;
        }
        JSONObject request = new JSONObject();
        request.put("alias", alias);
        JSONObject answer = RetrofitClient.getInstance().getApiService(PushApi.class).messages(request).execute().body();
        JSONArray messages = answer == null ? null : answer.getJSONArray("messages");
        for (int i = 0; messages != null && i < messages.size(); i++) {
            JSONObject message = messages.getJSONObject(i);
            Intent intent = new Intent(ACTION_MESSAGE_RECEIVED).setPackage(sContext.getPackageName())
                    .putExtra(EXTRA_TITLE, message.getString("title"))
                    .putExtra(EXTRA_MESSAGE, message.getString("message"))
                    .putExtra(EXTRA_EXTRA, message.getString("extras"));
            sContext.sendBroadcast(intent);
            log("message for " + alias + ": " + message);
        }
    }

    /**
     * The push server's message box, kept by the back-end stand-in.
     */
    public interface PushApi {
        String BASE_IP = Hosts.getInstance().getBaseUrl();

        @POST("JPushMessages")
        Call<JSONObject> messages(@Body JSONObject request);
    }

    private static void log(String msg) {
        if (sDebug) {
            Log.d(TAG, msg);
        }
    }
}
