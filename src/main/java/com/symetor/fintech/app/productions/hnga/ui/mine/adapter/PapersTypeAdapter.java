/*
 * Shows a fixed list of seven labels as single-choice rows and highlights the row whose text
 * equals mSelect. Tapping a row stores its label in mSelect, passes it to the callback and rebinds
 * every row, so only the new choice stays highlighted. The selection is kept as label text, not as
 * a position.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symetor.fintech.app.productions.hnga.R;

import java.util.LinkedList;
import java.util.List;

public class PapersTypeAdapter extends RecyclerView.Adapter<PapersTypeAdapter.MyViewHoder> {
    private Context mContext;
    private PapersTypeAdapterCallBack mCallBack;
    private String mSelect;
    /**
     * Filled once in the constructor; the order of the add calls is the order the rows appear on
     * screen.
     */
    private List<String> textLists = new LinkedList<>();

    public interface PapersTypeAdapterCallBack {
        void papersTypeAdapterCallBack(Object data);
    }

    /**
     * A null or empty select means no row starts highlighted.
     */
    public PapersTypeAdapter(Context context, PapersTypeAdapterCallBack callBack, String select) {
        mContext = context;
        mSelect = select;
        mCallBack = callBack;

        textLists.add("身份证");
        textLists.add("港澳通行证");
        textLists.add("云南省婚姻登记预约");
        textLists.add("出国境证件业务办理预约");
        textLists.add("预约办税");
        textLists.add("省级投资审批事项预约");
        textLists.add("不动产业务预约");
    }

    @Override
    public MyViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHoder(LayoutInflater.from(mContext).inflate(R.layout.adapter_papers_type, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHoder holder, final int position) {
        if (textLists != null && textLists.size() > position) {
            // Every row is first reset to the plain white style, because a recycled holder may
            // still carry the highlight colors from the row it showed before.
            holder.tv_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.res_text));
            final String t = textLists.get(position);
            if (!TextUtils.isEmpty(t)) {
                holder.tv_title.setText(t);
            } else {
                holder.tv_title.setText("");
            }
            // Matching is by text, so two rows with equal labels would both be highlighted.
            if (!TextUtils.isEmpty(mSelect) && t.equals(mSelect)) {
                holder.tv_title.setBackgroundColor(ContextCompat.getColor(mContext, R.color.app_blue));
                holder.tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            }
            holder.tv_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records the tapped label, reports it and rebinds the rows.
                    mSelect = textLists.get(position);
                    mCallBack.papersTypeAdapterCallBack(mSelect);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size, which is 0 when the list is empty.
        return textLists.size() > 0 ? textLists.size() : 0;
    }

    /**
     * Changes the selection without notifying, so visible rows keep their old highlight until the
     * next rebind.
     */
    public void setMySelectPosition(String select) {
        mSelect = select;
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public class MyViewHoder extends RecyclerView.ViewHolder {
        private TextView tv_title;

        public MyViewHoder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_adapter_pagers_type);
        }
    }
}
