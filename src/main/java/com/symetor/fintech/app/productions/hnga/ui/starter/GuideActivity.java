/*
 * Runs a guide screen that pages through three images behind a full-screen transparent status bar,
 * with a start button shown on every page. On entry it requests the phone-state permission. If no
 * agreement flag is stored yet, it shows a protocol dialog that the user cannot cancel: agreeing
 * stores the flag, and declining exits the app. The protocol text holds two tappable links that
 * open web pages. Pressing start marks the app as already opened through the router, then opens
 * the main screen and closes this one. Once the permission is granted, a shortened device id is
 * stored in MemoryData.
 */
package com.symetor.fintech.app.productions.hnga.ui.starter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.symetor.fintech.app.commons.base.utils.stack.AppManager;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.MyApplication;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;
import com.symetor.fintech.app.productions.hnga.widget.HnGuideWidget;
import com.symetor.fintech.app.productions.hnga.widget.SharedPreferencesUtils;

public class GuideActivity extends YnBaseActivity {

    /**
     * These views are assigned in initView and read in init to build the guide widget, so init
     * depends on initView having run first.
     */
    ViewPager viewPager;
    Button btStart;
    ViewGroup viewGroup;

    @Override
    protected int getLayout() {
        return R.layout.activity_guide;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected void initView() {
        // setStatusBarColor needs API 21 or later; the two layout flags let the content draw
        // behind the transparent status bar.
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        viewPager = findViewById(R.id.vp_appstart_welcome);
        viewGroup = findViewById(R.id.view_appstart_indicator);
        btStart = findViewById(R.id.bt_appstart_skip);
        btStart.setOnClickListener(this);
        // Asks for READ_PHONE_STATE with request code 1. authorizationSuccessful reads the device
        // id, which needs this permission.
        accessPermissions("", 1, new String[]{Manifest.permission.READ_PHONE_STATE});
    }

    @Override
    protected void init() {
        HnGuideWidget guideWidget = new HnGuideWidget(this, viewPager, viewGroup, btStart);
        // Keeps the start button visible on every page, so the user can leave the guide from any
        // image.
        guideWidget.setButtonAlwaysShow(true);
        guideWidget.setImageResources(new int[]{R.mipmap.guide_img1, R.mipmap.guide_img2, R.mipmap.guide_img3});
        guideWidget.start();

        showProtocolHint();
    }

    private void showProtocolHint() {
        // Any non-empty stored value counts as agreement, though only "yes" is ever written here.
        String isAgreeProtocol = (String) SharedPreferencesUtils.getParam(this, "isAgreeProtocol", "");
        if (TextUtils.isEmpty(isAgreeProtocol)) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_protocol, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(view);
            // Not cancelable, so the back key cannot skip the agree or decline choice.
            builder.setCancelable(false);
            final AlertDialog alertDialog = builder.create();
            // Removes the default dialog background, so only the inflated layout is drawn.
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            TextView tv = view.findViewById(R.id.tv);
            TextView tvAgree = view.findViewById(R.id.tv_agree);
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtils.setParam(GuideActivity.this, "isAgreeProtocol", "yes");
                    alertDialog.dismiss();
                }
            });
            TextView tvNotAgree = view.findViewById(R.id.tv_not_agree);
            tvNotAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Nothing is stored on decline, so the dialog appears again on the next
                    // launch.
                    AppManager.getAppManager().AppExit(GuideActivity.this);
                }
            });
            SpannableString agreementAndPolicyContent = new SpannableString(getString(R.string.agreement_and_policy_1));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0x2D7FFC);
            ClickableSpan clickableSpanAgreement = new CustomiedClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(GuideActivity.this, YnBaseWebViewActivity.class);
                    intent.putExtra("url", MyApplication.URL_PERSONAGE_REGISTER);
                    startActivity(intent);
                }
            };
            ClickableSpan clickableSpanPolicy = new CustomiedClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(GuideActivity.this, YnBaseWebViewActivity.class);
                    intent.putExtra("url", MyApplication.URL_PRIVACY_PROTECT);
                    startActivity(intent);
                }
            };
            // The spans use fixed character offsets (21 to 29 and 30 to 38, end excluded, eight
            // characters each) into the agreement_and_policy_1 string. That string must be at
            // least 38 characters long, or setSpan throws IndexOutOfBoundsException, and the
            // offsets must match the link words in it.
            agreementAndPolicyContent.setSpan(foregroundColorSpan, 21, 29, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            agreementAndPolicyContent.setSpan(foregroundColorSpan, 30, 38, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            agreementAndPolicyContent.setSpan(clickableSpanAgreement, 21, 29, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            agreementAndPolicyContent.setSpan(clickableSpanPolicy, 30, 38, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(agreementAndPolicyContent);
            // Without LinkMovementMethod the TextView does not pass taps to its ClickableSpans.
            tv.setMovementMethod(LinkMovementMethod.getInstance());
            alertDialog.show();
        }
    }

    /**
     * Base link span that draws its text in #2D7FFC with no underline. Its onClick does nothing,
     * and each link supplies its own action by overriding it.
     */
    private class CustomiedClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#2D7FFC"));
            ds.setUnderlineText(false);//去除下划线
        }

        @Override
        public void onClick(@NonNull View widget) {

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //进入欢迎后 认定不是第一次登陆
        CCBRouter.getInstance().build("/GASPD/setFirstOpen").withBoolean("firstOpen", false).go();
        // finish removes the guide screen, so pressing back from the main screen does not return
        // to it.
        startActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void authorizationSuccessful(int permissionsrequestCode) {
        super.authorizationSuccessful(permissionsrequestCode);
        TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // getDeviceId needs READ_PHONE_STATE. The first seven characters are kept, so
        // "861234567890123" becomes "8612345". A null or empty id falls back to "9999999", which
        // is also seven characters. A non-empty id shorter than seven characters makes substring
        // throw.
        String deviceId = TelephonyMgr.getDeviceId();
        if (!TextUtils.isEmpty(deviceId)) {
            MemoryData.getInstance().setDeviceId(deviceId.substring(0, 7));
        } else {
            MemoryData.getInstance().setDeviceId("9999999");
        }
    }
}
