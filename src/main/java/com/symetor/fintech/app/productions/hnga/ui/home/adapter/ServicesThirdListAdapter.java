/*
 * Lists service matters by abbreviated name, using the same row layout as ServicesListAdapter. A
 * tap passes the item to the hosting activity's loadService, so the context must be a
 * YnBaseActivity. refresh replaces the contents of the caller's list in place.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;

import java.util.List;

public class ServicesThirdListAdapter extends BaseRecyclerAdapter<GspYypthl10001ResponseBean.Children.SematterList> {
    private  List<GspYypthl10001ResponseBean.Children.SematterList> list;


    public ServicesThirdListAdapter(Activity ctx, List<GspYypthl10001ResponseBean.Children.SematterList> list) {
        super(ctx,list);
        this.list = list;
    }

    /**
     * Afterwards the list holds exactly the new items, and a null argument throws from addAll.
     */
    public void refresh(List<GspYypthl10001ResponseBean.Children.SematterList> list){
        if(!this.list.isEmpty()){
            this.list.clear();
        }
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.home_personal_legal_item;
    }

    @Override
    protected void bindData(BaseRecyclerHolder holder, int position,
                            final GspYypthl10001ResponseBean.Children.SematterList item) {
        TextView textView = holder.getTextView(R.id.tv_title);
        // The title is reset to the normal style on every bind, whatever style the shared layout
        // or a recycled view carried before.
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        ViewSetValueUtil.setText(textView,item.getAbbreName());
        // The listener casts mContext to YnBaseActivity only at tap time, so an adapter built with
        // any other Activity fails with ClassCastException on the first click.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((YnBaseActivity)mContext).loadService(item);
            }
        });
    }

}
