/*
 * Binds each service item in the nested home list. It shows the item's name, sets a fixed icon
 * chosen by classification and row position, and opens the service through MainActivity when the
 * row is tapped.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;

import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.util.ServiceCategoryUtil;
import com.symetor.fintech.app.productions.hnga.util.ServiceInfoResponseUtil;

import java.util.List;

/**
 * 服务列表
 */
public class HnServicesListAdapter extends BaseRecyclerAdapter<GmlWeb10021ResponseBean.ListItem> {
    /**
     * Picks which icon set the first three rows use.
     */
    private ServiceCategoryUtil.CLASSIFY classify;

    public HnServicesListAdapter(Activity ctx, List<GmlWeb10021ResponseBean.ListItem> mList, ServiceCategoryUtil.CLASSIFY classify) {
        super(ctx, mList);
        this.classify = classify;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.provincial_services_child_item;
    }

    @Override
    protected void bindData(BaseRecyclerHolder holder, final int position, final GmlWeb10021ResponseBean.ListItem item) {
        ViewSetValueUtil.setText(holder.getTextView(R.id.tv_title), item.getName());
        // Only PERSONAL and LEGAL set icons, and only for positions 0 to 2. Any other position or
        // classification sets no image here, so the icon order depends on the server returning
        // items in the expected order.
        switch (classify) {
            case PERSONAL:
                if (position == 0) {
                    holder.getImageView(R.id.tv_check).setImageResource(R.mipmap.shehuibaozhangka);//社会保障卡
                } else if (position == 1) {
                    holder.getImageView(R.id.tv_check).setImageResource(R.mipmap.zhufanggongjijin);//住房公积金
                } else if (position == 2) {
                    holder.getImageView(R.id.tv_check).setImageResource(R.mipmap.yanglaobaoxian);//养老保险
                }
                break;
            case LEGAL:
                if (position == 0) {
                    holder.getImageView(R.id.tv_check).setImageResource(R.mipmap.qiyeshenbao);//企业申报
                } else if (position == 1) {
                    holder.getImageView(R.id.tv_check).setImageResource(R.mipmap.qiyesheli);//企业设立
                } else if (position == 2) {
                    holder.getImageView(R.id.tv_check).setImageResource(R.mipmap.xinyongdaima);//信用代码
                }
                break;
            default:
                break;
        }

        // The context held by the base class must be a MainActivity. The item is turned into a
        // service object by generateBanShi and loaded there.
        holder.getItemView().setOnClickListener(view -> {
            ((MainActivity) mContext).loadService(ServiceInfoResponseUtil.generateBanShi(item));
        });
    }
}
