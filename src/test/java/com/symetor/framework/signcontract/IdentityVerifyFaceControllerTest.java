package com.symetor.framework.signcontract;

import static com.symetor.fintech.app.productions.hnga.JobTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.AccountHandlers;

/**
 * Face check and identity verification: the liveness host hands the images on, each of the three
 * start calls has the back end verify them; failures are reported for the app's channel only.
 */
@RunWith(RobolectricTestRunner.class)
public class IdentityVerifyFaceControllerTest {
    private static final String ID_NO = "430102199001011238";
    private final List<Object> outcome = new ArrayList<>();
    private final CcbUploadIDcardHelper.ISignContractResultListener listener = new CcbUploadIDcardHelper.ISignContractResultListener() {
        @Override
        public void openFinish(boolean isOpenSuccess, SignContractSJPX03Model model) {
            outcome.add(isOpenSuccess + " " + model.getComm_Auth_Fields());
        }

        @Override
        public void failed(Context context, String errorCode, String errorMsg) {
            outcome.add(errorCode);
        }
    };
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        startBackend();
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void eachStartCallHasTheFaceVerified() throws Exception {
        IdentityVerifyFaceController.startFaceRecognitionENExt(caller, "1351", "FACE-CQZW", "R1", "张三", ID_NO, "13800000000", null, listener);
        passFaceCheck();
        waitFor(() -> outcome.size() == 1);
        IdentityVerifyFaceController.startFaceRecognitionEN(caller, "1351", "FACE-CQZW", "R2", "张三", ID_NO, "13800000000", null, listener);
        passFaceCheck();
        waitFor(() -> outcome.size() == 2);
        IdentityVerifyFaceController.startFaceRecognitionForST(caller, "1351", "FACE-CQZW", "R3", "C001", "张三", ID_NO, "13800000000", null, listener);
        passFaceCheck();
        waitFor(() -> outcome.size() == 3);
        assertEquals("[true R1, true R2, true R3]", outcome.toString());
    }

    @Test
    public void aFailureIsReportedForChannel1351FaceCqzwOnly() throws Exception {
        int reports = AccountHandlers.REPORTS.size();
        IdentityVerifyFaceController.startFaceRecognitionEN(caller, "1351", "FACE-CQZW", "R4", "张三", ID_NO, "13800000000", null, listener);
        runFaceCheck(false);
        waitFor(() -> AccountHandlers.REPORTS.size() > reports);
        JSONObject report = AccountHandlers.REPORTS.get(reports);
        assertEquals("6001 " + ID_NO + " 1351", report.getString("Ext_Stm_StCd") + " " + report.getString("Crdt_No") + " " + report.getString("Stm_Chnl_ID"));
        IdentityVerifyFaceController.startFaceRecognitionForST(caller, "1352", "FACE-CQZW", "R5", "C001", "张三", ID_NO, "13800000000", null, listener);
        runFaceCheck(false);
        settle();
        assertEquals("[6001, 6001]", outcome.toString());
        assertEquals(reports + 1, AccountHandlers.REPORTS.size());
    }

    @Test
    public void theAuthorizationCheckRefuses() {
        assertNull(IdentityVerifyFaceController.getInstance(RuntimeEnvironment.getApplication(), "key"));
    }
}
