/*
 * Everything happens once in init. The intent's JSON text is parsed with fastjson into
 * SematterList items and handed to a vertical HotspotListAdapter, so no network request is made
 * here.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.HotspotListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole list of matters handed in as JSON under "data", titled by "title"; a row opens its
 * service.
 */
public class HotSpotActivity extends YnBaseActivity {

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
        ((TextView) findViewById(R.id.toolbar_title)).setText(getIntent().getStringExtra("title"));
        String data = getIntent().getStringExtra("data");
        List<GspYypthl10001ResponseBean.Children.SematterList> list = data == null ? null
                : JSON.parseArray(data, GspYypthl10001ResponseBean.Children.SematterList.class);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // HotspotListAdapter's constructor ignores the true flag, so a whole list and an excerpt
        // render alike.
        recyclerView.setAdapter(new HotspotListAdapter(this, list == null ? new ArrayList<>() : list, true));
    }
}
