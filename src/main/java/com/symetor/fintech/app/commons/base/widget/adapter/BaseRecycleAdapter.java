package com.symetor.fintech.app.commons.base.widget.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.List;

/**
 * Recycler adapter over a list that may still be null: subclasses create and bind the holders.
 */
public abstract class BaseRecycleAdapter<VH extends RecyclerView.ViewHolder, T> extends RecyclerView.Adapter<VH> {
    private List<T> mList;
    private RecyclerView mRecyclerView;

    public BaseRecycleAdapter() {
    }

    public BaseRecycleAdapter(List<T> list) {
        this.mList = list;
    }

    /**
     * Shows this list (it may be the one already shown, changed in place). Given while the window
     * lays out (from another list's bind), it is shown on the next frame, as a layout asked for
     * then would be dropped.
     */
    public void setList(List<T> list) {
        if (mRecyclerView != null && mRecyclerView.isInLayout()) {
            mRecyclerView.post(() -> setList(list));
            return;
        }
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    protected abstract VH onCreateBaseViewHolder(ViewGroup parent);

    protected abstract void onBindBaseViewHolder(VH holder, T data);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateBaseViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        onBindBaseViewHolder(holder, mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
