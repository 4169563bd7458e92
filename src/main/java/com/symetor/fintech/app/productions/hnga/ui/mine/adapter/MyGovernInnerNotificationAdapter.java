/*
 * Shows notification records in a RecyclerView, one row per record with its title and a publish
 * time formatted from a millisecond timestamp string. The backing list is replaced or appended
 * through notifyAdapter, and every change rebinds all rows. A tap on a row goes to the registered
 * OnItemClickListener along with the row's current position and the whole backing list. The
 * listener is called without a null check, so setOnItemClickListener must be called before any row
 * can be tapped.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx14001ResponseBean;
import com.symetor.fintech.app.productions.hnga.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MyGovernInnerNotificationAdapter extends RecyclerView.Adapter<MyGovernInnerNotificationAdapter.ItemViewHolder> {

    private Context context;
    /**
     * Null until the first notifyAdapter(list, false) or getMyBeanList call; getItemCount treats
     * null as an empty list.
     */
    private List<GspFsx14001ResponseBean.GspFsx14001ResponseChildBean> myBeanList;

    public MyGovernInnerNotificationAdapter(Context context) {
        this.context = context;
    }

    /**
     * With isAdd false the adapter keeps the caller's list object itself, so later changes the
     * caller makes to it show on the next rebind. With isAdd true the items are appended to the
     * current list, which must already be non-null.
     */
    public void notifyAdapter(List<GspFsx14001ResponseBean.GspFsx14001ResponseChildBean> myList, boolean isAdd) {
        if (!isAdd) {
            this.myBeanList = myList;
        } else {
            myBeanList.addAll(myList);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, so a list handed in through notifyAdapter is emptied for the
     * caller too; myBeanList must be non-null here.
     */
    public void clearAll() {
        myBeanList.clear();
        notifyDataSetChanged();
    }

    /**
     * Creates an empty list on first use so callers always get a non-null list, and that same list
     * then backs the adapter.
     */
    public List<GspFsx14001ResponseBean.GspFsx14001ResponseChildBean> getMyBeanList() {
        if (myBeanList == null) {
            myBeanList = new ArrayList<>();
        }
        return myBeanList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ItemViewHolder(inflater.inflate(R.layout.my_govern_noti_listview_item, parent, false));
    }

    // 根据时间戳格式化时间
    public String stampToDate(String stamp) {
        // The stamp is milliseconds since the epoch, formatted in the device's default time zone;
        // for example "0" gives "1970-01-01 00:00" in a UTC zone. A null or non-numeric stamp
        // makes new Long throw NumberFormatException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        long l = new Long(stamp);
        Date date = new Date(l);
        return simpleDateFormat.format(date);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final GspFsx14001ResponseBean.GspFsx14001ResponseChildBean bean = myBeanList.get(position);
        holder.update(bean.getTitle(), stampToDate(bean.getPubTime()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads getAdapterPosition at click time rather than the bound position, because
                // rows can move after binding without being rebound.
                mOnItemClickListener.onItemClickListener(holder.getAdapterPosition(), myBeanList);
            }
        });
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return myBeanList == null ? 0 : myBeanList.size();
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView title, time;

        public ItemViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.title_notification);
            time = (TextView) view.findViewById(R.id.time_notification);
        }

        void update(String titleString, String timeString) {
            title.setText(titleString);
            time.setText(timeString);
        }
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position, List<GspFsx14001ResponseBean.GspFsx14001ResponseChildBean> beanList);
    }
}
