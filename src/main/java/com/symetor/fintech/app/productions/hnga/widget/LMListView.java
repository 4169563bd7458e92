/*
 * Extends ListView with load-more on reaching the bottom: when scrolling stops with the last row
 * visible, a spinner footer is attached and an OnLoadMoreListener is asked for data. onScroll
 * records the item count that onScrollStateChanged compares against, and mIsLoading blocks further
 * requests until setLoadCompleted clears it and detaches the footer.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.symetor.fintech.app.productions.hnga.R;

/**
 * 上拉加载更多
 */
public class LMListView extends ListView implements AbsListView.OnScrollListener {
    private View mFootView;
    /**
     * Latest totalItemCount from onScroll, which includes header and footer rows.
     */
    private int mTotalItemCount;
    /**
     * 正在加载
     */
    private boolean mIsLoading = false;
    private OnLoadMoreListener mLoadMoreListener;
    private ProgressBar progressBar;
    private TextView foot;

    public LMListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener loadMoreListener) {
        mLoadMoreListener = loadMoreListener;
    }

    /**
     * Constructors chain down to the three-argument one, so init runs exactly once.
     */
    public LMListView(Context context) {
        this(context, null);
    }

    public LMListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        mFootView = LayoutInflater.from(context).inflate(R.layout.item_foot, null);
        progressBar = (ProgressBar) mFootView.findViewById(R.id.progressBar);
        foot = (TextView) mFootView.findViewById(R.id.foot);
        setOnScrollListener(this);
    }

    public void setFootHint(String msg) {
        progressBar.setVisibility(GONE);
        foot.setText(msg);
    }

    public void setLoading() {
        progressBar.setVisibility(VISIBLE);
        foot.setText("正在加载...");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        int lastVisibleIndex = view.getLastVisiblePosition();
        // With zero items both sides equal -1, so an idle event on an empty list also starts a
        // load.
        if (!mIsLoading && scrollState == OnScrollListener.SCROLL_STATE_IDLE && lastVisibleIndex == mTotalItemCount - 1) {
            // 到达底部了，开始加载更多数据了.
            mIsLoading = true;
            addFooterView(mFootView);
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore();
            }
        }
    }

    /**
     * Must be called after every load, successful or not; until then no further onLoadMore fires.
     */
    public void setLoadCompleted() {
        mIsLoading = false;
        removeFooterView(mFootView);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mTotalItemCount = totalItemCount;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
