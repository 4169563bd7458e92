/*
 * Runs the start screen that decides where the app goes on launch. initView loads two bundled
 * asset texts into static fields on AppUtils, clears the push alias, and then calls isOrNotBranch.
 * isOrNotBranch first requires the permission-explanation screen to have been accepted, and then
 * runs an update check whose close callback calls initData. initData picks the guide screen, the
 * main screen, or a user or company query based on the stored token and the account type. The
 * query callbacks store the user info or handle failure according to mType, then finish this
 * screen.
 */
package com.symetor.fintech.app.productions.hnga.ui.starter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.jpush.android.api.JPushInterface;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc10003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc20003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.CompanyQueryPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.UserQueryPresenter;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ICompanyQueryView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IUserQueryView;
import com.symetor.fintech.app.commons.ga.ui.utils.updateapp.AppUpdateUtils;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.commons.storage.memory.ActivityMapData;
import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.util.AppUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class StartPageActivity extends YnBaseActivity implements IUserQueryView, ICompanyQueryView {

    AppUpdateUtils appUpdateUtils;
    UserQueryPresenter mUserQueryPresenter;
    CompanyQueryPresenter mCompanyQueryPresenter;
    /**
     * Request code for the permission-explanation screen. onActivityResult matches it before
     * re-running the launch check.
     */
    private static int REQUEST_CODE = 2234;
    /**
     * 0 means a normal launch and 1 means an account switch. It is read from the "type" extra, and
     * a missing extra gives 0.
     */
    private int mType;
    String mSwitchAccountType;
    String mSwitchAccountToken;

    /**
     * Builds the intent that relaunches this screen for an account switch. The extras are read
     * back in initVariables under the same three keys.
     */
    public static Intent getMyIntent(Activity activity,int type,String switchAccountType,String switchAccountToken) {
        Intent intent = new Intent(activity, StartPageActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("switchAccountType", switchAccountType);
        intent.putExtra("switchAccountToken", switchAccountToken);
        return intent;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        mUserQueryPresenter = new UserQueryPresenter(this);
        mCompanyQueryPresenter = new CompanyQueryPresenter(this);
        mType = this.getIntent().getIntExtra("type", 0);
        mSwitchAccountType = this.getIntent().getStringExtra("switchAccountType");
        mSwitchAccountToken = this.getIntent().getStringExtra("switchAccountToken");
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_start_page;
    }

    @Override
    protected void initView() {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        // Sets an empty alias and then deletes the alias, both with sequence 0.
        JPushInterface.setAlias(getApplicationContext(), 0, "");
        JPushInterface.deleteAlias(getApplicationContext(), 0);

        // If either asset fails to load, the exception is only printed and startup continues to
        // isOrNotBranch.
        try {
            AppUtils.personJsonStr = getServiceJson("home_user");
            AppUtils.legalJsonStr = getServiceJson("home_legal");
        } catch (Exception e) {
            e.printStackTrace();
        }
        isOrNotBranch();
    }

    /**
     * Reads an asset file line by line and joins the lines with no separator, so line breaks are
     * dropped. On an IOException it returns whatever was read so far, which may be an empty
     * string.
     */
    public String getServiceJson(String name) {
        StringBuilder stringBuilder = new StringBuilder();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(getAssets().open(name)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @Override
    protected void init() {
        super.init();
    }

    private void isOrNotBranch() {
        // The stored flag defaults to false. Until PermissionsExplainActivity sets it, every
        // launch goes to that screen first, and the update check waits.
        if (!(Boolean) SharedPreferencesHelper.getParam(this, PermissionsExplainActivity.PERMISSIONS_EXPLAIN_KEY, false)) {
            PermissionsExplainActivity.startAction(this, REQUEST_CODE);
        } else {
            // Only onClosed moves startup on to initData. onFail has an empty body here.
            appUpdateUtils = new AppUpdateUtils(this, new AppUpdateUtils.CallBackAppUpdate() {
                @Override
                public void onClosed(String data) {
                    initData();
                }
                @Override
                public void onFail(String data) {
                }
            }, true, 1);
            appUpdateUtils.diyUpdate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result code leaves this screen without re-running the check.
        if (requestCode == REQUEST_CODE && resultCode == PermissionsExplainActivity.RESULT_CODE) {
            isOrNotBranch();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initData() {
        Object isFirst = CCBRouter.getInstance().build("/GASPD/getFirstOpen").value(this);
        // On first open the guide screen replaces this one, and the token is not checked.
        if ((Boolean) isFirst) {
            startActivity(new Intent(mActivity, GuideActivity.class));
            finish();
        } else {
            Object token = CCBRouter.getInstance().build("/GASPD/getToken").value();

            // With no stored token, the user goes to the main screen without any account query.
            if (TextUtils.isEmpty((String) token)) {
                startActivity(new Intent(mActivity, MainActivity.class));
                finish();
            } else {
                // For a normal launch (0), the account type comes from storage. For a switch (1),
                // the passed token is stored first and the passed type is kept. Any other mType
                // keeps the type from the intent.
                switch (mType){
                    case 0:
                        mSwitchAccountType = (String) CCBRouter.getInstance().build("/GASPD/getAccountType").value();
                        break;
                    case 1:
                        CCBRouter.getInstance().build("/GASPD/setToken").withString("token", mSwitchAccountToken).go();
                        break;
                }
                // "0" and "10" query the user; "1" and "20" query the company. Any other value
                // starts no query, so this screen stays open.
                switch (mSwitchAccountType) {
                    case "0":
                    case "10":
                        mUserQueryPresenter.queryUserInfo();
                        break;
                    case "1":
                    case "20":
                        mCompanyQueryPresenter.companyQuery();
                        break;
                }
            }
        }
    }

    @Override
    public void userQueryHttpSuccess(GspUc10003ResponseBean responseBean) {
        UserInfoResponseBean userInfoBean = responseBean.getUserInfo();
        MemoryData.getInstance().setUserInfo(userInfoBean);

        startActivity(new Intent(mActivity, MainActivity.class));
        finish();
    }

    @Override
    public void userQueryHttpFail(String content) {
        // A normal launch (0) clears the saved login and still opens the main screen. A failed
        // switch (1) opens the login screen looked up in ActivityMapData with type 2. Any other
        // mType only finishes.
        switch (mType){
            case 0:
                //清除登录信息
                UserInfoUtil.cleanUser();
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putInt("type",2);
                startActivity((Class) ActivityMapData.getInstance().get("loginActivity"),bundle);
                break;
        }
        finish();
    }

    @Override
    public void companyQueryHttpSuccess(Object responseBean) {
        // The presenter passes Object, so the cast assumes a company query response.
        GspUc20003ResponseBean gspUc20003ResponseBean = (GspUc20003ResponseBean) responseBean;
        UserInfoResponseBean userInfoBean = gspUc20003ResponseBean.getUserInfo();
        MemoryData.getInstance().setUserInfo(userInfoBean);

        startActivity(new Intent(mActivity, MainActivity.class));
        finish();
    }

    @Override
    public void companyQueryHttpFail(String content) {
        switch (mType) {
            case 0:
                //清除登录信息
                UserInfoUtil.cleanUser();
                startActivity(new Intent(mActivity, MainActivity.class));
                break;
            case 1:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                startActivity((Class) ActivityMapData.getInstance().get("loginActivity"), bundle);
                break;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
