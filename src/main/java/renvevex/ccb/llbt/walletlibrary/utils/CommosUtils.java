package renvevex.ccb.llbt.walletlibrary.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * App information for the wallet.
 */
public class CommosUtils {

    private static final CommosUtils INSTANCE = new CommosUtils();

    public static CommosUtils getInstance() {
        return INSTANCE;
    }

    /** @return the app's version name, "" if unknown */
    public String appVsionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
