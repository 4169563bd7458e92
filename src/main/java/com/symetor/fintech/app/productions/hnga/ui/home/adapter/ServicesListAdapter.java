/*
 * Lists service categories as rows showing each category's name. Tapping a row serializes that
 * category with fastjson and passes it to ServiceThridActivity as the "data" string extra. refresh
 * replaces the rows in place, inside the list that was handed to the constructor.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.ServiceThridActivity;
import com.symetor.fintech.app.productions.hnga.util.ServiceCategoryUtil;

import java.util.List;

public class ServicesListAdapter extends BaseRecyclerAdapter<GspYypthl10001ResponseBean.Children> {
    /**
     * Holds the caller's own list reference, so refresh also changes that caller-held list.
     */
    private List<GspYypthl10001ResponseBean.Children> list;
    private boolean isAll;
    private ServiceCategoryUtil.CLASSIFY classify;


    public ServicesListAdapter(Activity ctx, List<GspYypthl10001ResponseBean.Children> list,
                               ServiceCategoryUtil.CLASSIFY classify, boolean isAll) {
        super(ctx, list);
        this.list = list;
        this.isAll = isAll;
        this.classify = classify;

    }

    /**
     * After this runs the list holds exactly the new items; the isEmpty check only skips a clear
     * that would do nothing. A null argument throws from addAll.
     */
    public void refresh(List<GspYypthl10001ResponseBean.Children> list) {
        if (!this.list.isEmpty()) {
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
    protected void bindData(BaseRecyclerHolder holder, int position, final GspYypthl10001ResponseBean.Children item) {
        ViewSetValueUtil.setText(holder.getTextView(R.id.tv_title), item.getClassiName());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The whole Children item, nested fields included, travels as one JSON string
                // under the key "data", and the receiving screen has to parse it back.
                String jsonStr = JSON.toJSONString(item);
                bundle.putString("data", jsonStr);
                Intent intent = new Intent(mContext, ServiceThridActivity.class);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }

}
