/*
 * Horizontal row of equal-width text tabs built from a pager's adapter and kept in step both ways:
 * a tap moves the pager, and the pager's page-selected events restyle the tabs. mCurrentTab holds
 * the selected index, which onDraw uses to draw a bar under the middle third of that tab. Call
 * setViewPager after the adapter is set, because the tabs are made once from the adapter's count
 * and titles.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;
import com.symetor.fintech.app.productions.hnga.R;

/**
 * Tab strip over a support ViewPager: one tab per page title, the current one bold and
 * underlined. A tap shows that page; swiping the pager moves the selection.
 */
public class YNSlidingTabLayout extends LinearLayout {
    private final Paint mIndicator = new Paint();
    private ViewPager mViewPager;
    private OnTabSelectListener mListener;
    /**
     * onDraw skips the bar when no child has this index, because getChildAt then returns null.
     */
    private int mCurrentTab;

    public YNSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A ViewGroup skips onDraw by default; without this line the bar would never be drawn.
        setWillNotDraw(false);
        mIndicator.setColor(getResources().getColor(R.color.widgets_blue));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Clears the old tabs so a second call builds them anew; the listener added to an earlier
        // pager stays on that pager.
        removeAllViews();
        int count = viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(viewPager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // A tap on another tab changes the page and reports onTabSelect; a tap on the current
            // tab reports onTabReselect. The restyling comes through the page listener, not here.
            tab.setOnClickListener(v -> {
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            // Width 0 with weight 1 gives each tab an equal share: 3 tabs in a 900 px row are 300
            // px each.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }
        });
        updateTabs(viewPager.getCurrentItem());
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /**
     * Restyles directly so the tabs update even without a pager. With a pager, onPageSelected may
     * restyle again with the same index. Unlike a tap, this never calls the listener.
     */
    public void setCurrentTab(int currentTab) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab);
        }
        updateTabs(currentTab);
    }

    private void updateTabs(int current) {
        mCurrentTab = current;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setTextColor(getResources().getColor(i == current ? R.color.widgets_text_dark : R.color.widgets_text_grey));
            tab.setTypeface(null, i == current ? Typeface.BOLD : Typeface.NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(mCurrentTab);
        if (tab != null) {
            // A bar 3 dp high along the bottom, inset by a third of the tab width on each side: a
            // 300 px tab gets a bar from 100 to 200 px past its left edge.
            float h = 3 * getResources().getDisplayMetrics().density;
            float inset = tab.getWidth() / 3f;
            canvas.drawRect(tab.getLeft() + inset, getHeight() - h, tab.getRight() - inset, getHeight(), mIndicator);
        }
    }
}
