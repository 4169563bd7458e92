package com.symetor.fintech.app.productions.hnga.util;

import com.symetor.fintech.app.productions.hnga.widget.CheckIdCard;

import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

/**
 * Rules of the registration form.
 */
public class RegisterUtils {
    /** 8 to 20 letters and digits with at least one upper-case letter, one lower-case letter and one digit. */
    private static final String PASSWORD = "^(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])[0-9A-Za-z]{8,20}$";
    /** Registration is open from this age on. */
    private static final int MIN_AGE = 18;

    public static boolean matchPassWord(String password) {
        return password != null && Pattern.matches(PASSWORD, password);
    }

    /**
     * The ID number passes the full 18-character check.
     */
    public static boolean matchID(String idNo) {
        return CheckIdCard.check(idNo);
    }

    /**
     * True when the birth date in the ID number gives an age of 18 or more today.
     */
    public static boolean stuCardIdCanApplyByAge(String idNo) {
        Date birth = idNo == null ? null : CheckIdCard.birthDate(idNo);
        if (birth == null) {
            return false;
        }
        Calendar adult = Calendar.getInstance();
        adult.setTime(birth);
        adult.add(Calendar.YEAR, MIN_AGE);
        return !adult.after(Calendar.getInstance());
    }
}
