package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.PdersonServiceDetailListActivity;

import java.util.List;

/**
 * Rows of the categories of the personal services; a tap opens the category's matters.
 */
public class ServicesChicldItemAdapter_person extends BaseRecyclerAdapter<GspYypthl10001ResponseBean.Children> {

    /**
     * @param type the kind of the services shown; the rows look the same for every kind
     */
    public ServicesChicldItemAdapter_person(Activity ctx, List<GspYypthl10001ResponseBean.Children> list, String type) {
        super(ctx, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.home_personal_legal_item;
    }

    @Override
    protected void bindData(BaseRecyclerHolder holder, int position, final GspYypthl10001ResponseBean.Children item) {
        holder.getTextView(R.id.tv_title).setText(item.getClassiName());
        holder.getItemView().setOnClickListener(v -> mContext.startActivity(new Intent(mContext, PdersonServiceDetailListActivity.class)
                .putExtra("data", JSON.toJSONString(item))));
    }
}
