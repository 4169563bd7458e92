package com.symetor.fintech.app.productions.hnga.util;

import android.content.Intent;
import android.text.TextUtils;

import com.symetor.fintech.app.commons.base.ui.BaseActivity;
import com.symetor.fintech.app.commons.ga.http.bean.response.ServiceInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.constant.Hosts;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;
import com.symetor.fintech.app.productions.hnga.ui.jump.AddAccessTokenUtil;

/**
 * Builds and opens the services ("办事") the screens list.
 */
public class ServiceInfoResponseUtil {

    /**
     * @return the service of an item of the personal or legal service lists
     */
    public static ServiceInfoResponseBean generateBanShi(GmlWeb10021ResponseBean.ListItem item) {
        ServiceInfoResponseBean bean = new ServiceInfoResponseBean();
        bean.setMatter_name(item.getName());
        bean.setUrl(item.getUrl());
        bean.setNeedLogin(item.getNeedLogin());
        return bean;
    }

    /**
     * Opens the service's page in YnBaseWebViewActivity with the access token added. When
     * needLogin is true and nobody is logged in, the login screen opens instead. An address
     * without a scheme lies under the back end's base address.
     */
    public static void addLoginFlag(ServiceInfoResponseBean bean, YnBaseActivity activity, boolean needLogin) {
        if (needLogin && BaseActivity.openLogin(activity)) {
            return;
        }
        String url = bean.getUrl();
        if (TextUtils.isEmpty(url)) {
            activity.showToast("该服务暂未开通");
            return;
        }
        String baseUrl = Hosts.getInstance().getBaseUrl();
        if (!url.contains("://") && baseUrl != null) {
            bean.setUrl(baseUrl + url);
        }
        Intent intent = new Intent(activity, YnBaseWebViewActivity.class);
        intent.putExtra("url", AddAccessTokenUtil.addAccessTokenUrl(bean));
        intent.putExtra("title", bean.getMatter_name());
        activity.startActivity(intent);
    }
}
