package com.symetor.fintech.app.productions.hnga.ui.jump;

import android.net.Uri;
import android.text.TextUtils;

import com.symetor.fintech.app.commons.ga.http.bean.response.ServiceInfoResponseBean;
import com.symetor.fintech.app.commons.router.core.CCBRouter;

/**
 * Adds the signed-in user's access token to a service's address.
 */
public class AddAccessTokenUtil {

    /**
     * @return the bean's url with "access_token=..." added, or the url as it is when no user is
     * signed in
     */
    public static String addAccessTokenUrl(ServiceInfoResponseBean bean) {
        String url = bean.getUrl();
        String accessToken = (String) CCBRouter.getInstance().build("/GASPD/getAccessToken").value();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(accessToken)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "access_token=" + Uri.encode(accessToken);
    }
}
