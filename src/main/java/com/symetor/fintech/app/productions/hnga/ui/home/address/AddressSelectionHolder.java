/*
 * Creates the view holders for the address picker: a tab holder with a title and an underline
 * view, and a row holder with a single text. The static factories inflate each item layout against
 * the parent RecyclerView without attaching it.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.address;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symetor.fintech.app.productions.hnga.R;

public class AddressSelectionHolder {

    public static GroupViewHolder getGroupViewHolder(ViewGroup parent) {
        // Passing false for attachToRoot leaves attaching to the RecyclerView, while the parent
        // still supplies layout params.
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_selection_group, parent, false));
    }

    public static ChildViewHolder getChildViewHolder(ViewGroup parent) {
        return new ChildViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_selection_child, parent, false));
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public View vLine;

        public GroupViewHolder(@NonNull View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_title);
            vLine = view.findViewById(R.id.v_line);
        }
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;

        public ChildViewHolder(@NonNull View view) {
            super(view);
            tvContent = view.findViewById(R.id.tv_content);
        }
    }
}
