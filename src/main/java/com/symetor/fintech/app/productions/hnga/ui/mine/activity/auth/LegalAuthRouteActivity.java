/*
 * Shows a legal-person user's avatar, name, company name and mobile from MemoryData's cached user
 * info. For levels RC04 and RC05 it hides the face entry and changes the title. A tap opens
 * ReadyFaceAuthActivity with no extras, unlike the personal screen, which passes a request bean.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.activity.auth;

import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.widget.CircleImageView;

public class LegalAuthRouteActivity extends YnBaseActivity {

    private CircleImageView iv_head_auth;
    private TextView legal_tv_company;
    private TextView tv_name;
    private TextView tv_phone;

    private TextView tv_auth_title;

    @Override
    protected int getLayout() {
        return R.layout.activity_auth_route_legal;
    }

    @Override
    protected void initView() {
        UserInfoResponseBean bean = MemoryData.getInstance().getUserInfo();
        iv_head_auth=(CircleImageView)findViewById(R.id.iv_head_auth);
        String token=(String)CCBRouter.getInstance().build("/GASPD/getToken").value();
        // Built the same way as on the other authentication screens: cached picture path, router
        // token and Referer.
        String headImgUrl = bean.getPicPath()+"&C-Dynamic-Password-Foruser="+token+"&Referer=https://zwfw.yn.gov.cn";
        RequestOptions options = new RequestOptions().error(R.mipmap.wode_header).placeholder(R.mipmap.wode_header)
                .override(50, 0);
        LogUtils.d("IMG", "onResume: " + bean.getPicPath());
        Glide.with(this).load(headImgUrl).apply(options).into(iv_head_auth);
        tv_auth_title = (TextView)findViewById(R.id.legal_tv_title);
        legal_tv_company = (TextView)findViewById(R.id.legal_tv_company);
        tv_name = (TextView)findViewById(R.id.legal_tv_name);
        tv_phone = (TextView)findViewById(R.id.legal_tv_phone);
        if (bean!=null){
            // A legal person already face-checked (RC04, RC05) has no face entry; the title says so.
            if ("RC04".equals(bean.getUserRealLvl()) || "RC05".equals(bean.getUserRealLvl())){
                findViewById(R.id.ll_legal_face).setVisibility(View.GONE);
                tv_auth_title.setText("实人法人");
            }
        }

        tv_name.setText(bean.getName());
        legal_tv_company.setText(bean.getCorpName());
        tv_phone.setText(bean.getUserMobile());
        // Only this row has a listener, and onClick opens the face step whatever view is clicked.
        findViewById(R.id.ll_auth_to_middle_level).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        startActivity(ReadyFaceAuthActivity.class);
    }
}
