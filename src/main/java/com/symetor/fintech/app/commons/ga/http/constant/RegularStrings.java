package com.symetor.fintech.app.commons.ga.http.constant;

import java.util.regex.Pattern;

/**
 * Input rules checked before a request is sent.
 */
public class RegularStrings {
    /** Mainland mobile number: 11 digits, 13x to 19x. */
    private static final String PHONE = "^1[3-9]\\d{9}$";
    /** 18-character ID number: region, birth date 18xx-20xx, sequence, digit or X. */
    private static final String ID_CARD = "^[1-9]\\d{5}(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])\\d{3}[0-9Xx]$";
    /** Real name: 2 to 20 Chinese characters, a "·" allowed between parts (e.g. 买买提·艾力). */
    private static final String LEGAL_NAME = "^[\\u4e00-\\u9fa5][\\u4e00-\\u9fa5·]{0,18}[\\u4e00-\\u9fa5]$";

    public static boolean checkPhoneNumber(String phone) {
        return matches(PHONE, phone);
    }

    public static boolean isIdCardNum(String idCard) {
        return matches(ID_CARD, idCard);
    }

    public static boolean isLegalName(String name) {
        return matches(LEGAL_NAME, name) && !name.contains("··");
    }

    private static boolean matches(String regex, String s) {
        return s != null && Pattern.matches(regex, s);
    }
}
