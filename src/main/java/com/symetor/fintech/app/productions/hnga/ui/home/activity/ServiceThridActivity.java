/*
 * The "data" extra is parsed with fastjson into one category. An empty ServicesThirdListAdapter is
 * attached, and then the toolbar and rows are filled from the category's name and matter list
 * through refresh when they are present.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.ServicesThirdListAdapter;

import java.util.ArrayList;

/**
 * The matters of the service category handed in as JSON under "data"; a row opens its service.
 */
public class ServiceThridActivity extends YnBaseActivity {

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
        GspYypthl10001ResponseBean.Children category = JSON.parseObject(getIntent().getStringExtra("data"),
                GspYypthl10001ResponseBean.Children.class);
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // It is attached empty before the category is checked, so the list has a working adapter
        // even when parsing yields null.
        ServicesThirdListAdapter adapter = new ServicesThirdListAdapter(this, new ArrayList<>());
        recyclerView.setAdapter(adapter);
        if (category != null) {
            ((TextView) findViewById(R.id.toolbar_title)).setText(category.getClassiName());
            // Skipping a null matter list keeps the adapter's own empty list rather than handing
            // null to refresh.
            if (category.getSematterList() != null) {
                adapter.refresh(category.getSematterList());
            }
        }
    }
}
