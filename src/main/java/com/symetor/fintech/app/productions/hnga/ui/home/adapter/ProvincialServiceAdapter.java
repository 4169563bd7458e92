/*
 * This is a vlayout delegate of exactly one row. It shows the title given at construction, and a
 * tap builds a ServiceInfoResponseBean carrying that title as matter name and HALL_URL as url,
 * then hands it to the activity's loadService.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.symetor.fintech.app.commons.ga.http.bean.response.ServiceInfoResponseBean;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;

/**
 * One row with the title of the provincial government service hall; a tap opens the hall.
 */
public class ProvincialServiceAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> {
    /**
     * Address of the hall, under the back end's base address.
     */
    private static final String HALL_URL = "service/provincial/hall";

    private final YnBaseActivity mActivity;
    private final LayoutHelper mLayoutHelper;
    private final String mTitle;

    /**
     * The activity both inflates the row and receives loadService on a tap.
     */
    public ProvincialServiceAdapter(YnBaseActivity activity, SingleLayoutHelper layoutHelper, String title) {
        mActivity = activity;
        mLayoutHelper = layoutHelper;
        mTitle = title;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(LayoutInflater.from(mActivity).inflate(R.layout.provincial_service_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        holder.getTextView(R.id.tv_title).setText(mTitle);
        holder.getItemView().setOnClickListener(v -> {
            // A fresh bean is built on each tap, so no state carries over between taps.
            ServiceInfoResponseBean hall = new ServiceInfoResponseBean();
            hall.setMatter_name(mTitle);
            hall.setUrl(HALL_URL);
            mActivity.loadService(hall);
        });
    }

    @Override
    public int getItemCount() {
        // The count is fixed at one, so the row shows even when the title is null or empty.
        return 1;
    }
}
