/*
 * Checks the login flag across one save-and-clean cycle: false at the start, true once a token and
 * a user bean are saved, and false again after cleanUser.
 */
package com.symetor.fintech.app.commons.ga.http.utils.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoUtilTest {

    @Test
    public void saveThenCleanUser() {
        assertFalse(UserInfoUtil.isLogin());
        UserInfoUtil.saveUser("token-1", new UserInfoResponseBean());
        assertTrue(UserInfoUtil.isLogin());
        UserInfoUtil.cleanUser();
        assertFalse(UserInfoUtil.isLogin());
    }
}
