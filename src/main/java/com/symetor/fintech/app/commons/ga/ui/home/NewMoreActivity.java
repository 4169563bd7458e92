/*
 * Reads the selection held by the MoreData singleton when init runs. It binds that list to a
 * vertical RecyclerView through an anonymous BaseRecyclerAdapter, which loads each item's icon
 * with Glide and sets its short name.
 */
package com.symetor.fintech.app.commons.ga.ui.home;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsMatterVistorResponseBean;
import com.symetor.fintech.app.commons.ga.http.constant.MoreData;
import com.symetor.fintech.app.commons.ga.ui.GABaseActivity;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * "更多服务": every matter of the selection handed over in MoreData, with its icon and short name.
 */
public class NewMoreActivity extends GABaseActivity {

    @Override
    protected int getLayout() {
        return R.layout.activity_service_list;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("更多服务");
        // The data comes from the shared singleton, not the intent, so it has to be set before
        // this screen starts. A missing selection or a null list yields an empty list instead of a
        // null adapter source.
        AppsMatterVistorResponseBean selData = MoreData.getInstance().getSelData();
        List<AppsMatterVistorResponseBean.ListBean> matters = selData == null || selData.getList() == null
                ? new ArrayList<>() : selData.getList();
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every position uses the same row layout, so viewType is ignored.
        recyclerView.setAdapter(new BaseRecyclerAdapter<AppsMatterVistorResponseBean.ListBean>(this, matters) {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.provincial_services_child_item;
            }

            @Override
            protected void bindData(BaseRecyclerHolder holder, int position, AppsMatterVistorResponseBean.ListBean item) {
                // The default icon serves both as the placeholder while loading and as the error
                // image when the load fails, so the icon slot never stays without an image.
                Glide.with(mContext).load(item.getMatter_icon_url())
                        .apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon))
                        .into(holder.getImageView(R.id.tv_check));
                holder.getTextView(R.id.tv_title).setText(item.getShort_matter_name());
            }
        });
    }
}
