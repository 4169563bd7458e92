package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.fragment.GazqPersenter;

import java.util.List;

/**
 * Rows of matters with icon and short name. A tap opens the matter's service; a zone (matterRelDesc
 * "zq") opens the list of its matters instead.
 */
public class HotspotListAdapter extends BaseRecyclerAdapter<GspYypthl10001ResponseBean.Children.SematterList> {

    /**
     * @param isAll whether the list is a whole one rather than a home page excerpt; the rows look
     *              the same either way
     */
    public HotspotListAdapter(Activity ctx, List<GspYypthl10001ResponseBean.Children.SematterList> list, boolean isAll) {
        super(ctx, list);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.provincial_services_child_item;
    }

    @Override
    protected void bindData(BaseRecyclerHolder holder, int position, final GspYypthl10001ResponseBean.Children.SematterList item) {
        Glide.with(mContext).load(item.getMatter_icon_url())
                .apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon))
                .into(holder.getImageView(R.id.tv_check));
        holder.getTextView(R.id.tv_title).setText(item.getAbbreName());
        holder.getItemView().setOnClickListener(v -> {
            if ("zq".equals(item.getMatterRelDesc())) {
                new GazqPersenter((YnBaseActivity) mContext, item.getAbbreName()).getGuideList(item.getAppLink());
            } else {
                ((YnBaseActivity) mContext).loadService(item);
            }
        });
    }
}
