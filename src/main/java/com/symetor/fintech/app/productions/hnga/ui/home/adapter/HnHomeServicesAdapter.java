/*
 * Shows one home-page service section as a single row: a title, an optional "all" link, and a
 * nested vertical list of service items. The nested list gets its own HnServicesListAdapter on
 * every bind, with the same classification used by the "all" link. The "all" link assumes the
 * context is a MainActivity and asks it to switch to the affairs fragment for that classification.
 * flesh replaces the item list and rebinds.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.util.ServiceCategoryUtil;

import java.util.List;

/**
 * 首页服务
 */
public class HnHomeServicesAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> {

    private LayoutHelper mLayoutHelper;
    protected LayoutInflater mInflater;
    private List<GmlWeb10021ResponseBean.ListItem> mListItemList;
    /**
     * When false, the bind hides the "all" text and arrow. When true, the bind leaves them as the
     * layout defines them.
     */
    private boolean isShowMore = false;
    private Activity mContext;
    /**
     * Decides both the icons in the nested list and which affairs category the "all" link opens.
     */
    private ServiceCategoryUtil.CLASSIFY classify;
    private String mTitle;

    /**
     * listItemList must be non-null, because the bind calls isEmpty on it without a null check.
     */
    public HnHomeServicesAdapter(Activity ctx, String title, SingleLayoutHelper mLayoutHelper, boolean isShowMore, ServiceCategoryUtil.CLASSIFY classify, List<GmlWeb10021ResponseBean.ListItem> listItemList) {
        mContext = ctx;
        this.mLayoutHelper = mLayoutHelper;
        mInflater = LayoutInflater.from(ctx);
        this.isShowMore = isShowMore;
        this.classify = classify;
        mTitle = title;
        mListItemList=listItemList;
    }
    /**
     * The new list must also be non-null; it is handed to a fresh nested adapter on the next bind.
     */
    public void flesh(List<GmlWeb10021ResponseBean.ListItem> listItemList){
        mListItemList=listItemList;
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
        if (!isShowMore) {
            //不显示更多
            ViewSetValueUtil.setVisibility(holder.getView(R.id.tv_all), View.GONE);
            ViewSetValueUtil.setVisibility(holder.getImageView(R.id.iv_right), View.GONE);
        }
        ViewSetValueUtil.setText(holder.getTextView(R.id.tv_title), mTitle);
        // The cast means the context given to the constructor must be a MainActivity, otherwise a
        // click throws ClassCastException.
        holder.getView(R.id.ll_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //页面跳转
                ((MainActivity) mContext).switchAffairFragment(classify);
            }
        });
        // With an empty list the nested RecyclerView loses its adapter, and the section shows
        // only its title.
        if (!mListItemList.isEmpty()) {
            // A new layout manager and adapter are built on every bind, so the nested list always
            // reflects the current mListItemList.
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecycleView.setLayoutManager(manager);
            HnServicesListAdapter adapter = new HnServicesListAdapter(mContext, mListItemList,classify);
            mRecycleView.setAdapter(adapter);
        } else {
            mRecycleView.setAdapter(null);
        }
    }

    @Override
    public int getItemCount() {
        // The whole section, nested list included, is a single row of the outer layout.
        return 1;
    }

}
