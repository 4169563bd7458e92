package com.symetor.fintech.app.commons.ga.http.presenter;

import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc00001RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsLoginNpResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc99003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ICompleteInfoView;
import com.symetor.fintech.app.commons.http.BaseHttpPresenter;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;

/**
 * Profile completion after a third-party login: the service protocol (GspUc99003), the SMS code
 * (GspUc00001) and the new account bound to the third party (GspUc10047), whose session is
 * saved. Refusals are shown as toasts.
 */
public class CompleteInfoPresenter extends BaseHttpPresenter<ICompleteInfoView> {

    public CompleteInfoPresenter(ICompleteInfoView view) {
        super(view);
    }

    public void useProtocol(String code) {
        JSONObject body = new JSONObject();
        body.put("protocolCode", code);
        send("GspUc99003", body, GspUc99003ResponseBean.class, mView::onUseProtocolSuccess, null);
    }

    public void phoneCode(String phone, String type) {
        GspUc00001RequestBean bean = new GspUc00001RequestBean();
        bean.setUserMobile(phone);
        bean.setValidateCodeType(type);
        send("GspUc00001", bean, String.class, data -> mView.onPhoneCodeSuccess(), null);
    }

    /**
     * The password is sent through AESUtils, like on the other screens.
     */
    public void completeInfo(String name, String pwd, String phone, String code, String nickname,
                             String loginType, String openId, String tencentInfo) {
        JSONObject body = new JSONObject();
        body.put("loginNo", name);
        body.put("loginPassword", AESUtils.encrypt(pwd));
        body.put("userMobile", phone);
        body.put("validateCode", code);
        body.put("nickname", nickname);
        body.put("loginType", loginType);
        body.put("openId", openId);
        body.put("userInfo", tencentInfo);
        send("GspUc10047", body, AppsLoginNpResponseBean.class, data -> {
            UserInfoUtil.saveUser(data.getToken(), data.getUserInfo());
            mView.onCompleteInfoSuccess();
        }, null);
    }
}
