/*
 * Unit-tests the RegisterUtils checks with plain JUnit. It covers ID numbers by length, calendar
 * date and check character, the age rule measured from today's date, and the password rule that
 * needs upper case, lower case, a digit and enough length.
 */
package com.symetor.fintech.app.productions.hnga.util;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegisterUtilsTest {

    @Test
    public void idCardCheck() {
        assertTrue(RegisterUtils.matchID("430102199003071234"));
        // A lower-case x is accepted as the check character.
        assertTrue(RegisterUtils.matchID("11010519491231002x"));
        assertFalse(RegisterUtils.matchID("430102199003071235")); // wrong check digit
        assertFalse(RegisterUtils.matchID("430102199002301231")); // 30 February
        assertFalse(RegisterUtils.matchID("43010219900307123"));  // 17 characters
    }

    @Test
    public void ageRuleIsEighteenOnTheBirthday() {
        Calendar eighteen = Calendar.getInstance();
        // A birth date exactly 18 years before today passes.
        eighteen.add(Calendar.YEAR, -18);
        assertTrue(RegisterUtils.stuCardIdCanApplyByAge(id(eighteen)));
        // One day later the holder is still 17, so the same rule refuses it.
        eighteen.add(Calendar.DAY_OF_MONTH, 1);
        assertFalse(RegisterUtils.stuCardIdCanApplyByAge(id(eighteen)));
    }

    @Test
    public void passwordNeedsUpperLowerAndDigit() {
        assertTrue(RegisterUtils.matchPassWord("Abcdef12"));
        assertFalse(RegisterUtils.matchPassWord("abcdef12"));
        assertFalse(RegisterUtils.matchPassWord("ABCDEF12"));
        assertFalse(RegisterUtils.matchPassWord("Abcdefgh"));
        // Has all three kinds of character but only five characters, so it fails on length alone.
        assertFalse(RegisterUtils.matchPassWord("Abc12"));
    }

    private static String id(Calendar birth) {
        // Builds an 18-character ID from the area prefix 430102, the birth date and the fixed
        // ending 0010. That last character is not a computed check character.
        return "430102" + new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(birth.getTime()) + "0010";
    }
}
