package com.symetor.fintech.app.commons.auth;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.cloudauthentication.controller.CloudAuthenticationBaseController;
import com.symetor.framework.security.facerecognition.CcbFaceIntentActivity;
import com.symetor.framework.signcontract.IdentityVerifyFaceController;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;
import com.tendyron.liveness.impl.LivenessActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import backend.AccountHandlers;
import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The face check from AuthenController through the liveness stand-in to the back-end stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AuthenControllerTest {

    private static final String ID_NO = "430102199001011238";
    private final List<Object> outcome = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        // The session token the HTTP layer sends comes from the router, which the app starts.
        CCBRouter.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void faceCheckHandsBackTheTwoModels() throws Exception {
        runFaceCheck(true);
        assertEquals(2, outcome.size());
        SignContractSJPX03Model identity = (SignContractSJPX03Model) outcome.get(0);
        MySignContractSJPX03Model mine = (MySignContractSJPX03Model) outcome.get(1);
        assertEquals(ID_NO, mine.getId());
        assertEquals(identity.getComm_Auth_Fields(), mine.getRandomCode());
        assertEquals("1", identity.getVrfy_Rslt());
    }

    @Test
    public void faceFailureReachesFailedAndIsReported() throws Exception {
        runFaceCheck(false);
        assertEquals("6001", outcome.get(0));
        waitFor(() -> !AccountHandlers.REPORTS.isEmpty());
        JSONObject report = AccountHandlers.REPORTS.get(0);
        assertEquals("6001", report.getString("Ext_Stm_StCd"));
        assertEquals(ID_NO, report.getString("Crdt_No"));
        assertEquals("FACE-CQZW", report.getString("Stm_Chnl_Txn_CD"));
    }

    @Test
    public void licenceCheckRefuses() {
        assertNotEquals(CloudAuthenticationBaseController.AUTHORIZED, CloudAuthenticationBaseController.chechAuthorization());
        assertNull(IdentityVerifyFaceController.getInstance(RuntimeEnvironment.getApplication(), "key"));
    }

    /**
     * Starts the check and plays the screens it opens: the liveness host and the camera check
     * (with or without a camera), until the callback answers.
     */
    private void runFaceCheck(boolean camera) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, camera);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AuthenController.getController().authenFromTypes(4, app, caller, "", "张三", ID_NO, "", "", "13800000000", "",
                new AuthenCallBack<SignContractSJPX03Model>() {
                    @Override
                    public void identifySuccess(SignContractSJPX03Model... results) {
                        outcome.add(results[0]);
                        outcome.add(results[1]);
                    }

                    @Override
                    public void identifyFail(String... msg) {
                        outcome.add(msg[0]);
                    }

                    @Override
                    public void identifyCancle() {
                        outcome.add("cancel");
                    }
                });
        Intent hostIntent = shadowOf(caller).getNextStartedActivity();
        CcbFaceIntentActivity host = Robolectric.buildActivity(CcbFaceIntentActivity.class, hostIntent).create().get();
        Intent checkIntent = shadowOf(host).getNextStartedActivityForResult().intent;
        LivenessActivity check = Robolectric.buildActivity(LivenessActivity.class, checkIntent).create().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        ShadowActivity checkShadow = shadowOf(check);
        shadowOf(host).receiveResult(checkIntent, checkShadow.getResultCode(), checkShadow.getResultIntent());
        waitFor(() -> !outcome.isEmpty());
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }
}
