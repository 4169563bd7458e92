/*
 * Provides the 办事 result section for the search screen, plus two package-level helpers that
 * AppSearchItemAdapter reuses: newSection inflates the shared section layout with its 全部 link
 * hidden, and highlight colours the keyword in a name. flesh stores the found items and the
 * keyword and triggers a rebind. Binding fills a nested vertical list whose rows open the matter
 * through ServiceInfoResponseUtil.generateBanShi and the host's loadService, so the adapter must
 * sit in a YnBaseActivity.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.search;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerHolder;
import com.symetor.fintech.app.productions.hnga.util.ServiceInfoResponseUtil;

import java.util.List;

/**
 * The matters ("办事") found for a keyword, the keyword marked in each name; a row opens its
 * service. No row shows while nothing is found.
 */
public class WorkSearchItemAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> {
    private final Activity mContext;
    private final LayoutHelper mLayoutHelper;
    /**
     * Null until the first flesh call, so the section stays hidden until results arrive.
     */
    private List<GmlWeb10021ResponseBean.ListItem> mList;
    private String mKeyword;

    public WorkSearchItemAdapter(Activity context, SingleLayoutHelper layoutHelper) {
        mContext = context;
        mLayoutHelper = layoutHelper;
    }

    /**
     * A null or empty list hides the section again. The list is kept by reference.
     */
    public void flesh(List<GmlWeb10021ResponseBean.ListItem> list, String keyword) {
        mList = list;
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
        return newSection(mContext, parent);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        holder.getTextView(R.id.tv_title).setText("办事");
        // Each bind creates a new layout manager and inner adapter over the current mList.
        RecyclerView rows = holder.getRecyclerView(R.id.mRecycleView);
        rows.setLayoutManager(new LinearLayoutManager(mContext));
        rows.setAdapter(new BaseRecyclerAdapter<GmlWeb10021ResponseBean.ListItem>(mContext, mList) {
            @Override
            protected int getItemLayoutId(int viewType) {
                return R.layout.home_personal_legal_item;
            }

            @Override
            protected void bindData(BaseRecyclerHolder row, int position, final GmlWeb10021ResponseBean.ListItem item) {
                row.getTextView(R.id.tv_title).setText(highlight(item.getName(), mKeyword));
                // The cast ties this adapter to a YnBaseActivity host; a tap fails in any other
                // Activity.
                row.getItemView().setOnClickListener(v ->
                        ((YnBaseActivity) mContext).loadService(ServiceInfoResponseUtil.generateBanShi(item)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null || mList.isEmpty() ? 0 : 1;
    }

    /**
     * @return a result section (title and rows) without the "全部" link
     */
    static BaseRecyclerHolder newSection(Activity context, ViewGroup parent) {
        BaseRecyclerHolder holder = new BaseRecyclerHolder(LayoutInflater.from(context).inflate(R.layout.services_home_layout, parent, false));
        // Both the 全部 text and its arrow are removed, so neither search section offers a link to a
        // full list.
        holder.getView(R.id.tv_all).setVisibility(View.GONE);
        holder.getView(R.id.iv_right).setVisibility(View.GONE);
        return holder;
    }

    /**
     * @return the text with the first occurrence of the keyword in blue
     */
    static CharSequence highlight(String text, String keyword) {
        // Returns the text unchanged when there is nothing to mark: a null text, a null or empty
        // keyword, or a keyword not found in the text. A null text therefore stays null.
        if (text == null || TextUtils.isEmpty(keyword) || !text.contains(keyword)) {
            return text;
        }
        SpannableString spannable = new SpannableString(text);
        // Only the first match is coloured: for text "abcabc" and keyword "bc", start is 1 and the
        // span covers 1 to 3, while the second "bc" stays plain.
        int start = text.indexOf(keyword);
        // The end index is start plus the keyword length. SPAN_EXCLUSIVE_EXCLUSIVE keeps the
        // colour from spreading to text inserted at either edge.
        spannable.setSpan(new ForegroundColorSpan(0xFF2D7FFC), start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
