/*
 * Builds the registration screen: a pager of registration fragments, a tappable agreement
 * sentence, and an agreement icon that toggles a flag which fragments read through
 * isAgreementFlag. initView picks the layout from the "from" intent extra. Any non-empty value
 * gives a single personal page with the tab bar hidden; otherwise two titled tabs are wired to the
 * pager. Tapping a link in the agreement sentence opens YnBaseWebViewActivity with a "url" extra.
 * The activity stays registered on the default EventBus from initVariables until onDestroy, and
 * closes itself whenever an AuthenBean event is posted.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.ui.bean.AuthenBean;
import com.symetor.fintech.app.productions.hnga.MyApplication;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.storage.constant.IConstants;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;
import com.symetor.fintech.app.productions.hnga.widget.WrapContentHeightViewPager;
import com.symetor.fintech.app.productions.hnga.widget.YNSlidingTabLayout;
import com.symetor.fintech.app.productions.hnga.widget.adapter.BaseSimpleViewPagerAdapter;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterActivity extends YnBaseActivity implements ViewPager.OnPageChangeListener,  OnTabSelectListener, IConstants {
    private YNSlidingTabLayout tablayout;
    /**
     * Tab titles, kept index-aligned with mFragments. The adapter receives both lists, so every
     * page needs one entry here, even an empty one when the tab bar is hidden.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private BaseSimpleViewPagerAdapter mAdapter;
    private ArrayList<Fragment> mFragments;
    private WrapContentHeightViewPager view_pager;
    private String from;
    private ImageView agreement_iv;
    private View register_ll;
    /**
     * Starts false on each creation, so the user must tap agreement_iv before UserRegister lets a
     * submit go through.
     */
    private boolean agreementFlag = false;
    private TextView txt_license;

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_register;
    }

    @Override
    protected void initVariables() {
        super.initVariables();
        // Paired with the unregister in onDestroy; without that pairing the bus would keep a
        // reference to a destroyed activity and keep delivering AuthenBean events to it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted AuthenBean. The inner finish()
     * resolves to the no-argument Activity.finish, not to this method, because the parameter lists
     * differ.
     */
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void finish(AuthenBean authenBean) {
        finish();
    }

    @Override
    protected void initView() {
        tablayout = (YNSlidingTabLayout) findViewById(R.id.register_tab);
        view_pager = (WrapContentHeightViewPager) findViewById(R.id.register_vp);
        agreement_iv = (ImageView) findViewById(R.id.agreement_iv);
        // The activity itself handles this click (see onClick), which only toggles agreementFlag
        // and the icon.
        agreement_iv.setOnClickListener(this);
        txt_license = (TextView) findViewById(R.id.register_txt_license);
        register_ll = findViewById(R.id.register_ll);
        txt_license.setText(getSpanNew());
        // A fully transparent highlight, so a tapped link leaves no tinted background.
        // LinkMovementMethod on the next line is what makes the ClickableSpans respond to touches
        // at all.
        txt_license.setHighlightColor(Color.parseColor("#00000000"));
        txt_license.setMovementMethod(LinkMovementMethod.getInstance());
        mFragments = new ArrayList<>();
        from = getIntent().getStringExtra("from");
        // Any non-empty "from" extra means a single personal-registration page; null or "" falls
        // through to the two-tab layout.
        if(!TextUtils.isEmpty(from)){
            tablayout.setVisibility(View.GONE);
            UserRegisterFragment userRegister = new UserRegisterFragment();
            mFragments.add(userRegister);
            // The empty title keeps titles and mFragments the same size for the adapter, even
            // though no tab is shown.
            titles.add("");
            mAdapter = new BaseSimpleViewPagerAdapter(getSupportFragmentManager(),titles,mFragments);
            view_pager.setAdapter(mAdapter);
        }else {

            // Tab 0 is personal and tab 1 is the company page; onPageSelected relies on this order
            // when it shows register_ll only away from page 0.
            titles.add("个人注册");
            titles.add("法人注册");
            UserRegisterFragment userRegister = new UserRegisterFragment();
            CompanyRegister companyRegister = new CompanyRegister();
            mFragments.add(userRegister);
            mFragments.add(companyRegister);
            mAdapter = new BaseSimpleViewPagerAdapter(getSupportFragmentManager(),titles,mFragments);
            view_pager.setAdapter(mAdapter);
            tablayout.setViewPager(view_pager);
            tablayout.setOnTabSelectListener(this);
            tablayout.setCurrentTab(0);
        }
        // Added in both branches, so onPageSelected also runs in single-page mode, where only
        // index 0 can ever be selected.
        view_pager.addOnPageChangeListener(this);
    }

    /**
     * Builds one sentence with two blue, non-underlined clickable ranges. The prefix is 7 chars,
     * so the user agreement spans [7,13). The 1-char joiner is skipped, so the privacy agreement
     * spans [14,20), ending at the string's full length of 20.
     */
    private SpannableString getSpanNew() {
        View.OnClickListener userClick= v -> {
            gotoWebViewActivity(true);
        };

        View.OnClickListener pirvacyClick= v -> {
            gotoWebViewActivity(false);
        };
        String zero="注册即表示同意";
        String one="《用户协议》";
        String two="《隐私协议》";
        SpannableString spnableInfo = new SpannableString(zero+one+"和"+two);
        int start2 = zero.length();
        int end2 = zero.length()+one.length();
        int startPrivacy = end2+1;
        int endPrivacy = startPrivacy+two.length();

        //内容点击事件
        spnableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//是否增加下划线
            }
            @Override
            public void onClick(View widget) {
                userClick.onClick(widget);
            }
        },start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spnableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//是否增加下划线
            }

            @Override
            public void onClick(View widget) {
                pirvacyClick.onClick(widget);
            }
        }, startPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The colour spans cover exactly the same ranges as the click spans, so the blue text is
        // exactly the tappable text; changing one range without the other would put them out of
        // step.
        spnableInfo.setSpan(new  ForegroundColorSpan(getResources().getColor(R.color.c_7197DD)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnableInfo.setSpan(new  ForegroundColorSpan(getResources().getColor(R.color.c_7197DD)), startPrivacy, endPrivacy, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spnableInfo;
    }

    /**
     * true opens the user-agreement URL and false the privacy URL; both reach
     * YnBaseWebViewActivity under the "url" bundle key.
     */
    private void gotoWebViewActivity(boolean isUser) {
        String url;
        if (isUser) {
            url = MyApplication.URL_PERSONAGE_REGISTER;
        } else {
            url = MyApplication.URL_PRIVACY_PROTECT;
        }
        Intent intent = new Intent(mActivity, YnBaseWebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }





    /**
     * Alternative span builder whose user-agreement link chooses its URL by the current page:
     * personal for index 0, legal-person for index 1, and nothing for any other index.
     */
    private SpannableString getSpan() {
        View.OnClickListener click= new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,YnBaseWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", MyApplication.URL_PRIVACY_PROTECT);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        View.OnClickListener click2= new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,YnBaseWebViewActivity.class);
                Bundle bundle = new Bundle();
                if(view_pager.getCurrentItem()==0){
                    bundle.putString("url", MyApplication.URL_PERSONAGE_REGISTER);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }else if(view_pager.getCurrentItem()==1){
                    bundle.putString("url", MyApplication.URL_LEGAL_PERSOAN_REGISTER);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        };
        String zero="注册即表示同意";
        String one="《用户协议》";
        String and="和";
        String two="《隐私政策》";
        SpannableString spnableInfo = new SpannableString(zero+one+and+two);
        // start is 7+6+1 = 14 and end is 20, so the policy range excludes the joining character;
        // end2 is 13, covering only the user agreement.
        int start = zero.length()+one.length()+and.length();
        int end = zero.length()+one.length()+two.length()+and.length();
        int end2 = zero.length()+one.length();
        int start2 = zero.length();
        spnableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//是否增加下划线
            }
            @Override
            public void onClick(View widget) {
                click.onClick(widget);
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spnableInfo.setSpan(new  ForegroundColorSpan(getResources().getColor(R.color.c_7197DD)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spnableInfo.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);//是否增加下划线
            }

            @Override
            public void onClick(View widget) {
                click2.onClick(widget);
            }
        }, start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spnableInfo.setSpan(new  ForegroundColorSpan(getResources().getColor(R.color.c_7197DD)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spnableInfo;
    }

    @Override
    public void onClick(View v) {
        // Only agreement_iv is handled. Each tap flips agreementFlag and swaps the icon to match,
        // so the drawable always reflects the flag.
        switch (v.getId()){
            case R.id.agreement_iv:
                if(agreementFlag){
                    agreementFlag = false;
                    agreement_iv.setImageDrawable(getResources().getDrawable(R.mipmap.hn_agreement_nor_p));
                }else{
                    agreementFlag = true;
                    agreement_iv.setImageDrawable(getResources().getDrawable(R.mipmap.hn_agreement_select_p));
                }
                break;
        }
    }


    /**
     * UserRegister reads this before accepting a submit; its cast assumes this activity is the
     * fragment's host.
     */
    public boolean isAgreementFlag() {
        return agreementFlag;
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
        // Asks the pager to measure again for the newly selected page before the visibility change
        // below.
        view_pager.requestLayout();
        // register_ll is hidden on the first page and shown on every other, e.g. visible when
        // index 1 is selected.
        if(i == 0){
            register_ll.setVisibility(View.GONE);
        }else{
            register_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
