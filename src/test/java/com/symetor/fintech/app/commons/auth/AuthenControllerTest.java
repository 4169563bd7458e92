package com.symetor.fintech.app.commons.auth;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.symetor.fintech.app.productions.hnga.JobTestSupport;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The face check the screens start through AuthenController hands back the back end's identity
 * result and, at index 1, the ID number and random code.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthenControllerTest {
    private static final String ID_NO = "430102199001011238";

    @Test
    public void faceCheckHandsBackTheTwoModels() throws Exception {
        JobTestSupport.startBackend();
        final SignContractSJPX03Model[][] outcome = new SignContractSJPX03Model[1][];
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AuthenController.getController().authenFromTypes(4, RuntimeEnvironment.getApplication(), caller, "", "张三", ID_NO,
                "", "", "13800000000", "", new AuthenCallBack<SignContractSJPX03Model>() {
                    @Override
                    public void identifySuccess(SignContractSJPX03Model... results) {
                        outcome[0] = results;
                    }

                    @Override
                    public void identifyFail(String... msg) {
                    }

                    @Override
                    public void identifyCancle() {
                    }
                });
        JobTestSupport.runFaceCheck(true);
        SignContractSJPX03Model[] results = JobTestSupport.waitFor(() -> outcome[0]);
        assertEquals("1", results[0].getVrfy_Rslt());
        MySignContractSJPX03Model mine = (MySignContractSJPX03Model) results[1];
        assertEquals(ID_NO, mine.getId());
        assertEquals(results[0].getComm_Auth_Fields(), mine.getRandomCode());
    }
}
