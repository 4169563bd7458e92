/*
 * Shows a personal user's name, masked ID card number and masked phone, preferring the name and ID
 * passed by AuthToMiddleLevelActivity over the cached values. For RC04 and RC05 it hides the face
 * entry and changes the title. A tap builds a GspUc70010RequestBean from the cached cert number
 * and user name and passes it, serialised, to ReadyFaceAuthActivity.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.activity.auth;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc70010RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.utils.StringUtil;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.widget.CircleImageView;

public class PersonAuthRouteActivity extends YnBaseActivity {
    private CircleImageView iv_head_auth;
    private TextView tv_auth_title;
    private TextView tv_name;
    private TextView tv_id_card_no;
    private TextView tv_phone;

    private UserInfoResponseBean userInfoResponseBean;

    private String name;
    private String idCard;

    @Override
    protected int getLayout() {
        return R.layout.activity_auth_route_personl;
    }

    @Override
    protected void initView() {

        userInfoResponseBean = MemoryData.getInstance().getUserInfo();
        // These extras are null when the screen is opened without them, and the cached name and
        // cert number are then used instead.
        name=getIntent().getStringExtra("name");
        idCard=getIntent().getStringExtra("idCard");

        iv_head_auth = (CircleImageView) findViewById(R.id.iv_head_auth);
        String token = (String) CCBRouter.getInstance().build("/GASPD/getToken").value();
        String headImgUrl = userInfoResponseBean.getPicPath() + "&C-Dynamic-Password-Foruser=" + token + "&Referer=https://zwfw.yn.gov.cn";
        RequestOptions options = new RequestOptions().error(R.mipmap.wode_header).placeholder(R.mipmap.wode_header)
                .override(50, 0);
        LogUtils.d("IMG", "onResume: " + userInfoResponseBean.getPicPath());
        Glide.with(this).load(headImgUrl).apply(options).into(iv_head_auth);

        tv_auth_title = (TextView) findViewById(R.id.tv_auth_title);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_id_card_no = (TextView) findViewById(R.id.tv_id_card_no);
        tv_phone = (TextView) findViewById(R.id.tv_phone);

        //已实人认证时隐藏人脸认证入口
        if ("RC04".equals(userInfoResponseBean.getUserRealLvl())||"RC05".equals(userInfoResponseBean.getUserRealLvl())) {
            findViewById(R.id.ll_middle_to_face).setVisibility(View.GONE);
            tv_auth_title.setText("实人用户");
        }

        tv_name.setText(TextUtils.isEmpty(name)?userInfoResponseBean.getName():name);
        String card=TextUtils.isEmpty(idCard)?userInfoResponseBean.getCertNo():idCard;
        // Values longer than 17 characters keep the first 6 and last 4 around "****": an
        // 18-character number becomes 6 + 4 + 4 = 14 characters. Shorter values are shown in full.
        if (card.length()>17) {
            int length = card.length();
            card = card.substring(0, 6) + "****" + card.substring(length - 4, length);
        }

        tv_id_card_no.setText(card);

        String phoneNumberStr=userInfoResponseBean.getPhone();
        if (!StringUtil.isEmpty(phoneNumberStr, true)) {
            // Keeps the first 3 characters and everything from index 7 on, so an 11-digit number
            // shows its first 3 and last 4 digits.
            String maskNumber = phoneNumberStr.substring(0, 3) + "****" + phoneNumberStr.substring(7);
            tv_phone.setText(maskNumber);
        } else {
            tv_phone.setText(phoneNumberStr);
        }
        findViewById(R.id.ll_auth_to_middle_level).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Reads cert number and user name from MemoryData, not from the extras;
        // AuthToMiddleLevelActivity writes them there before opening this screen.
        GspUc70010RequestBean bean=new GspUc70010RequestBean("07","00",userInfoResponseBean.getCertNo(),"00",
                userInfoResponseBean.getUserName(),"CHINA","","");
        Bundle bundle=new Bundle();
        bundle.putSerializable("bean",bean);
        startActivity(ReadyFaceAuthActivity.class,bundle);
    }
}
