/*
 * Renders one vlayout section holding a nested vertical RecyclerView of Info_list items; flesh
 * replaces the list, the type code and the keyword and asks for a rebind. The section frame and
 * the keyword marking come from WorkSearchItemAdapter's newSection and highlight, so both result
 * groups share one look. Clicks go back to the hosting Activity by casting it: news items need a
 * MySearchActivity and other items a YnBaseActivity, so the adapter works only inside such a
 * screen.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.search;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10007ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.ServiceInfoResponseBean;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerHolder;

import java.util.List;

/**
 * One group of the keyword search results, the keyword marked in each name. A news item (type
 * "3") opens its detail through the search screen; any other item opens its service. No row shows
 * while the group is empty.
 */
public class AppSearchItemAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> {
    private final Activity mContext;
    private final LayoutHelper mLayoutHelper;
    /**
     * May be null or empty, and getItemCount then hides the section. The list is held by
     * reference.
     */
    private List<GspYypthl10007ResponseBean.Lists.Info_list> mList;
    /**
     * Null until the first flesh call, and a null type counts as not news.
     */
    private String mType;
    /**
     * A null or empty keyword leaves the names unmarked (see highlight).
     */
    private String mKeyword;

    public AppSearchItemAdapter(Activity context, SingleLayoutHelper layoutHelper, List<GspYypthl10007ResponseBean.Lists.Info_list> list) {
        mContext = context;
        mLayoutHelper = layoutHelper;
        mList = list;
    }

    public void flesh(List<GspYypthl10007ResponseBean.Lists.Info_list> list, String type, String keyword) {
        mList = list;
        mType = type;
        mKeyword = keyword;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return WorkSearchItemAdapter.newSection(mContext, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // Read once per bind and captured by the click handlers below, so a new type from flesh
        // takes effect through the rebind that flesh triggers.
        final boolean news = "3".equals(mType);
        holder.getTextView(R.id.tv_title).setText(news ? "资讯" : "服务");
        RecyclerView rows = holder.getRecyclerView(R.id.mRecycleView);
        // Each bind creates a new layout manager and inner adapter, and the inner adapter reads
        // mList as it is at that moment.
        rows.setLayoutManager(new LinearLayoutManager(mContext));
        rows.setAdapter(new BaseRecyclerAdapter<GspYypthl10007ResponseBean.Lists.Info_list>(mContext, mList) {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.home_personal_legal_item;
            }

            @Override
            protected void bindData(BaseRecyclerHolder row, int position, final GspYypthl10007ResponseBean.Lists.Info_list item) {
                row.getTextView(R.id.tv_title).setText(WorkSearchItemAdapter.highlight(item.getName(), mKeyword));
                row.getItemView().setOnClickListener(v -> {
                    // A news item hands only its id to the search screen, which fetches the
                    // detail.
                    if (news) {
                        ((MySearchActivity) mContext).getNewsDetail(item.getId());
                    } else {
                        // Any other item is wrapped in a ServiceInfoResponseBean carrying its
                        // name, url and login flag, the only fields loadService gets here.
                        ServiceInfoResponseBean service = new ServiceInfoResponseBean();
                        service.setMatter_name(item.getName());
                        service.setUrl(item.getUrl());
                        service.setNeedLogin(item.getNeedLogin());
                        ((YnBaseActivity) mContext).loadService(service);
                    }
                });
            }
        });
    }

    @Override
    public int getItemCount() {
        // One section row when there is at least one item, otherwise none.
        return mList == null || mList.isEmpty() ? 0 : 1;
    }
}
