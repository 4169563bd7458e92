/*
 * init creates a QueryServiceDataForIdPresenter with this screen as its view, then builds a
 * vlayout list holding one CardVitaleTitleItemAdapter over an empty CardBean. The header reaches
 * the presenter through getPresenter. The presenter's success call-back opens the first service in
 * its answer through loadService, and failure does nothing.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.licences;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.symetor.fintech.app.commons.ga.http.bean.response.CardBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10008ResponseBean;
import com.symetor.fintech.app.commons.ga.http.presenter.QueryServiceDataForIdPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IQueryServiceDataForIdView;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.CardVitaleTitleItemAdapter;

import java.util.Collections;

/**
 * The electronic social-security card. Its header's buttons ask the back end for the card's query
 * or apply service through getPresenter(); the answer opens that service.
 */
public class CarteVitaleActivity extends YnBaseActivity implements IQueryServiceDataForIdView {
    /**
     * This is set in init; getPresenter returns null if it is called before init has run.
     */
    private QueryServiceDataForIdPresenter mPresenter;

    public QueryServiceDataForIdPresenter getPresenter() {
        return mPresenter;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_service_list;
    }

    @Override
    protected void init() {
        // The presenter is created before the header adapter is built, so it already exists
        // whenever the header binds and calls getPresenter.
        mPresenter = new QueryServiceDataForIdPresenter(this);
        ((TextView) findViewById(R.id.toolbar_title)).setText("电子社保卡");
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        delegateAdapter.setAdapters(Collections.singletonList(
                new CardVitaleTitleItemAdapter(this, new SingleLayoutHelper(), new CardBean())));
        recyclerView.setAdapter(delegateAdapter);
    }

    @Override
    public void onIsLocationDataSuccess(GspYypthl10008ResponseBean responseBean) {
        // Only the first entry is opened; a null or empty list opens nothing.
        if (responseBean.getList() != null && !responseBean.getList().isEmpty()) {
            loadService(responseBean.getList().get(0));
        }
    }

    /**
     * A failed query is ignored, and the screen stays as it is.
     */
    @Override
    public void onIsLocationDataFail() {
    }
}
