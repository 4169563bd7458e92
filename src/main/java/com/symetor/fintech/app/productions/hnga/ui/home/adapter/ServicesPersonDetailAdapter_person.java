/*
 * Shows service matters as rows, each with an icon loaded through Glide and the matter's
 * abbreviated name. Tapping a row hands that item to the owning PdersonServiceDetailListActivity
 * through loadService. flesh appends to the list instead of replacing it, so repeated calls pile
 * up rows.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.PdersonServiceDetailListActivity;

import java.util.List;

public class ServicesPersonDetailAdapter_person extends BaseRecyclerAdapter<GspYypthl10001ResponseBean.Children.SematterList> {

    /**
     * Typed as the concrete activity so the click handler can call loadService without a cast.
     */
    private PdersonServiceDetailListActivity mActivity;
    private List<GspYypthl10001ResponseBean.Children.SematterList> list;


    public ServicesPersonDetailAdapter_person(PdersonServiceDetailListActivity ctx, List<GspYypthl10001ResponseBean.Children.SematterList> list) {
        super(ctx, list);
        this.list = list;
        this.mActivity = ctx;
    }

    /**
     * Appends to the caller's list with no de-duplication; for example, 10 rows plus 5 gives 15,
     * even if some of the new items repeat old ones.
     */
    public void flesh(List<GspYypthl10001ResponseBean.Children.SematterList> list) {
        this.list.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.services_child_item_detail;
    }

    @Override
    protected void bindData(BaseRecyclerHolder holder, int position,
                            final GspYypthl10001ResponseBean.Children.SematterList item) {
        // The same icon serves as placeholder and error image, so a row shows default_icon while
        // its load is pending and also when the load fails.
        RequestOptions options = new RequestOptions()
                .error(R.mipmap.default_icon)
                .placeholder(R.mipmap.default_icon);
        // A null or empty URL starts no load; the row's earlier load is cleared and it shows
        // default_icon.
        if (!TextUtils.isEmpty(item.getMatter_icon_url())) {
            Glide.with(mContext).load(item.getMatter_icon_url()).apply(options)
                    .into(holder.getImageView(R.id.tv_check));
        } else {
            // Clearing matters on a recycled view, because otherwise a late response for the
            // previous item could replace the default icon set next.
            Glide.with(mContext).clear(holder.getImageView(R.id.tv_check));
            holder.getImageView(R.id.tv_check).setImageResource(R.mipmap.default_icon);
        }
        ViewSetValueUtil.setText(holder.getTextView(R.id.tv_title), item.getAbbreName());
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mActivity.loadService(item);
            }
        });
    }

}
