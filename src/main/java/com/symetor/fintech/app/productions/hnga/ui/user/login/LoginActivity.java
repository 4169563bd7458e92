/*
 * Login screen with two swipeable tabs, personal login at index 0 and company login at index 1,
 * each held in its own fragment. It reads an optional "type" and "associatedId" from the launching
 * intent; getMyIntent builds such an intent with type 1. It asks for READ_PHONE_STATE and, once
 * that is granted, stores a seven-character device ID in MemoryData. Activity results go on only
 * to the first fragment. Every page change makes the pager lay itself out again.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.login;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.utils.PhoneInfoUtils;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.login.fragment.CompanyLoginFragment;
import com.symetor.fintech.app.productions.hnga.ui.user.login.fragment.UserLoginFragment;
import com.symetor.fintech.app.productions.hnga.widget.WrapContentHeightViewPager;
import com.symetor.fintech.app.productions.hnga.widget.YNSlidingTabLayout;
import com.symetor.fintech.app.productions.hnga.widget.adapter.BaseSimpleViewPagerAdapter;
import com.symetor.fintech.router_annotation.JXRouter;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

@JXRouter(path = "/APP/LoginActivity")
public class LoginActivity extends YnBaseActivity implements OnTabSelectListener,ViewPager.OnPageChangeListener {


    private YNSlidingTabLayout tablayout;
    private WrapContentHeightViewPager view_pager;
    private BaseSimpleViewPagerAdapter mAdapter;
    private ArrayList<String> titles = new ArrayList<>();
    private ArrayList<Fragment> mFragments;
    /**
     * Stays 0 unless the intent carries "type"; getMyIntent sets 1. It is read through getType.
     */
    private int mType = 0;
    /**
     * Left null when the extra is absent.
     */
    private String mAssociatedId;

    public int getType() {
        return mType;
    }

    public static Intent getMyIntent(Activity activity, String associatedId){
        Intent intent=new Intent(activity,LoginActivity.class);
        intent.putExtra("type",1);
        intent.putExtra("associatedId",associatedId);
        return intent;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // getExtras returns null for a launch without extras, and the defaults above then stay in
        // place.
        if (getIntent().getExtras() != null) {
            mType = getIntent().getExtras().getInt("type", 0);
            if (getIntent().getExtras().getString("associatedId") != null) {
                mAssociatedId = getIntent().getExtras().getString("associatedId");
            }
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_login_for_common;
    }

    @Override
    protected void initView() {
        // FLAG_SECURE stops screenshots of the login window and hides its content from screen
        // recording.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        tablayout = findViewById(R.id.login_tab);
        view_pager = findViewById(R.id.login_vp);
        // The order of titles must match the order of mFragments added below, because the adapter
        // pairs them by index.
        titles.add("个人登录");
        titles.add("法人登录");
        findViewById(R.id.login_icon).setOnClickListener(this::onClick);
        mFragments = new ArrayList<>();
        Fragment userLoginFragment = new UserLoginFragment();
        Fragment companyLoginFragment = new CompanyLoginFragment();
        mFragments.add(userLoginFragment);
        mFragments.add(companyLoginFragment);
        mAdapter = new BaseSimpleViewPagerAdapter(getSupportFragmentManager(), titles, mFragments);
        view_pager.setAdapter(mAdapter);
        tablayout.setViewPager(view_pager);
        tablayout.setOnTabSelectListener(this);
        tablayout.setCurrentTab(0);
        view_pager.addOnPageChangeListener(this);
        // Request code 1 is handed to authorizationSuccessful once the permission is granted.
        accessPermissions("获取手机相关权限", 1, new String[]{
                Manifest.permission.READ_PHONE_STATE,
        });
    }

    @Override
    protected void authorizationSuccessful(int requestCode) {
        super.authorizationSuccessful(requestCode);
        PhoneInfoUtils.setPhoneDeviceId(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // The IMEI is tried first, then ANDROID_ID, then the constant "9999999". For a 15-digit
        // IMEI, substring(0, 7) keeps its first seven digits.
        String deviceIMEI = tm.getDeviceId();
        if (!TextUtils.isEmpty(deviceIMEI)) {
            MemoryData.getInstance().setDeviceId(deviceIMEI.substring(0, 7));
        } else {
            String android_id = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            if (!TextUtils.isEmpty(android_id)) {
                MemoryData.getInstance().setDeviceId(android_id.substring(0, 7));
            } else {
                MemoryData.getInstance().setDeviceId("9999999");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the personal login fragment at index 0 gets results; the company fragment never
        // sees them.
        if (mFragments.get(0) instanceof UserLoginFragment) {
            mFragments.get(0).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Makes the pager measure itself again after each page change, so a size that depends on
        // the page now shown is worked out anew.
        view_pager.requestLayout();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
