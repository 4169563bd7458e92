package com.symetor.fintech.app.productions.hnga.ui.base;

import android.view.View;

import com.symetor.fintech.app.commons.ga.http.bean.response.AppsMatterVistorResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.ServiceInfoResponseBean;
import com.symetor.fintech.app.commons.ga.ui.GABaseActivity;
import com.symetor.fintech.app.productions.hnga.R;

/**
 * Base activity of the app's screens. A screen needs login unless it overrides needLogin.
 */
public abstract class YnBaseActivity extends GABaseActivity {

    @Override
    public boolean needLogin() {
        return true;
    }

    public YnBaseActivity getBaseActivity() {
        return this;
    }

    /**
     * The close icon of the login screen closes it.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_icon) {
            finish();
        }
    }

    /**
     * Opens a service's page with the access token, after login if the service needs it.
     */
    public void loadService(ServiceInfoResponseBean serviceInfo) {
        com.symetor.fintech.app.productions.hnga.util.ServiceInfoResponseUtil.addLoginFlag(serviceInfo, this,
                "1".equals(serviceInfo.getNeedLogin()));
    }

    public void loadService(GspYypthl10001ResponseBean.Children.SematterList sematter) {
        ServiceInfoResponseBean serviceInfo = new ServiceInfoResponseBean();
        serviceInfo.setMatter_name(sematter.getAbbreName());
        serviceInfo.setUrl(sematter.getAppLink());
        serviceInfo.setNeedLogin(sematter.getNeedLogin());
        loadService(serviceInfo);
    }

    public void loadService(AppsMatterVistorResponseBean.ListBean matter) {
        // A visitor matter carries no page address, so it opens as a service not yet open.
        ServiceInfoResponseBean serviceInfo = new ServiceInfoResponseBean();
        serviceInfo.setMatter_name(matter.getShort_matter_name());
        loadService(serviceInfo);
    }
}
