/*
 * Drives the real-name screens under Robolectric, with startBackend run before each test. The
 * person test walks a chain of screens: the route screen, the middle-level form, the person route
 * and then the face step. Each screen is built from the intent the previous one started, and start
 * checks that the intent names the expected class. The form test sends every attempt through
 * submit, which reads back the toast after each tap. The legal-person test logs in as the company
 * and builds its route screen directly.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.activity.auth;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc70010RequestBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.productions.hnga.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The real-name level routes: a person's name and ID (middle level), then the face step (RC04),
 * which the licence check refuses; the legal person's route.
 */
@RunWith(RobolectricTestRunner.class)
public class AuthRouteActivityTest {

    @Before
    public void setUp() throws Exception {
        startBackend();
    }

    /**
     * Refuses to build a screen unless the intent names it, so a wrong navigation fails here with
     * both class names rather than later at a missing view. setup() takes the activity through
     * create, start and resume before it is returned.
     */
    private static <T extends Activity> T start(Class<T> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Fills both fields, taps the submit row and expects exactly the given toast, so each call
     * checks one refusal. The checkbox is left as the caller set it.
     */
    private static void submit(AuthToMiddleLevelActivity form, String name, String idNo, String toast) {
        ((EditText) form.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_id_card_no)).setText(idNo);
        form.findViewById(R.id.tv_handle_online).performClick();
        assertEquals(toast, latestToast());
    }

    @Test
    public void personGivesNameAndIdThenTheFaceStepWithThemIsRefused() throws Exception {
        grantPermissions();
        newAccount("13900000501");
        AuthRouteActivity route = start(AuthRouteActivity.class, new Intent(RuntimeEnvironment.getApplication(), AuthRouteActivity.class));
        assertEquals("13900000501", text(route, R.id.tv_phone));
        route.findViewById(R.id.ll_auth_to_middle_level).performClick();

        // The form is built from the intent the route screen's middle-level row started.
        AuthToMiddleLevelActivity form = start(AuthToMiddleLevelActivity.class, nextStarted());
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_real_name)).setText("钱进");
        ((EditText) form.findViewById(R.id.et_id_card_no)).setText("430102199002023011");
        form.findViewById(R.id.tv_handle_online).performClick();
        // The form finishes only after the submit completes, and by then the route screen is
        // finishing too, so backing out does not return to it.
        waitFor(form::isFinishing);
        assertTrue(route.isFinishing());

        PersonAuthRouteActivity result = start(PersonAuthRouteActivity.class, nextStarted());
        assertEquals("钱进", text(result, R.id.tv_name));
        // The ID is masked to its first six and last four characters: 430102 and 3011 of the
        // eighteen-character number typed above.
        assertEquals("430102****3011", text(result, R.id.tv_id_card_no));
        result.findViewById(R.id.ll_auth_to_middle_level).performClick();

        Intent faceStep = nextStarted();
        // The face step receives the full, unmasked number and the name in a serialized request
        // bean under the key bean, not from the masked text on screen.
        GspUc70010RequestBean bean = (GspUc70010RequestBean) faceStep.getSerializableExtra("bean");
        assertEquals("430102199002023011", bean.getCertNo());
        assertEquals("钱进", bean.getUserName());
        ReadyFaceAuthActivity ready = start(ReadyFaceAuthActivity.class, faceStep);
        ready.findViewById(R.id.btn_start_face).performClick();
        // The face check is refused with a toast and no further screen, and the stored real-name
        // level stays at RC03.
        assertEquals("人脸核验未通过，请重试", latestToast());
        assertNull(nextStarted());
        assertEquals("RC03", MemoryData.getInstance().getUserInfo().getUserRealLvl());
    }

    @Test
    public void middleLevelFormRefusesEachMissingOrWrongField() throws Exception {
        logIn(PERSON, SEED_PASSWORD, "01");
        AuthToMiddleLevelActivity form = Robolectric.buildActivity(AuthToMiddleLevelActivity.class).setup().get();
        // The unticked agreement is reported first, even though both fields are filled, so the
        // checks run in a fixed order.
        submit(form, "钱进", "430102199002023011", "请勾选同意");
        ((CheckBox) form.findViewById(R.id.checkBox)).setChecked(true);
        submit(form, "钱进", "", "请填写身份证号");
        submit(form, "", "430102199002023011", "请填写真实姓名");
        // This number differs from the accepted one only in its last character, so the form checks
        // the number's content and not only that it is present.
        submit(form, "钱进", "430102199002023012", "身份证号有误，请重新填写");
    }

    @Test
    public void legalPersonBelowRc04SeesTheCompanyAndTheFaceStep() throws Exception {
        logIn(COMPANY, SEED_PASSWORD, "02");
        LegalAuthRouteActivity legal = Robolectric.buildActivity(LegalAuthRouteActivity.class).setup().get();
        assertEquals("王建国", text(legal, R.id.legal_tv_name));
        assertEquals("长沙湘江示例科技有限公司", text(legal, R.id.legal_tv_company));
        assertEquals("13800000020", text(legal, R.id.legal_tv_phone));
        // For this legal person the face row is visible, and tapping the middle-level row opens
        // the face step for the legal person's name.
        assertEquals(View.VISIBLE, legal.findViewById(R.id.ll_legal_face).getVisibility());
        legal.findViewById(R.id.ll_auth_to_middle_level).performClick();
        ReadyFaceAuthActivity ready = start(ReadyFaceAuthActivity.class, nextStarted());
        assertEquals("王建国", text(ready, R.id.tv_face_name));
    }
}
