/*
 * Covers how the region is chosen and shown across MainActivity and AddressSelectionActivity, with
 * the back end started once for the class. The first test goes from the home title bar's city to
 * the picker, expands and collapses a city group, picks a district and feeds the picker's result
 * back to MainActivity. MainActivity must then show the district in both title bars and load
 * weather. The second test grants location permissions, marks the protocol as agreed and passes
 * location fixes straight to MainActivity.result: a fix outside Hunan raises a dialog, one inside
 * is adopted. The h1600dp qualifier gives the lists a tall screen to lay out their rows.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.address;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.widget.SharedPreferencesUtils;
import com.symetor.fintech.commons.map.baidu.LocationInfoBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The region: the title bars show it; the picker lists cities and districts and saves the pick;
 * a location fix inside Hunan is adopted, outside it the user is asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class AddressSelectionActivityTest {

    @BeforeClass
    public static void backend() throws Exception {
        startBackend();
    }

    @Test
    public void pickedDistrictIsSavedAndShownWithItsWeather() throws Exception {
        MainActivity main = startMain();
        // Before any pick, the home page's title bar shows the province.
        assertEquals("湖南省", city(main, R.id.nsvp_page));
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1).performClick();
        main.findViewById(R.id.hb_hometopbar).findViewById(R.id.tv_city).performClick();
        // The picker is built from the intent MainActivity started, so it receives the same
        // extras.
        Intent pick = nextStarted();
        AddressSelectionActivity picker = Robolectric.buildActivity(AddressSelectionActivity.class, pick).setup().get();
        TextView confirm = picker.findViewById(R.id.toolbar_right);
        // Tapping a city in the child list opens it and labels the right toolbar button 确定.
        row(picker, "长沙市").performClick();
        assertEquals("确定", confirm.getText().toString());
        ((View) waitFor(() -> shown(picker.findViewById(R.id.rv_group), "长沙市")).getParent()).performClick();
        assertEquals(View.GONE, confirm.getVisibility());
        row(picker, "长沙市").performClick();
        assertEquals("确定", confirm.getText().toString());

        // Picking a district finishes the picker and stores the district code padded to twelve
        // digits, 430104 becoming 430104000000.
        row(picker, "岳麓区").performClick();
        assertTrue(picker.isFinishing());
        assertEquals("430104000000", MemoryData.getInstance().getRegionCode());
        // The picker's result is handed back by hand as RESULT_CANCELED, and both title bars still
        // update, so the refresh does not depend on that result code.
        shadowOf(main).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("岳麓区", city(main, R.id.hb_hometopbar));
        assertEquals("岳麓区", city(main, R.id.nsvp_page));
        TextView weather = main.findViewById(R.id.tv_weath_state);
        // Weather text comes later than the region, so it is waited for, not read at once.
        assertNotNull(waitFor(() -> weather.getText().length() > 0));
    }

    @Test
    public void locationFixInsideHunanIsAdoptedOutsideTheUserChooses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        SharedPreferencesUtils.setParam(RuntimeEnvironment.getApplication(), "isAgreeProtocol", "yes");
        MainActivity main = startMain();
        // A fix in 广东省 lies outside Hunan, so a dialog asks; choosing 使用默认 stores the
        // province-level code 430000000000.
        main.result(fix("广东省", "深圳市", "南山区", "440305"));
        Dialog choice = ShadowDialog.getLatestDialog();
        assertTrue(choice.isShowing());
        shown(choice.getWindow().getDecorView(), "使用默认").performClick();
        assertEquals("430000000000", MemoryData.getInstance().getRegionCode());

        // Empties the stored region through the router, so the next fix starts from no region.
        CCBRouter.getInstance().build("/GASPD/setRegionData").withString("regionCode", "").withString("regionName", "").go();
        // A fix inside Hunan is adopted without a dialog: adcode 430104 becomes 430104000000,
        // getUserCity returns the city, and both title bars show the district.
        main.result(fix("湖南省", "长沙市", "岳麓区", "430104"));
        assertEquals("430104000000", MemoryData.getInstance().getRegionCode());
        assertEquals("长沙市", CCBRouter.getInstance().build("/GASPD/getUserCity").value());
        assertEquals("岳麓区", city(main, R.id.nsvp_page));
        assertEquals("岳麓区", city(main, R.id.hb_hometopbar));
    }

    /**
     * Builds a location fix with only province, city, district and adcode set.
     */
    private static LocationInfoBean fix(String province, String city, String district, String adcode) {
        LocationInfoBean fix = new LocationInfoBean();
        fix.setProvince(province);
        fix.setCity(city);
        fix.setDistrict(district);
        fix.setAdcode(adcode);
        return fix;
    }

    /**
     * The city of the title bar under the view: the main screen's own or the home tab's.
     */
    private static String city(MainActivity main, int under) {
        return ((TextView) main.findViewById(under).findViewById(R.id.tv_city)).getText().toString();
    }

    private static View row(AddressSelectionActivity picker, String name) throws Exception {
        // Waits until a row with that text shows in the child list, which fills in after the
        // screen is set up.
        return waitFor(() -> shown(picker.findViewById(R.id.rv_child), name));
    }
}
