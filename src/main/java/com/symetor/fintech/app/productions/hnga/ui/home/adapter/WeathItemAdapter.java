/*
 * Supplies a single weather row to a vlayout DelegateAdapter. On every bind it asks CCBRouter for
 * the current region name, then passes that name together with the four weather views to
 * WeatherUtils.initView, which fills them in. The layout helper from the constructor is returned
 * unchanged.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.commons.map.WeatherUtils;

public class WeathItemAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> {

    private Activity mContext;
    protected LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    private  String city;

    public WeathItemAdapter(Activity context, SingleLayoutHelper layoutHelper,String city) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        this.city = city;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(mInflater.inflate(R.layout.weath_home_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // The region name is read at bind time, so each rebind uses the router's current value.
        // The cast assumes the route returns a String and throws ClassCastException otherwise.
        String region_name = (String) CCBRouter.getInstance().build("/GASPD/getRegionName").value();
        WeatherUtils.initView(region_name, mContext, holder.getTextView(R.id.tv_weath_number), holder.getTextView(R.id.tv_weath_state),
                holder.getImageView(R.id.iv_weath_state), holder.getTextView(R.id.tv_weath_hint));
    }

    @Override
    public int getItemCount() {
        return 1;
    }

}
