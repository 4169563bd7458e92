/*
 * Checks the phone, ID card and name checks of RegularStrings against accepted and refused
 * samples, including null for the phone number.
 */
package com.symetor.fintech.app.commons.ga.http.constant;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class RegularStringsTest {

    @Test
    public void phone() {
        assertTrue(RegularStrings.checkPhoneNumber("13812345678"));
        // This sample differs from the accepted number only in its second digit; the next one has
        // ten digits instead of eleven.
        assertFalse(RegularStrings.checkPhoneNumber("12812345678"));
        assertFalse(RegularStrings.checkPhoneNumber("1381234567"));
        assertFalse(RegularStrings.checkPhoneNumber(null));
    }

    @Test
    public void idCard() {
        assertTrue(RegularStrings.isIdCardNum("430102199003071234"));
        assertTrue(RegularStrings.isIdCardNum("11010519491231002X"));
        // Each refused number differs from the first accepted one in one place: the eleventh and
        // twelfth digits read 13, or the last character is A.
        assertFalse(RegularStrings.isIdCardNum("430102199013071234"));
        assertFalse(RegularStrings.isIdCardNum("43010219900307123A"));
    }

    @Test
    public void legalName() {
        assertTrue(RegularStrings.isLegalName("张三"));
        assertTrue(RegularStrings.isLegalName("买买提·艾力"));
        assertFalse(RegularStrings.isLegalName("张"));
        assertFalse(RegularStrings.isLegalName("Zhang San"));
        // Refused for a single character, for Latin letters, and for a leading middle dot, while a
        // dot between two parts is accepted.
        assertFalse(RegularStrings.isLegalName("·张三"));
    }
}
