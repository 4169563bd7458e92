/*
 * init sets a fixed toolbar title, attaches an empty ServicesListAdapter of the PERSONAL kind and
 * asks HnNewHomeServicePresenter for the guide list of PERSON_CLASSI_CODE. The presenter answers
 * through the IHnNewHomeServiceView call-backs. onGuideListSuccess fills the adapter with the
 * children of the first guide entry, and fail leaves the list empty.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl10001RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnNewHomeServicePresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnNewHomeServiceView;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.ServicesListAdapter;
import com.symetor.fintech.app.productions.hnga.util.ServiceCategoryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * All categories of the personal services, fetched as the guide list of their classification
 * code; a category opens its matters.
 */
public class PersonServiceCategoryActivity extends YnBaseActivity implements IHnNewHomeServiceView {
    /**
     * Classification code of the personal services.
     */
    public static final String PERSON_CLASSI_CODE = "grbs";

    /**
     * This is a field because the success call-back arrives later and must refresh the same
     * adapter that init attached.
     */
    private ServicesListAdapter mAdapter;

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_service_list;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("个人服务");
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ServicesListAdapter(this, new ArrayList<>(), ServiceCategoryUtil.CLASSIFY.PERSONAL, true);
        recyclerView.setAdapter(mAdapter);
        // The presenter is given this screen as its view, so its answer comes back to
        // onGuideListSuccess; this screen never reads the requestCode it gets back.
        new HnNewHomeServicePresenter(this).getGuideList(1, 0, new GspYypthl10001RequestBean(PERSON_CLASSI_CODE, "", "1"), 0);
    }

    @Override
    public void onGuideListSuccess(int requestCode, List<GspYypthl10001ResponseBean> list) {
        // Only the first guide entry is read. For example, an answer of three entries shows just
        // the children of entry 0, and an empty answer or childless first entry leaves the rows
        // unchanged.
        if (!list.isEmpty() && list.get(0).getChildren() != null) {
            mAdapter.refresh(list.get(0).getChildren());
        }
    }

    /**
     * A failed request leaves the adapter empty, and this screen shows nothing about it.
     */
    @Override
    public void fail() {
    }
}
