/*
 * Keeps one lazily created instance and opens the wallet screen: every entry of the caller's
 * string map becomes an intent extra, then WalletMainActivity starts with those extras.
 */
package renvevex.ccb.llbt.walletlibrary;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class WalletController {

    private static WalletController instant;

    /**
     * The second null check inside the class lock stops a thread that waited on the lock from
     * building another instance.
     */
    public static WalletController getInstance() {
        if (instant == null) {
            synchronized (WalletController.class) {
                if (instant == null) {
                    instant = new WalletController();
                }
            }
        }
        return instant;
    }

    /**
     * 打开钱包页面
     *
     * @param context   上下文
     * @param parameter 传给页面的参数集合
     *
     */
    public void  toWallet(Context context ,HashMap<String, String> parameter) {
        Intent intent= new Intent();
        // Keys become extra names unchanged, and the wallet screen reads only the names it knows.
        Iterator keys = parameter.entrySet().iterator();
        while (keys.hasNext()) {
            Map.Entry<String, String> parm = (Map.Entry) keys.next();
            intent.putExtra(parm.getKey(), parm.getValue());
        }
        intent.setClass(context,WalletMainActivity.class);
        context.startActivity(intent);
    }
}
