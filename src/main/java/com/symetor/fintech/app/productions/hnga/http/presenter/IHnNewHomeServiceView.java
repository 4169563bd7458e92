package com.symetor.fintech.app.productions.hnga.http.presenter;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.http.IHttpUiView;

import java.util.List;

/**
 * Answer of the guide lists: one group per classification code asked for.
 */
public interface IHnNewHomeServiceView extends IHttpUiView {
    void onGuideListSuccess(int requestCode, List<GspYypthl10001ResponseBean> list);

    void fail();
}
