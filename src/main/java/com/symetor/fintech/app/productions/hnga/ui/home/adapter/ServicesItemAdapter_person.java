/*
 * Builds one home-page block for a vlayout DelegateAdapter. The block holds a fixed title, a tap
 * target that opens PersonServiceCategoryActivity, and a nested vertical RecyclerView listing up
 * to six categories taken from the response bean. flesh swaps in a new bean and triggers a rebind.
 * Each bind builds a fresh child adapter from whatever bean is current.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.PersonServiceCategoryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Exposes exactly one item, so the whole block is a single row inside the parent DelegateAdapter.
 */
public class ServicesItemAdapter_person extends DelegateAdapter.Adapter<BaseRecyclerHolder> {

    private Activity mContext;
    protected LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private GspYypthl10001ResponseBean homePageDataResponse;
    private String type;


    public ServicesItemAdapter_person(Activity context, SingleLayoutHelper layoutHelper,
             GspYypthl10001ResponseBean list, String type) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        this.homePageDataResponse = list;
        mInflater = LayoutInflater.from(mContext);
        this.type = type;
    }

    /**
     * Replaces the bean reference instead of merging into it, then notifies so the single row
     * rebinds. If the new bean is null, the nested list keeps whatever adapter it last had.
     */
    public void flesh(GspYypthl10001ResponseBean responseBean) {
        this.homePageDataResponse = responseBean;
        this.notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(mInflater.inflate(R.layout.services_home_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        RecyclerView mRecycleView = holder.getRecyclerView(R.id.mRecycleView);
        ViewSetValueUtil.setText(holder.getTextView(R.id.tv_title), "个人服务");
        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.startActivity(new Intent(mContext, PersonServiceCategoryActivity.class));
            }
        });
        // With a null bean the title and click listener are still set, but no child adapter is
        // attached.
        if (homePageDataResponse != null) {
            List<GspYypthl10001ResponseBean.Children> datas = new ArrayList<>();
            // Children are copied only when the list is non-empty and its first element is
            // non-null; otherwise datas stays empty and the child list shows no rows.
            if (homePageDataResponse != null && homePageDataResponse.getChildren() != null
                    && homePageDataResponse.getChildren().size() > 0 && homePageDataResponse.getChildren().get(0) != null
                    && homePageDataResponse.getChildren().size() > 0) {
                // Show at most six categories on the home page
                if (homePageDataResponse.getChildren().size() > 6) {
                    // For example, 9 children give indices 0 to 5. addAll copies them out of the
                    // subList view, so datas is not tied to the bean's list.
                    datas.addAll(homePageDataResponse.getChildren().subList(0, 6));
                } else {
                    datas.addAll(homePageDataResponse.getChildren());
                }
            }
            // A new layout manager and child adapter are made on every bind, so each flesh fully
            // rebuilds the nested list, and type is passed through unchanged.
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecycleView.setLayoutManager(manager);
            ServicesChicldItemAdapter_person chicldItemAdapter = new ServicesChicldItemAdapter_person(mContext, datas, type);
            mRecycleView.setAdapter(chicldItemAdapter);
        }
    }


    @Override
    public int getItemCount() {
        return 1;
    }


}
