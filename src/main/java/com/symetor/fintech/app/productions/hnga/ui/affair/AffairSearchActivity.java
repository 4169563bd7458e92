/*
 * Searches entirely on the device. It parses the two service lists cached in AppUtils, personal
 * first and then legal person, and keeps each item whose name contains the keyword as a
 * case-sensitive substring. The keyboard's search key starts it, and the results, possibly empty,
 * go to WorkSearchItemAdapter along with the keyword.
 */
package com.symetor.fintech.app.productions.hnga.ui.affair;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.search.WorkSearchItemAdapter;
import com.symetor.fintech.app.productions.hnga.util.AppUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Search of the affairs tab: finds the personal and legal-person services whose names hold the
 * keyword; a result opens its service.
 */
public class AffairSearchActivity extends YnBaseActivity {
    private EditText mSearch;
    private WorkSearchItemAdapter mAdapter;

    @Override
    public boolean needLogin() {
        // Open to visitors, overriding the login default of YnBaseActivity.
        return false;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_affair_search;
    }

    @Override
    protected void initView() {
        mSearch = findViewById(R.id.et_search);
        mSearch.setOnEditorActionListener((v, actionId, event) -> {
            // Other editor actions are left to the system by returning false.
            if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                return false;
            }
            search(mSearch.getText().toString().trim());
            return true;
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> finish());
        RecyclerView recyclerView = findViewById(R.id.rv_search);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        DelegateAdapter delegateAdapter = new DelegateAdapter(layoutManager, false);
        mAdapter = new WorkSearchItemAdapter(this, new SingleLayoutHelper());
        delegateAdapter.setAdapters(Collections.singletonList(mAdapter));
        recyclerView.setAdapter(delegateAdapter);
    }

    private void search(String keyword) {
        // The keyword is already trimmed, so input of spaces alone counts as empty and shows a
        // toast without searching.
        if (TextUtils.isEmpty(keyword)) {
            showToast("搜索内容不能为空");
            return;
        }
        List<GmlWeb10021ResponseBean.ListItem> found = new ArrayList<>();
        // This order fixes the result order: when a keyword matches in both lists, the personal
        // hits come before the legal-person ones.
        for (String json : new String[]{AppUtils.personJsonStr, AppUtils.legalJsonStr}) {
            if (TextUtils.isEmpty(json)) {
                continue;
            }
            for (GmlWeb10021ResponseBean.ListItem item : JSON.parseArray(json, GmlWeb10021ResponseBean.ListItem.class)) {
                // Items with no name are skipped rather than calling contains on null.
                if (item.getName() != null && item.getName().contains(keyword)) {
                    found.add(item);
                }
            }
        }
        // The adapter is still refreshed with the empty list, which clears the results of an
        // earlier search.
        if (found.isEmpty()) {
            showToast("未找到相关事项");
        }
        mAdapter.flesh(found, keyword);
    }
}
