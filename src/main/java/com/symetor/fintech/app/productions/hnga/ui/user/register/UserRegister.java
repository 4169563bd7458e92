/*
 * Collects a phone number for registration and hands the result to VerificationCodeActivity as a
 * serialized TransRegData under the "regData" key. init copies the host intent's "info", "uid" and
 * "bindType" extras into that object. The register button then requires the host
 * RegisterActivity's agreement flag and a valid number before it continues. With no "from" extra
 * the fragment goes straight on with from "01"; with one, HnThirdLoginPresenter first checks the
 * number, and a 60031 reply sets "03" or "04" before navigating. A 11002 reply instead saves the
 * returned login, bumps a stored counter and finishes the host with RESULT_OK.
 */
package com.symetor.fintech.app.productions.hnga.ui.user.register;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import com.symetor.common.util.JsonUtils;
import com.symetor.fintech.app.commons.base.widget.button.common.CommonButton;
import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc11002RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc11002ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.constant.RegularStrings;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnThirdLoginPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnThirdLoginView;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;
import com.symetor.fintech.app.productions.hnga.ui.user.VerificationCodeActivity;
import com.symetor.fintech.app.productions.hnga.ui.user.register.auth.TransRegData;
import com.symetor.fintech.app.productions.hnga.widget.PhoneNumberEditText;
import com.symetor.fintech.app.productions.hnga.widget.SafetyMonitorUtils;
import com.symetor.fintech.app.productions.hnga.widget.SharedPreferencesUtils;

public class UserRegister extends YnBaseFragment implements IHnThirdLoginView {

    private ImageView img_clear;
    private PhoneNumberEditText ed_name;
    private CommonButton btn_next;
    private View lineMobile;
    private String from;
    private TransRegData regData;
    /**
     * Created lazily on the first bound check and reused afterwards, so it stays null until a
     * submit made with a "from" extra.
     */
    private HnThirdLoginPresenter wxLoginPresenter;

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.user_register;
    }

    @Override
    protected void initView(View view) {
        ed_name = (PhoneNumberEditText) view.findViewById(R.id.user_register_mobile);
        btn_next = (CommonButton) view.findViewById(R.id.user_register);
        img_clear = (ImageView) view.findViewById(R.id.user_register_mobile_clear);
        lineMobile = view.findViewById(R.id.user_register_mobile_line);
        img_clear.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        ed_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    lineMobile.setBackgroundColor(getActivity().getResources().getColor(R.color.app_blue));
                } else {
                    lineMobile.setBackgroundColor(Color.parseColor("#e1e1e1"));
                }
            }
        });
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabling depends only on non-empty text; the format check happens at click time
                // in onClick.
                if (s.length() > 0) {
                    btn_next.setEnabled(true);
                } else {
                    btn_next.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon tracks the same emptiness, so it hides again once the clear
                // button empties the field.
                if (!TextUtils.isEmpty(s.toString())) {
                    img_clear.setVisibility(View.VISIBLE);
                } else {
                    img_clear.setVisibility(View.GONE);
                }

            }
        });

    }

    @Override
    protected void init() {
        // Read from the host activity's intent rather than from fragment arguments; absent extras
        // leave these fields null.
        from = getActivity().getIntent().getStringExtra("from");

        String info = getActivity().getIntent().getStringExtra("info");
        String uid = getActivity().getIntent().getStringExtra("uid");
        String bindType = getActivity().getIntent().getStringExtra("bindType");
        regData = new TransRegData();
        regData.info = info;
        regData.uid = uid;
        regData.bindType = bindType;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.user_register_mobile_clear:
                ed_name.setText("");
                break;
            case R.id.user_register:
                // The cast assumes the host is RegisterActivity, and any other host throws
                // ClassCastException. Because this check comes first, an unticked agreement blocks
                // even an empty number.
                if (!((RegisterActivity) getActivity()).isAgreementFlag()) {
                    showToast("请您勾选《用户协议》和《隐私协议》");
                    break;
                }
                String mobile = ed_name.getPhoneNumberText();

                // Stored before validation, so regData.mobile can hold a rejected value until the
                // next valid submit overwrites it.
                regData.mobile = mobile;

                if (TextUtils.isEmpty(mobile)) {
                    showToast("手机号码不能为空");
                    break;
                } else if (!RegularStrings.checkPhoneNumber(mobile)) {
                    showToast("请输入正确的手机号码");
                    break;
                }

                getVerifyCode();
                break;
        }
    }

    private void getVerifyCode() {
        // Tests only for null, unlike the host's isEmpty check: an empty "from" shows two tabs
        // there but still triggers the bound check here.
        if (from != null) {
            judgeMobileRegistered();
        } else {
            regData.from = "01";
            toVerifyCodeActivity();
        }
    }

    private void toVerifyCodeActivity() {
        Bundle args = new Bundle();
        // putSerializable requires TransRegData to be Serializable; the whole object travels as
        // this single extra.
        args.putSerializable("regData", regData);
        startActivity(VerificationCodeActivity.class, args);
    }

    @Override
    public void onAlreadyRegistered() {
    }

    /**
     * Builds a request from regData.mobile and regData.uid with login type "AU06", account type
     * "10" and the stored device id, and passes it to the presenter.
     */
    private void thirdLogin() {
        GspUc11002RequestBean thirdBean = new GspUc11002RequestBean();
        thirdBean.setLoginNo(regData.mobile);
        thirdBean.setLoginType("AU06");
        thirdBean.setAcctType("10");
        thirdBean.setDeviceId(MemoryData.getInstance().getDeviceId());
        thirdBean.setUnionId(regData.uid );

        wxLoginPresenter.loginByThird(thirdBean);
    }

    private void judgeMobileRegistered() {
        if (wxLoginPresenter == null) {
            wxLoginPresenter = new HnThirdLoginPresenter(this);
        }
        wxLoginPresenter.thirdLoginBound(regData.mobile);
    }

    @Override
    public void onThirdLoginSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 11002:
                GspUc11002ResponseBean bean = (GspUc11002ResponseBean) result;
                UserInfoResponseBean userInfoBean = bean.getUserInfo();
                UserInfoUtil.saveUser(bean.getToken(), bean.getUserInfo());   // 保存登录信息
                // Counter kept under a shared key: the stored value (0 when absent) plus one is
                // written back, e.g. 3 becomes 4. That id is then passed along with the user's
                // phone and ID-card number. The cast requires the stored value to be an Integer.
                int id = (int) SharedPreferencesUtils.getParam(getContext(), SafetyMonitorUtils.getInstance().getShareKey(), 0)+1;
                SharedPreferencesUtils.setParam(mActivity, SafetyMonitorUtils.getInstance().getShareKey(), id);
                SafetyMonitorUtils.getInstance().transferUserData(id, userInfoBean.getPhone(),
                        userInfoBean.getIdcard());
                // Finishing mActivity closes the host activity, not just this fragment, and
                // RESULT_OK reaches whatever started the host for a result.
                mActivity.setResult(Activity.RESULT_OK);
                mActivity.finish();
                break;
            case 60031:
                // Any value other than "1", including the "" default for a missing key, is treated
                // as unregistered.
                String isRegistered = JsonUtils.getString(((String) result), "isRegistered", "");
                if ("1".equals(isRegistered)) {
                    // 手机号码已经注册
                    regData.from = "03";
                } else {
                    // 手机号码未注册
                    regData.from = "04";
                }

                toVerifyCodeActivity();
                break;
            default:
                // Unknown request codes are only logged; nothing navigates or finishes.
                LogUtils.e("请求码不匹配");
        }
    }
}
