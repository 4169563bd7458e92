/*
 * Supplies a single header row to a vlayout DelegateAdapter, showing a title fixed at construction
 * in the item_home_title layout. The layout helper passed in is handed back unchanged, so the
 * parent adapter decides where the row goes.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.symetor.fintech.app.productions.hnga.R;

public class TitleItemAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> {

    private Activity mContext;
    protected LayoutInflater mInflater;
    private LayoutHelper mLayoutHelper;
    /**
     * Set only in the constructor and never changed, so showing a different header means building
     * a new adapter.
     */
    private  String title;

    public TitleItemAdapter(Activity context, SingleLayoutHelper layoutHelper,String title) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        this.title = title;

        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(mInflater.inflate(R.layout.item_home_title, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // Writes the text directly rather than through ViewSetValueUtil. The position is ignored
        // because there is only one row.
        holder.getTextView(R.id.tv_title).setText(title);
    }

    @Override
    public int getItemCount() {
        // Always one row, however the surrounding layout is arranged.
        return 1;
    }

}
