/*
 * Writes debug lines through android.util.Log using one shared instance.
 */
package renvevex.ccb.llbt.walletlibrary.utils;

import android.util.Log;

/**
 * Log of the wallet library.
 */
public class RenveVexSdkLog {

    private static final RenveVexSdkLog INSTANCE = new RenveVexSdkLog();

    public static RenveVexSdkLog getInstance() {
        return INSTANCE;
    }

    public void d(String tag, String msg) {
        // String.valueOf logs a null message as the text "null".
        Log.d(tag, String.valueOf(msg));
    }
}
