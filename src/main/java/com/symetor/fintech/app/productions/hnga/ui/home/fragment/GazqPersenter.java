/*
 * Fetches the guide list for one group code and, once it arrives, opens HotSpotActivity with the
 * result. The class is the view for HnNewHomeServicePresenter. getGuideList starts the request,
 * and the presenter answers through onGuideListSuccess or fail. The loading-dialog, toast and
 * network-tag callbacks go straight to the BaseActivity given at construction, and the title given
 * there becomes the title of the opened page.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.base.ui.BaseActivity;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl10001RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnNewHomeServicePresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnNewHomeServiceView;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.HotSpotActivity;

import java.util.List;

public class GazqPersenter implements IHnNewHomeServiceView {
    private BaseActivity mBaseActivity;
    private String mTitle;

    private HnNewHomeServicePresenter hnNewHomeServicePresenter;

    public GazqPersenter(BaseActivity baseActivity, String mTitle) {
        this.mBaseActivity = baseActivity;
        this.mTitle = mTitle;
    }

    /**
     * Each call builds a new presenter bound to this object, so the result comes back to this
     * instance's callbacks. classiCodes fills the request bean's first field, with an empty second
     * field and "1" as the third.
     */
    public void getGuideList(String classiCodes) {
        mBaseActivity.mDialogState = 0;
        hnNewHomeServicePresenter = new HnNewHomeServicePresenter(this) ;
        hnNewHomeServicePresenter.getGuideList(1, 0, new GspYypthl10001RequestBean(classiCodes, "", "1"), 0);
    }


    @Override
    public void onGuideListSuccess(int requestCode, List<GspYypthl10001ResponseBean> list) {
        // Only the first group's sematter list is passed on, as a JSON string under "data", with
        // the clicked title under "title". With no group, no data goes and the list shows empty.
        Bundle bundle = new Bundle();
        bundle.putString("data", list.isEmpty() ? null : JSON.toJSONString(list.get(0).getSematterList()));
        bundle.putString("title", mTitle);
        mBaseActivity.startActivity(new Intent(mBaseActivity, HotSpotActivity.class).putExtras(bundle));
    }

    /**
     * A failed request does nothing here, so no page opens and the user stays on the current
     * screen.
     */
    @Override
    public void fail() {

    }

    /**
     * This and the following callbacks forward network tagging, the loading dialog and toasts to
     * the host activity, so the request's feedback shows on the screen that created this object.
     */
    @Override
    public void setNetworkStackTag(int requestCode) {
        mBaseActivity.setNetworkStackTag(requestCode);
    }

    @Override
    public void onHttpLoadingDialogShow() {
        mBaseActivity.onHttpLoadingDialogShow();
    }

    @Override
    public void onHttpLoadingDialogDismiss() {
        mBaseActivity.onHttpLoadingDialogDismiss();
    }

    @Override
    public void showToast(String desc) {
        mBaseActivity.showToast(desc);
    }

}
