/*
 * Each view is looked up by id once per holder and cached in a SparseArray, so rebinding a
 * recycled row skips findViewById. The typed getters only cast the cached view.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * ViewHolder that finds the item's views by id once and keeps them.
 */
public class BaseRecyclerHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseRecyclerHolder(View itemView) {
        super(itemView);
    }

    public View getView(int id) {
        View view = mViews.get(id);
        // A failed lookup stores null, and the next get returns null again, so a missing id is
        // searched anew on each call.
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    /**
     * This throws ClassCastException if the id belongs to a view that is not a TextView; the other
     * typed getters behave the same way.
     */
    public TextView getTextView(int id) {
        return (TextView) getView(id);
    }

    public ImageView getImageView(int id) {
        return (ImageView) getView(id);
    }

    public RecyclerView getRecyclerView(int id) {
        return (RecyclerView) getView(id);
    }

    public View getItemView() {
        return itemView;
    }
}
