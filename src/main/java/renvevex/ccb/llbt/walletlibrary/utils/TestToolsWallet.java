package renvevex.ccb.llbt.walletlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Network switch step of the wallet. In the maker's test builds it asked whether the network
 * (intranet or internet) had been switched; in this build there is nothing to switch, so the step
 * goes on at once, on the UI thread (the page's JS calls come on another thread).
 */
public class TestToolsWallet {

    private static final TestToolsWallet INSTANCE = new TestToolsWallet();

    public static TestToolsWallet getInstance() {
        return INSTANCE;
    }

    public void switchingNetwork(Context context, String title, String message, final OnListener listener) {
        RenveVexSdkLog.getInstance().d("TestToolsWallet", title + ": " + message);
        Runnable ok = new Runnable() {
            @Override
            public void run() {
                listener.ok(0, null);
            }
        };
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(ok);
        } else {
            new Handler(Looper.getMainLooper()).post(ok);
        }
    }

    public interface OnListener {
        void ok(int requestCode, Object result);
    }
}
