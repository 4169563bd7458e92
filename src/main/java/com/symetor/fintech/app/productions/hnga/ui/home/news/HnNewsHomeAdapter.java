/*
 * Feeds a vlayout DelegateAdapter section that has zero rows or one. flesh stores the titles and
 * the news list and asks for a rebind. onBindViewHolder rebuilds the ViewFlipper's children from
 * the titles, and a tap maps the tapped title back to a news item to request its detail through
 * NewsDetailPresenter. The two lists are kept separately, so a title opens news only when some
 * item in the news list carries an equal title. The last bound flipper is kept so the host can
 * halt it through onStopScroll.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.news;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl12015RequestBean;
import com.symetor.fintech.app.commons.ga.http.presenter.NewsDetailPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.NewsDetailView;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.http.presenter.Xwzx00001Response;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The home page news ticker: one title at a time, turning every 3 s. A tap asks for the detail of
 * the news item with that title, the answer going to the given view. No row shows without news.
 */
public class HnNewsHomeAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> {
    private final Activity mActivity;
    private final NewsDetailView mNewsDetailView;
    private final LayoutHelper mLayoutHelper;
    /**
     * Starts empty so getItemCount returns 0 before the first flesh call.
     */
    private List<String> mTitles = new ArrayList<>();
    private List<Xwzx00001Response> mNews = new ArrayList<>();
    /**
     * Set on each bind and null until the row has been bound once, which is why onStopScroll
     * checks it.
     */
    private ViewFlipper mFlipper;

    public HnNewsHomeAdapter(Activity activity, NewsDetailView newsDetailView, SingleLayoutHelper layoutHelper) {
        mActivity = activity;
        mNewsDetailView = newsDetailView;
        mLayoutHelper = layoutHelper;
    }

    /**
     * @param titles the non-empty titles of the news, in order
     */
    public void flesh(ArrayList<String> titles, List<Xwzx00001Response> news) {
        // Both lists are kept as given, not copied, so later changes by the caller show on the
        // next bind.
        mTitles = titles;
        mNews = news;
        notifyDataSetChanged();
    }

    /**
     * Stops the titles turning.
     */
    public void onStopScroll() {
        if (mFlipper != null) {
            mFlipper.stopFlipping();
        }
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(LayoutInflater.from(mActivity).inflate(R.layout.hn_news_home_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        mFlipper = (ViewFlipper) holder.getView(R.id.vf_news);
        // Stopping and clearing first keeps a rebind after each flesh call from stacking the new
        // titles on top of the old ones or leaving the old flip running.
        mFlipper.stopFlipping();
        mFlipper.removeAllViews();
        for (final String title : mTitles) {
            TextView textView = new TextView(mActivity);
            textView.setText(title);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setTextColor(mActivity.getResources().getColor(R.color.res_text));
            // The lambda captures this view's own title, so a tap resolves the item shown rather
            // than the flipper's current index.
            textView.setOnClickListener(v -> openNews(title));
            mFlipper.addView(textView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        // A single title stays put: with one child there is nothing to flip to, so the timer
        // starts only for two or more titles.
        if (mTitles.size() > 1) {
            mFlipper.startFlipping();
        }
    }

    private void openNews(String title) {
        // Linear search by title: when titles repeat, the first item with an equal title wins, and
        // a title with no match does nothing. Each tap builds a new presenter.
        for (Xwzx00001Response news : mNews) {
            if (title.equals(news.getTitle())) {
                GspYypthl12015RequestBean bean = new GspYypthl12015RequestBean();
                bean.setId(news.getId());
                new NewsDetailPresenter(mNewsDetailView).newsDetaiYN(bean);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // Zero rows or one, because every title shares the single flipper row.
        return mTitles.isEmpty() ? 0 : 1;
    }
}
