package com.symetor.fintech.app.productions.hnga.widget;

import com.symetor.fintech.app.commons.ga.http.constant.RegularStrings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Full check of an 18-character ID number (GB 11643): format, a real birth date not in the future,
 * and the check character.
 */
public class CheckIdCard {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean check(String idNo) {
        if (!RegularStrings.isIdCardNum(idNo)) {
            return false;
        }
        Date birth = birthDate(idNo);
        if (birth == null || birth.after(new Date())) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(idNo.charAt(17));
    }

    /**
     * Birth date (characters 7 to 14), or null if it is not a real date.
     */
    public static Date birthDate(String idNo) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        format.setLenient(false);
        try {
            return format.parse(idNo.substring(6, 14));
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }
}
