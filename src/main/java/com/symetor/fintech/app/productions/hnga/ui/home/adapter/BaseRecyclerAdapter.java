/*
 * onCreateViewHolder inflates the layout chosen by getItemLayoutId into a BaseRecyclerHolder, and
 * onBindViewHolder passes the item at that position to bindData. Subclasses therefore never touch
 * inflation or holder creation.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * Recycler adapter over a list: subclasses give the item layout and bind one item.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    protected Activity mContext;
    /**
     * The list is stored as given, and getItemCount treats null as empty. Changes to it show only
     * after the subclass calls a notify method.
     */
    private final List<T> mList;

    public BaseRecyclerAdapter(Activity context, List<T> list) {
        this.mContext = context;
        this.mList = list;
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void bindData(BaseRecyclerHolder holder, int position, T item);

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // RecyclerView binds only positions below getItemCount, so get stays within the list here.
        bindData(holder, position, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
