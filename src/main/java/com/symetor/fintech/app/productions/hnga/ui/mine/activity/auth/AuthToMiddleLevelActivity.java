/*
 * Form that raises a user to the next authentication level from a real name and ID card number.
 * The agreement checkbox must be ticked and getParam must pass before AuthUpdateUserInfoPresenter
 * receives a GspUc10004RequestBean. On success the presenter calls onUpdateSuceess, which posts an
 * event, writes the new level, name and ID into MemoryData, opens PersonAuthRouteActivity with the
 * typed values, and closes both this screen and AuthRouteActivity.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.activity.auth;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.symetor.fintech.app.commons.base.utils.stack.AppManager;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc10004RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.AuthUpdateUserInfoPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAuthUpdateUserInfoView;
import com.symetor.fintech.app.productions.hnga.MyApplication;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;
import com.symetor.fintech.app.productions.hnga.widget.CheckIdCard;

import org.greenrobot.eventbus.EventBus;

public class AuthToMiddleLevelActivity extends YnBaseActivity implements IAuthUpdateUserInfoView {

    private EditText et_idCardNo;
    private EditText et_realName;

    private TextView tvUseragreementAndPrivacypolicy;
    private CheckBox checkBox;
    private AuthUpdateUserInfoPresenter authUpdateUserInfoPresenter;

    @Override
    protected int getLayout() {
        return R.layout.activity_auth_to_middle_level;
    }

    @Override
    protected void initView() {
        checkBox=(CheckBox)findViewById(R.id.checkBox);
        authUpdateUserInfoPresenter=new AuthUpdateUserInfoPresenter(this);

        findViewById(R.id.tv_handle_online).setOnClickListener(this);
        et_idCardNo=(EditText)findViewById(R.id.et_id_card_no);
        et_realName=(EditText)findViewById(R.id.et_real_name);

        // Characters 7 to 19 of the string resource, end exclusive, so 12 characters, get the
        // colour and the click; if the resource text changes these offsets must move with it.
        SpannableString agreementAndPolicyContent = new SpannableString(getString(R.string.agreement_and_agree));

        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(23278);
        //设置协议
        ClickableSpan clickableSpanAgreement = new CustomiedClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //打开webView
                Intent intent = new Intent(mActivity, YnBaseWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", MyApplication.URL_PERSONAGE_REGISTER);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        };
        tvUseragreementAndPrivacypolicy = (TextView)findViewById(R.id.tv_attention);
        agreementAndPolicyContent.setSpan(foregroundColorSpan, 7, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        agreementAndPolicyContent.setSpan(clickableSpanAgreement, 7, 19, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvUseragreementAndPrivacypolicy.setText(agreementAndPolicyContent);
        // Without LinkMovementMethod the TextView never dispatches taps to the ClickableSpan.
        tvUseragreementAndPrivacypolicy.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    public void onUpdateSuceess() {
        // PersonAuthRouteActivity reads the "name" and "idCard" keys and prefers them over the
        // cached values.
        Bundle bundle=new Bundle();
        bundle.putString("name",et_realName.getText().toString());
        bundle.putString("idCard",et_idCardNo.getText().toString());
        // Posts a fresh, empty UserInfoResponseBean; subscribers get only the signal, with no data
        // in it.
        EventBus.getDefault().post(new UserInfoResponseBean());
        // The user level, name and ID are set locally rather than reloaded, so screens reading
        // MemoryData (the face step too) see them straight away.
        MemoryData.getInstance().getUserInfo().setUserRealLvl("RC03");
        MemoryData.getInstance().getUserInfo().setUserName(et_realName.getText().toString());
        MemoryData.getInstance().getUserInfo().setCertNo(et_idCardNo.getText().toString());
        startActivity(PersonAuthRouteActivity.class,bundle);
        // Closing this screen and AuthRouteActivity means Back from the next screen skips the
        // finished steps.
        finish();
        AppManager.getAppManager().finishActivity(AuthRouteActivity.class);
    }

    @Override
    public void onCancelSuccess() {

    }

    /**
     * Draws link text in the paint's link colour with no underline; its own onClick does nothing,
     * so each use overrides it.
     */
    private class CustomiedClickableSpan extends ClickableSpan {

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(ds.linkColor);
            //false：就是文本就没有下划线了
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {

        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_handle_online:
                // The agreement box is checked before any field, so an unticked box shows only its
                // own toast.
                if(checkBox.isChecked()){
                    if(getParam()){
                        // 调用后台接口
                        GspUc10004RequestBean bean=new GspUc10004RequestBean("07",et_realName.getText().toString(),
                                "","111",et_idCardNo.getText().toString(),"","");
                        authUpdateUserInfoPresenter.updateUserInfo(bean);
                    }
                }else{
                    showToast("请勾选同意");
                }
                break;

                default:
                    break;
        }
    }

    /**
     * Checks the ID number for emptiness, then the name, then CheckIdCard, and toasts only the
     * first failure; for example, with both fields empty only the ID card message appears. Returns
     * true only when every check passes.
     */
    private boolean getParam(){
        boolean valid=false;
        if(TextUtils.isEmpty(et_idCardNo.getText().toString())){
            showToast("请填写身份证号");
        }else if(TextUtils.isEmpty(et_realName.getText().toString())){
            showToast("请填写真实姓名");
        }else{
            if(CheckIdCard.check(et_idCardNo.getText().toString())){
                valid=true;
            }else{
                showToast("身份证号有误，请重新填写");
            }
        }
        return valid;
    }
}
