/*
 * Shows the signed-in user's avatar and contact mobile from the user info cached in MemoryData,
 * and opens AuthToMiddleLevelActivity when tapped.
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

public class AuthRouteActivity extends YnBaseActivity {
    private CircleImageView iv_head_auth;

    private TextView tv_phone;

    @Override
    protected int getLayout() {
        return R.layout.activity_auth_route;
    }


    @Override
    protected void initView() {
        iv_head_auth = (CircleImageView) findViewById(R.id.iv_head_auth);
        // The avatar URL is the cached picture path with the router-supplied token and a Referer
        // appended as query text; Glide shows the default header image while loading and on error.
        String token=(String)CCBRouter.getInstance().build("/GASPD/getToken").value();
        UserInfoResponseBean bean = MemoryData.getInstance().getUserInfo();
        String headImgUrl = bean.getPicPath()+"&C-Dynamic-Password-Foruser="+token+"&Referer=https://zwfw.yn.gov.cn";
        RequestOptions options = new RequestOptions().error(R.mipmap.wode_header).placeholder(R.mipmap.wode_header)
                .override(50, 0);
        LogUtils.d("IMG", "onResume: " + bean.getPicPath());
        Glide.with(this).load(headImgUrl).apply(options).into(iv_head_auth);

        findViewById(R.id.ll_auth_to_middle_level).setOnClickListener(this);
        tv_phone=(TextView)findViewById(R.id.tv_phone);
        tv_phone.setText(bean.getContactMobile());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click opens the next step without checking the view id; only one row registers this
        // listener.
        startActivity(AuthToMiddleLevelActivity.class);
    }
}
