/*
 * Hosts the app's four-tab main screen. A bottom tab layout drives a pager that does not swipe,
 * holding the home, affairs, life and mine fragments. On every tab change, mCurrIndex, the status
 * bar style and the shared title bar are updated together. Setup is split across hooks:
 * initVariables checks for root, initView builds the tabs, pager, push alias and message receiver,
 * and init requests location permission, registers with EventBus and schedules the guide. A
 * granted permission starts PositioningUtils, and its result stores the position through router
 * paths and picks a region. onDestroy releases what init and initView registered.
 */
package com.symetor.fintech.app.productions.hnga.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.bang.core.api.RiskStubAPI;
import com.symetor.fintech.app.commons.base.utils.refresh_management.RefreshManagementData;
import com.symetor.fintech.app.commons.base.utils.refresh_management.RefreshManagementUtils;
import com.symetor.fintech.app.commons.base.utils.stack.AppManager;
import com.symetor.fintech.app.commons.base.widget.buttommenu.CustomCommonTabLayout;
import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsMatterClickEventRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx01113ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IIssueTypeListView;
import com.symetor.fintech.app.commons.ga.ui.utils.ADUtils;
import com.symetor.fintech.app.commons.ga.utils.PhoneInfoUtils;
import com.symetor.fintech.app.commons.ga.utils.NotificationUtils;
import com.symetor.fintech.app.commons.ga.utils.check.RootCheck;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.commons.push.JpushUtil;
import com.symetor.fintech.app.commons.push.LocalBroadcastManager;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.affair.AffairFragment;
import com.symetor.fintech.app.productions.hnga.ui.affair.AffairSearchActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;
import com.symetor.fintech.app.productions.hnga.ui.home.HomeFragment;
import com.symetor.fintech.app.productions.hnga.ui.home.address.AddressSelectionActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.eventBean.LocationChangeBean;
import com.symetor.fintech.app.productions.hnga.ui.home.eventBean.LocationPermissionEventBean;
import com.symetor.fintech.app.productions.hnga.ui.life.LifeFragment;
import com.symetor.fintech.app.productions.hnga.ui.mine.MineFragment;
import com.symetor.fintech.app.productions.hnga.ui.starter.service.InternetIpService;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;
import com.symetor.fintech.app.productions.hnga.util.ServiceCategoryUtil;
import com.symetor.fintech.app.productions.hnga.widget.AdDialog;
import com.symetor.fintech.app.productions.hnga.widget.HomePageTitleBarView;
import com.symetor.fintech.app.productions.hnga.widget.NoScrollViewPager;
import com.symetor.fintech.app.productions.hnga.widget.SafetyMonitorUtils;
import com.symetor.fintech.app.productions.hnga.widget.SharedPreferencesUtils;
import com.symetor.fintech.app.productions.hnga.widget.YesOrNoDialog;
import com.symetor.fintech.commons.map.GPSInterface;
import com.symetor.fintech.commons.map.GPSPresenter;
import com.symetor.fintech.commons.map.baidu.LocationInfoBean;
import com.symetor.fintech.commons.map.baidu.PositioningUtils;
import com.symetor.hce.PBOCHCE.util.RootUtil;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.janalytics.stat.JumpAnalyticsSDK;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives GPS on/off changes through gpsSwitchState, location fixes through result, and the
 * service-type reply through onGetServiceTypeListHttpSuccess.
 */
public class MainActivity extends YnBaseActivity implements GPSInterface, PositioningUtils.OnListener,IIssueTypeListView  {
    /**
     * Title bar shared by all tabs. It is hidden on tabs 0 and 3 and shown on tabs 1 and 2.
     */
    private HomePageTitleBarView mHomePageTitleBarView;

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Root is tested by three detectors: RiskStubAPI inside checkRoot, then RootUtil and
        // RootCheck here. A positive from any of them shows the same blocking dialog.
        checkRoot();
        if (new RootUtil().isDeviceRooted()||RootCheck.isDeviceRooted()) {
            alertRoot();
        }

    }

    private void checkRoot() {
        RiskStubAPI.initPermission(this);

        boolean isRoot = RiskStubAPI.isRoot(this);
        if (isRoot) {
            alertRoot();
        }
    }

    /**
     * 设备为root时提示弹窗
     */
    private void alertRoot(){
        // Not cancelable, so back or an outside touch cannot dismiss it. The only button finishes
        // this activity and then ends the whole process with System.exit(0).
        new AlertDialog.Builder(mActivity)
                .setTitle("您的手机已ROOT,存在安全隐患")
                .setIcon(R.mipmap.search)
                .setCancelable(false)
                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        MainActivity.this.finish();
                        System.exit(0);
                    }
                })
                .show();
    }

    /**
     * Current tab position, 0 to 3. changeStatusBar reads it, and so does onSearch, which offers a
     * search screen only when it is 1. Tab selection and switchAffairFragment write it.
     */
    private int mCurrIndex = 0;
    private CustomCommonTabLayout tab_layout;
    private NoScrollViewPager nsvpPage;
    private HomeFragment homeFragment;
    private AffairFragment affairFragment;
    /**
     * Pager pages in tab order. onResume addresses them by fixed indices 0 to 3, so this order
     * must stay in step with mTitles.
     */
    private YnBaseFragment[] mYnBaseFragments;

    /**
     * 标题列表
     */
    private String[] mTitles = {
            "首页", "办事", "生活", "我的"
    };
    /**
     * 未选择的图标
     */
    private int[] mIconUnSelectIds = {
            R.mipmap.tab_home_unselect, R.mipmap.tab_affairs_unselect,
            R.mipmap.tab_live_unselect, R.mipmap.tab_mine_unselect};
    /**
     * 选择中的图标
     */
    private int[] mIconSelectIds = {
            R.mipmap.tab_home_select, R.mipmap.tab_affairs_select,
            R.mipmap.tab_live_select, R.mipmap.tab_mine_select};

    /**
     * Filled by initTab, which only appends. Building the tabs twice would therefore duplicate
     * them.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();


    /**
     * Holds one tab's title and its selected and unselected icon resource ids in the form the tab
     * layout reads.
     */
    public static class TabEntity implements CustomTabEntity {
        public String title;
        public int selectedIcon;
        public int unSelectedIcon;

        public TabEntity(String title, int selectedIcon, int unSelectedIcon) {
            this.title = title;
            this.selectedIcon = selectedIcon;
            this.unSelectedIcon = unSelectedIcon;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return selectedIcon;
        }

        @Override
        public int getTabUnselectedIcon() {
            return unSelectedIcon;
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        registerMessageReceiver();
        msgText = findViewById(R.id.msg_text);

        // The push alias is the login account id and the device id joined by an underscore. For
        // example, account "1001" and device "abc" give "1001_abc". onBackPressed clears it on
        // exit.
        JPushInterface.setAlias(getApplicationContext(), 0, MemoryData.getInstance().getUserInfo().getLoginAccountId() + "_" + MemoryData.getInstance().getDeviceId());

        LogUtils.e("push", "alias=" + MemoryData.getInstance().getUserInfo().getLoginAccountId() + "_" + MemoryData.getInstance().getDeviceId());
        tab_layout = (CustomCommonTabLayout) findViewById(R.id.tab_layout);
        mHomePageTitleBarView = (HomePageTitleBarView) findViewById(R.id.hb_hometopbar);
        mHomePageTitleBarView.setSearchName("请输入");

        nsvpPage = (NoScrollViewPager) findViewById(R.id.nsvp_page);
        initTab();
        // The home and affairs fragments are also kept in fields because other methods call them
        // directly: setCityName, getZoneView and setCurrentFragment.
        homeFragment = new HomeFragment();
        affairFragment = new AffairFragment();
        mYnBaseFragments = new YnBaseFragment[]{
                homeFragment, affairFragment, new LifeFragment(), new MineFragment()
        };
        // getItem returns the prebuilt instances, so pager page i is always mYnBaseFragments[i].
        nsvpPage.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int i) {
                return mYnBaseFragments[i];
            }

            @Override
            public int getCount() {
                return mYnBaseFragments.length;
            }
        });
        // Applies the style for mCurrIndex 0, the starting tab.
        changeStatusBar();
        // A limit of 4 with four pages keeps every page alive, so switching tabs does not rebuild
        // any fragment's views.
        nsvpPage.setOffscreenPageLimit(4);
    }

    /**
     * Null until location permission is granted or GPS reports on; authorizationSuccessful or
     * gpsSwitchState creates it.
     */
    PositioningUtils mPositioningUtils;

    @Override
    protected void init() {
        //开启IP获取服务
        InternetIpService.start(this);
        // A region saved earlier is read back through the router. When it is null or empty, the
        // province name is shown instead.
        String regionName = (String) CCBRouter.getInstance().build("/GASPD/getRegionName").value();
        if (TextUtils.isEmpty(regionName)) {
            mHomePageTitleBarView.setCityName("湖南省");
        } else {
            mHomePageTitleBarView.setCityName(regionName);
        }

        //请求定位权限
        getLocationPermission();
        mHomePageTitleBarView.setOnHomePageTitleBarClickListener(new HomePageTitleBarView.OnHomePageTitleBarClickListener() {
            @Override
            public void onClick(int id) {
                switch (id) {
                    // Only the city label is handled. It opens region selection with request code
                    // 11, which onActivityResult handles.
                    case R.id.tv_city:
                        startActivityForResult(AddressSelectionActivity.class, 11);
                }
            }

            @Override
            public Class onSearch() {
                // Returning null on tabs other than affairs means no search screen is offered
                // there.
                return mCurrIndex == 1 ? AffairSearchActivity.class : null;
            }
        });
        String[] checkPermissionList = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                "android.permission.GET_TASKS",
        };
        // The location, storage, phone-state and task permissions are handed to the RiskStubAPI in
        // the other package.
        com.bangcle.everisk.core.RiskStubAPI.initBangclePermission(this, checkPermissionList);
        updateSafetyMonitorInfo();
        gpsPresenter = new GPSPresenter(this, this);
        // The guide is posted 3000 ms later on this thread's looper. It reads child views of
        // tab_layout and homeFragment, so it must run after those views exist.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showGuide();
            }
        }, 3000);

        //注册Eventbus事件
        EventBus.getDefault().register(this);
    }

    /**
     * 更新安全监控信息
     */
    private void updateSafetyMonitorInfo(){
        //安全监控使用
        //计数自增1
        Integer loginCount = (Integer) SharedPreferencesUtils.getParam(this, SafetyMonitorUtils.getInstance().getShareKey(), 0);
        // A counter kept in shared preferences, defaulting to 0, grows by one on each call. A
        // first run stores 1; a stored 4 becomes 5. It is written back before being passed on.
        loginCount = loginCount + 1 ;
        SharedPreferencesUtils.setParam(this, SafetyMonitorUtils.getInstance().getShareKey(), loginCount);
        UserInfoResponseBean userinfo = MemoryData.getInstance().getUserInfo();
        // The new count, the phone number and the ID card number of the user held in MemoryData go
        // to the safety monitor together.
        SafetyMonitorUtils.getInstance().transferUserData(loginCount, userinfo.getPhone(), userinfo.getIdcard());
    }

    @Override
    public void onClick(View v) {
        // Any click routed to this handler opens LoginActivity with no extras.
        startActivity(LoginActivity.class, null);
    }

    private void changeStatusBar() {
        // The light status bar flag needs API 23. Below that, the window keeps whatever style it
        // already has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            switch (mCurrIndex) {
                case 0:
                case 3:
                    // Home and mine draw under a transparent status bar. LAYOUT_FULLSCREEN lets
                    // content extend beneath it.
                    getWindow().setStatusBarColor(Color.TRANSPARENT);
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    break;
                case 1:
                case 2:
                    // Affairs and life use a white bar. The light flag switches the status icons
                    // to dark so they stay visible on white.
                    getWindow().setStatusBarColor(getResources().getColor(R.color.white));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    break;
            }
        }
    }

    private void initTab() {
        for (int i = 0; i < mTitles.length; i++) {
            // Each tab pairs the title, selected icon and unselected icon at the same index.
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        tab_layout.setTabData(mTabEntities);
        tab_layout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The key stays empty for a position outside 0 to 3. The tracked properties carry
                // the tab's title under "eventName".
                String eventNameKey = "";
                switch (position) {
                    case 0:
                        eventNameKey="Click_Home";
                        break;
                    case 1:
                        eventNameKey="Click_Work";
                        break;
                    case 2:
                        eventNameKey="Click_Life";
                        break;
                    case 3:
                        eventNameKey="Click_Myprofile";
                        break;
                }
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("eventName", mTitles[position]);
                    JumpAnalyticsSDK.getInstance().track(mActivity,eventNameKey, jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Passing false switches the page immediately, without a scroll animation.
                nsvpPage.setCurrentItem(position, false);
                // Must be set before changeStatusBar, which styles the window from mCurrIndex.
                mCurrIndex = position;
                changeStatusBar();
                // The title bar is hidden exactly on the tabs whose status bar is transparent.
                if (position == 3 || position == 0) {
                    ViewSetValueUtil.setVisibility(mHomePageTitleBarView,View.GONE);
                } else {
                    ViewSetValueUtil.setVisibility(mHomePageTitleBarView,View.VISIBLE);
                    mHomePageTitleBarView.showTwoRobotImage();
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
    }

    /**
     * Converts dp to pixels by multiplying by screen density, then adding 0.5 before truncation to
     * round. For example, 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public void onGetServiceTypeListHttpSuccess(GspFsx01113ResponseBean data) {
        if (data != null) {
            // Only the first venue in the list is used. The dialog is built whenever the list is
            // non-empty, but it is shown only when that venue's isEnable is "1".
            if (data.getSelectVenue() != null && data.getSelectVenue().size() > 0) {
                AdDialog adDialog = new AdDialog(this, 1, data.getSelectVenue().get(0).getPicUrl(), new AdDialog.OnDialogADClickListener() {
                    @Override
                    public void onDialogButtonClick(int requestCode, boolean isByUser) {
                        // On a user tap, a link is built whose sign is the SHA-256 of the login
                        // account id, the ADUtils timestamp and the token, concatenated. All of
                        // these go into the query, and the link opens in BaseWebViewActivity
                        // through the router.
                        if (isByUser) {
                            String phoneNumber = MemoryData.getInstance().getUserInfo().getLoginAccountId();
                            String murl = "";
                            String timestamp = ADUtils.getInstance().getcurrentTimeMillis10();
                            String trueToken = "YOUR_SIGN_TOKEN";
                            String sign = ADUtils.getInstance().getSHA256StrJava(phoneNumber + timestamp + trueToken);
                            murl = "https://partner-activity.example/khyl/redirect/2?useropenid=" + phoneNumber + "&timestamp=" + timestamp + "&sign=" + sign;

                            CCBRouter.getInstance().build("/APP/BaseWebViewActivity")
                                    .withString("url", murl)
                                    .go();
                        }
                    }
                });
                String isEnable = data.getSelectVenue().get(0).getIsEnable();
                if ("1".equals(isEnable)) {
                    adDialog.show();
                }

            }
        }
    }

    /**
     * 获取定位权限
     */
    private void getLocationPermission() {
        // Request code 0 is the key that authorizationSuccessful matches to start locating. The
        // phone-state permission is requested alongside the two location permissions.
        accessPermissions("获取定位相关权限", 0, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE});
    }

    /**
     * eventBus获取定位权限
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetLocationPermission(LocationPermissionEventBean locationPermissionEventBean) {
        // Lets other screens trigger the same permission request by posting a
        // LocationPermissionEventBean. It is handled on the main thread.
        getLocationPermission();
    }

    /**
     * 权限获取成功回调
     */
    @Override
    protected void authorizationSuccessful(int permissionsrequestCode) {
        super.authorizationSuccessful(permissionsrequestCode);
        LogUtils.d("权限获取成功:" + permissionsrequestCode);
        switch (permissionsrequestCode) {
            case 0:
                //请求定位
                if (mPositioningUtils == null) {
                    mPositioningUtils = new PositioningUtils(mActivity, this);
                } else {
                    mPositioningUtils.start();
                }
                //持久化设备信息
                PhoneInfoUtils.setPhoneDeviceId(this);
                break;
        }
    }

    /**
     * 定位结果回调
     */
    @Override
    public void result(LocationInfoBean location) {
        if (location != null) {
            //存储当前的地址(带有街道位置)
            CCBRouter.getInstance().build("/GASPD/setUserLocation").withString("location", location.getAddress() + "|" + location.getAoiName()).go();
            //存储当前经度
            CCBRouter.getInstance().build("/GASPD/setUserLongitude").withString("location", location.getLongitude() + "").go();
            //存储当前纬度
            CCBRouter.getInstance().build("/GASPD/setUserLatitude").withString("location", location.getLatitude() + "").go();
            //存储当前城市
            CCBRouter.getInstance().build("/GASPD/setUserCity").withString("location", location.getCity()).go();
            LogUtils.e("MainActivity中的result定位" + location.getCity());
        }
        // The loading dialog is dismissed even when the fix is null, before the early return.
        onHttpLoadingDialogDismiss();
        if (location == null) {
            return;
        }
        //保存地址和经纬度（用于事项点击上报）
        AppsMatterClickEventRequestBean.sLocation = location.getProvince() + location.getCity() + location.getDistrict();
        AppsMatterClickEventRequestBean.sLatitude = location.getLatitude() + "";
        AppsMatterClickEventRequestBean.sLongitude = location.getLongitude() + "";

        // A region the user saved earlier takes priority over the fix, so only the weather is
        // refreshed.
        String regionName = (String) CCBRouter.getInstance().build("/GASPD/getRegionName").value();
        if (!TextUtils.isEmpty(regionName)) {
            refreshWeather();
        } else {
            //如果为湖南省内,则定位
            if ("湖南省".equals(location.getProvince())) {
                // The adcode is padded with twelve zeros and cut to 12 characters. For example,
                // "430102" becomes "430102000000", and a code longer than 12 characters is
                // truncated.
                MemoryData.getInstance().setRegionData((location.getAdcode() + "000000000000").substring(0, 12), location.getDistrict());
                homeFragment.setCityName(location.getDistrict());
                mHomePageTitleBarView.setCityName(location.getDistrict());
                //请求天气信息
                refreshWeather();
            } else {
                //不是湖南，如果已经同意用户协议则展示弹窗
                String isAgreeProtocol = (String) SharedPreferencesUtils.getParam(MainActivity.this, "isAgreeProtocol", "");
                if (!TextUtils.isEmpty(isAgreeProtocol)) {
                    //定位不在湖南省内时,弹窗提示用户选择地区
                    new YesOrNoDialog(mActivity, "温馨提示", "仅支持访问湖南省境内地区，请手动选择地区，否则将使用默认湖南省地区", "选择地区", "使用默认", 1, new YesOrNoDialog.OnYesOrNoClickListener() {
                        @Override
                        public void onDialogButtonClick(int requestCode, boolean isByUser) {
                            if (isByUser) {
                                // Choosing "选择地区" (choose region) opens region selection under
                                // request code 11, the same path as tapping the city label.
                                startActivityForResult(AddressSelectionActivity.class, 11);
                            } else {
                                //非湖南地区,默认使用湖南省地区
                                MemoryData.getInstance().setRegionData("430000000000", "湖南省");
                            }
                        }
                    }).show();

                } else {
                    SharedPreferencesUtils.setParam(this, "isAgreeProtocolAfter", "yes");
                }
            }
            LogUtils.d(JSON.toJSONString(location));
        }
        // The location service is unbound once a fix has come, whether or not a region was saved.
        mPositioningUtils.unbindService();
    }

    /**
     * eventbus 刷新天气信息
     */
    private void refreshWeather(){
        // Subscribers receive a LocationChangeBean with refresh set to true. The bean carries no
        // position itself.
        LocationChangeBean locationChangeBean = new LocationChangeBean();
        locationChangeBean.setRefresh(true);
        EventBus.getDefault().post(locationChangeBean);
    }

    private GPSPresenter gpsPresenter;

    @Override
    public void gpsSwitchState(boolean isOpen) {
        // A GPS-off report is ignored. On, it creates the locator if needed, and both branches
        // call start, unlike the permission path.
        if (isOpen) {
            if (mPositioningUtils == null) {
                mPositioningUtils = new PositioningUtils(getBaseActivity(), this);
                mPositioningUtils.start();
            } else {
                mPositioningUtils.start();
            }

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 11:
                String regionName = (String) CCBRouter.getInstance().build("/GASPD/getRegionName").value();
                // The region name is reread after every return with code 11, whatever the result
                // code. With none saved, the province name is shown, as at start.
                if (TextUtils.isEmpty(regionName)) {
                    regionName = "湖南省";
                }
                // The home fragment and the title bar receive the same name so the two stay in
                // agreement.
                homeFragment.setCityName(regionName);
                mHomePageTitleBarView.setCityName(regionName);
                // 改变轮播图
                EventBus.getDefault().post("home_refresh_lbt");

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //isRemoteLogin 用于处理远程登录
        MemoryData.setIsRemoteLogin(true);
        JPushInterface.onResume(this);
        // Refresh flags are looked up under this activity's hashCode, and finishRefresh at the end
        // uses the same key.
        RefreshManagementData refreshManagementData = RefreshManagementUtils.getInstance().getRefreshManagementData(hashCode());
        // An account status change marks all four fragments for refresh.
        if (refreshManagementData.isAccountStatus()) {
            mYnBaseFragments[0].setRefshState(true);
            mYnBaseFragments[1].setRefshState(true);
            mYnBaseFragments[2].setRefshState(true);
            mYnBaseFragments[3].setRefshState(true);

        }
        // Any other status change marks only the first three, leaving the mine tab as it is.
        if (refreshManagementData.isChangesInStatus()) {
            mYnBaseFragments[0].setRefshState(true);
            mYnBaseFragments[1].setRefshState(true);
            mYnBaseFragments[2].setRefshState(true);
        }
        RefreshManagementUtils.getInstance().finishRefresh(hashCode());


    }

    @Override
    protected void onPause() {
        //isRemoteLogin 用于处理远程登录
        MemoryData.setIsRemoteLogin(false);
        super.onPause();
        // JPush's onPause follows the base class's onPause, matching onResume, which calls JPush
        // after super.
        JPushInterface.onPause(this);
    }

    private long firstClickTime;


    @Override
    public void onBackPressed() {
        // Second press within 2000 ms exits the app and clears the push alias. firstClickTime is
        // reset on every press: presses at 0 and 1500 ms exit, while presses at 0 and 2500 ms only
        // show the toast again. The field starts at 0, so the first press always shows the toast.
        if (firstClickTime + 2000 > System.currentTimeMillis()) {
            AppManager.getAppManager().AppExit(this);
            JPushInterface.setAlias(getApplicationContext(), 0,"");
            JPushInterface.deleteAlias(getApplicationContext(), 0);
        } else {
            showToast("再按一次退出应用");
        }
        firstClickTime = System.currentTimeMillis();

    }


    private MessageReceiver mMessageReceiver;


    private EditText msgText;

    private void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // Priority 1000 is set on a filter used with the app's own LocalBroadcastManager, not the
        // system one.
        filter.setPriority(1000);
        filter.addAction("com.symetor.fintech.app.commons.push.MESSAGE_RECEIVED_ACTION");
        // Registered in initView and unregistered in onDestroy with the same receiver instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /**
     * For the message action, builds text of the form "message : m", adding a line "extras : e"
     * only when extras is non-empty. Any exception raised while doing so is swallowed.
     */
    private class MessageReceiver extends BroadcastReceiver {


        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if ("com.symetor.fintech.app.commons.push.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
                    String messge = intent.getStringExtra("message");
                    String extras = intent.getStringExtra("extras");
                    StringBuilder showMsg = new StringBuilder();
                    showMsg.append("message : " + messge + "\n");
                    if (!JpushUtil.isEmpty(extras)) {
                        showMsg.append("extras : " + extras + "\n");
                    }
                    setCostomMsg(showMsg.toString());
                }
            } catch (Exception e) {
            }
        }
    }

    private void setCostomMsg(String msg) {
        // If the layout has no msg_text view, incoming messages are dropped silently.
        if (null != msgText) {
            msgText.setText(msg);
            msgText.setVisibility(android.view.View.VISIBLE);
        }
    }


    private void notiAlertHint(){
        boolean notificationEnabled = NotificationUtils.getNotificationEnabled(this);
        if (!notificationEnabled){
            // With notifications off, the prompt appears while the "notitime" count is below 2.
            // Each decline adds one, so two declines stop it. Accepting opens the settings screen
            // and leaves the count unchanged.
            int time= (int) SharedPreferencesUtils.getParam(this, "notitime", 0);
            if (time<2){
                new YesOrNoDialog(this,"温馨提示","检测到您没有打开通知权限，可能会漏掉一些信息，是否去打开",(requestCode, isByUser) -> {
                    if (!isByUser){
                        SharedPreferencesUtils.setParam(this, "notitime", ((int)SharedPreferencesUtils.getParam(this,"notitime",0))+1);
                    }else {
                        NotificationUtils.goToSet(this);
                    }
                }).show();
            }
        }


    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // eventBus取消订阅
        EventBus.getDefault().unregister(this);
        if (gpsPresenter != null) {
            // Releases the GPS presenter created in init, when init has run.
            gpsPresenter.onDestroy();
        }
        // Locating may still be waiting for a fix, and the receiver still registered.
        if (mPositioningUtils != null) {
            mPositioningUtils.unbindService();
        }
        // Unregisters the receiver that initView registered.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);

    }

    private void showGuide() {
        // Both fades last 600 ms, hold their final alpha, and are shared by all five guide pages.
        Animation enterAnimation = new AlphaAnimation(0f, 1f);
        enterAnimation.setDuration(600);
        enterAnimation.setFillAfter(true);

        Animation exitAnimation = new AlphaAnimation(1f, 0f);
        exitAnimation.setDuration(600);
        exitAnimation.setFillAfter(true);

        // The tab layout's first child is a LinearLayout of tab views. Children 1, 2 and 3 are the
        // affairs, life and mine tabs, and each tab's ll_tap view is highlighted.
        View rb1 = ((RelativeLayout) ((LinearLayout) tab_layout.getChildAt(0)).getChildAt(1)).findViewById(R.id.ll_tap);
        View rb2 = ((RelativeLayout) ((LinearLayout) tab_layout.getChildAt(0)).getChildAt(2)).findViewById(R.id.ll_tap);
        View rb3 = ((RelativeLayout) ((LinearLayout) tab_layout.getChildAt(0)).getChildAt(3)).findViewById(R.id.ll_tap);

        // Five pages in order: city selector, search box, then the affairs, life and mine tabs.
        // The label identifies this guide to NewbieGuide. Any exception thrown while building or
        // showing it is printed, and the guide is skipped.
        try {
            NewbieGuide.with(this)
                    .setLabel("first_run_user_guide")
                    .addGuidePage(GuidePage.newInstance()
                                    .addHighLight(homeFragment.getZoneView(), HighLight.Shape.RECTANGLE, 5)
                                    .setLayoutRes(R.layout.guide_city_select)
                                    .setOnLayoutInflatedListener((view, controller) -> {
                                        View btn = view.findViewById(R.id.main_guide_skip);
                                        // Skip calls controller.remove(), which closes the whole
                                        // guide rather than advancing to the next page. Every page
                                        // does the same.
                                        btn.setOnClickListener(v -> controller.remove());
                                    })
                                    .setEnterAnimation(enterAnimation)
                                    .setExitAnimation(exitAnimation)
                    )
                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(homeFragment.getSearchView(), HighLight.Shape.RECTANGLE, 5)
                            .setLayoutRes(R.layout.guide_search)
                            .setOnLayoutInflatedListener((view, controller) -> {
                                View btn = view.findViewById(R.id.main_guide_skip);

                                btn.setOnClickListener(v -> controller.remove());
                            })
                            .setEnterAnimation(enterAnimation)
                            .setExitAnimation(exitAnimation))

                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(rb1, HighLight.Shape.RECTANGLE, 15)
                            .setLayoutRes(R.layout.guide_affairs)
                            .setOnLayoutInflatedListener((view, controller) -> {
                                View btn = view.findViewById(R.id.main_guide_skip);
                                btn.setOnClickListener(v -> controller.remove());
                            })
                            .setEnterAnimation(enterAnimation)
                            .setExitAnimation(exitAnimation))

                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(rb2, HighLight.Shape.RECTANGLE, 15)
                            .setLayoutRes(R.layout.guide_lifes)
                            .setOnLayoutInflatedListener((view, controller) -> {
                                View btn = view.findViewById(R.id.main_guide_skip);
                                btn.setOnClickListener(v -> controller.remove());
                            })
                            .setEnterAnimation(enterAnimation)
                            .setExitAnimation(exitAnimation))

                    .addGuidePage(GuidePage.newInstance()
                            .addHighLight(rb3, HighLight.Shape.RECTANGLE, 15)
                            .setLayoutRes(R.layout.guide_mine)
                            .setOnLayoutInflatedListener((view, controller) -> {
                                View btn = view.findViewById(R.id.main_guide_skip);
                                btn.setOnClickListener(v -> controller.remove());
                            })
                            .setEnterAnimation(enterAnimation)
                            .setExitAnimation(exitAnimation)
                    ).show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 供其他页面跳转Tab使用
     */
    public void switchAffairFragment(ServiceCategoryUtil.CLASSIFY classify) {
        // Moves both the tab layout and the pager to the affairs tab. Unlike a tab tap, no
        // analytics event is sent.
        tab_layout.setCurrentTab(1);
        nsvpPage.setCurrentItem(1);
        // PERSONAL selects affairs subpage 0 and LEGAL selects subpage 1. Any other classification
        // leaves the current subpage. The index checks avoid resetting a subpage that is already
        // showing.
        if (ServiceCategoryUtil.CLASSIFY.PERSONAL == classify) {
            if (affairFragment.getCurrentFragmentIndex() != 0) {
                affairFragment.setCurrentFragment(0);
            }
        } else if (ServiceCategoryUtil.CLASSIFY.LEGAL == classify) {
            if (affairFragment.getCurrentFragmentIndex() != 1) {
                affairFragment.setCurrentFragment(1);
            }
        }
        // Repeats what onTabSelect does for position 1: updates the index, restyles the status bar
        // and shows the title bar.
        mCurrIndex = 1;
        changeStatusBar();
        ViewSetValueUtil.setVisibility(mHomePageTitleBarView,View.VISIBLE);
        mHomePageTitleBarView.showTwoRobotImage();
    }
}
