/*
 * This is a one-row vlayout delegate whose row nests a horizontal RecyclerView of the given cards,
 * reusing HnMyLicensesAllActivity.CardAdapter. That card adapter gets the home fragment's
 * presenter, so query answers go to that presenter's view rather than to this adapter. The "全部"
 * link opens HnMyLicensesAllActivity with all the cards.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.licences;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.home.HomeFragment;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerHolder;

import java.util.List;

/**
 * The "我的证照" section of the home page: the cards in one scrolling row, and "全部" for all of
 * them. A card's licence service is asked for through the home page's presenter.
 */
public class HnMyLicenceHomeAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> {
    private final Activity mActivity;
    private final HomeFragment mHomeFragment;
    private final LayoutHelper mLayoutHelper;
    /**
     * The list is held as given and passed unchanged to each card adapter built in
     * onBindViewHolder, so card positions match the indexes CardAdapter uses for names and app
     * ids.
     */
    private final List<LicenceCardBean> mCards;

    public HnMyLicenceHomeAdapter(Activity activity, HomeFragment homeFragment, SingleLayoutHelper layoutHelper,
                                  List<LicenceCardBean> cards) {
        mActivity = activity;
        mHomeFragment = homeFragment;
        mLayoutHelper = layoutHelper;
        mCards = cards;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(LayoutInflater.from(mActivity).inflate(R.layout.services_home_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        holder.getTextView(R.id.tv_title).setText("我的证照");
        holder.getView(R.id.ll_all).setOnClickListener(v -> mActivity.startActivity(new Intent(mActivity, HnMyLicensesAllActivity.class)));
        RecyclerView recyclerView = holder.getRecyclerView(R.id.mRecycleView);
        // A new layout manager and card adapter are set on each bind, so a rebind shows mCards as
        // it is at that moment.
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // The home page makes its presenter after its adapters, so it is fetched at bind time.
        recyclerView.setAdapter(new HnMyLicensesAllActivity.CardAdapter(mActivity, mCards, mHomeFragment.getbTyepLicensesPrsenter()));
    }

    @Override
    public int getItemCount() {
        // This is always one row; with an empty mCards, the header and "全部" still show over an
        // empty strip.
        return 1;
    }
}
