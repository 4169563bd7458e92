/*
 * Shows the "popular services" home section as one row: a title, an optional "all" link, and a
 * nested vertical list cut to at most maxSize items. The link opens HotSpotActivity with the full
 * list serialised as JSON, while the nested HotspotListAdapter receives only the truncated copy.
 * flesh swaps in a new list and rebinds. When the list is null or empty, the bind sets no title,
 * listener or nested adapter.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.HotSpotActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 热门服务
 */
public class HomeHotspotServicesAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> {

    private LayoutHelper mLayoutHelper;
    protected LayoutInflater mInflater;
    private List<GspYypthl10001ResponseBean.Children.SematterList> mList;
    /**
     * Passed straight to each nested HotspotListAdapter.
     */
    private boolean isAll;
    private boolean isShowMore = false;
    /**
     * Upper bound on rows shown inline. It must not be negative, or the subList call throws once
     * the list is longer.
     */
    private int maxSize;
    private String mTitle;

    private Activity mContext;


    public HomeHotspotServicesAdapter(Activity ctx, String title, SingleLayoutHelper mLayoutHelper, List<GspYypthl10001ResponseBean.Children.SematterList> list, boolean isAll, boolean isShowMore, int maxSize) {
        mContext = ctx;
        this.mLayoutHelper = mLayoutHelper;
        mList = list;
        mInflater = LayoutInflater.from(ctx);
        this.isAll = isAll;
        this.isShowMore = isShowMore;
        this.maxSize = maxSize;
        mTitle = title;
    }

    public void flesh(List<GspYypthl10001ResponseBean.Children.SematterList> list) {
        mList = list;
        notifyDataSetChanged();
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
        // Hiding happens only here. When isShowMore is true, the layout's own visibility is kept.
        if (!isShowMore) {
            //不显示更多
            ViewSetValueUtil.setVisibility(holder.getView(R.id.tv_all), View.GONE);
            ViewSetValueUtil.setVisibility(holder.getImageView(R.id.iv_right), View.GONE);
        }
        if (mList != null && !mList.isEmpty()) {
            ViewSetValueUtil.setText(holder.getTextView(R.id.tv_title), mTitle);
            holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //页面跳转
                    Bundle bundle = new Bundle();
                    // The list is read when the click happens, so after a flesh the activity
                    // receives the newer full list, not the truncated one.
                    String data = JSON.toJSONString(mList);
                    bundle.putString("data", data);
                    bundle.putString("title", "热门服务");
                    mContext.startActivity(new Intent(mContext, HotSpotActivity.class).putExtras(bundle));
                }
            });

            // A separate list holds the shown items so the nested adapter never works on a view of
            // mList. For example, with maxSize 5, a list of 8 yields its first 5 items, and a list
            // of 3 yields all 3.
            List<GspYypthl10001ResponseBean.Children.SematterList> datas = new ArrayList<>();
            if (mList.size() > maxSize) {
                datas.addAll(mList.subList(0, maxSize));
            } else {
                datas.addAll(mList);
            }
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecycleView.setLayoutManager(manager);
            // A fresh layout manager and adapter on each bind keep the nested list in step with
            // mList.
            HotspotListAdapter adapter = new HotspotListAdapter(mContext, datas, isAll);
            mRecycleView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // The whole section is one row of the outer layout.
        return 1;
    }

}
