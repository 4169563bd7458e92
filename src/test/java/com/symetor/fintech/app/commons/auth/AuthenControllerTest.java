/*
 * Starts a face check of type 4 through AuthenController, with a Robolectric activity as the
 * caller, and records what the callback receives. The test expects a failure with code -3 and its
 * message, and no activity started.
 */
package com.symetor.fintech.app.commons.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.symetor.fintech.app.productions.hnga.AppTestSupport;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The face check the screens start through AuthenController asks the licence check first: it
 * refuses, so no liveness screen opens and the caller hears of the refusal.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenControllerTest {

    @Test
    public void theLicenceCheckRefusesBeforeAnyFaceCheckStarts() {
        // A one-element array lets the anonymous callback store a result, because a captured local
        // must be effectively final. If no callback runs, outcome[0] stays null and
        // Arrays.toString gives "null", so the assertion fails with that text.
        final String[][] outcome = new String[1][];
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AuthenController.getController().authenFromTypes(4, RuntimeEnvironment.getApplication(), caller, "", "张三",
                "430102199001011238", "", "", "13800000000", "", new AuthenCallBack<SignContractSJPX03Model>() {
                    @Override
                    public void identifySuccess(SignContractSJPX03Model... results) {
                        outcome[0] = new String[]{"success"};
                    }

                    @Override
                    public void identifyFail(String... msg) {
                        outcome[0] = msg;
                    }

                    @Override
                    public void identifyCancle() {
                    }
                });
        // The check runs straight after authenFromTypes returns, with no wait and no looper idle,
        // so the failure callback must already have been delivered by then.
        assertEquals("[-3, 人脸识别服务未获授权]", Arrays.toString(outcome[0]));
        assertNull(AppTestSupport.nextStarted());
    }
}
