package renvevex.ccb.llbt.walletlibrary.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the wallet.
 */
public class TimeUtils {

    /** @return now as yyyyMMddHHmmssSSS */
    public static String getCurrentTimeYMDHMSS() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }
}
