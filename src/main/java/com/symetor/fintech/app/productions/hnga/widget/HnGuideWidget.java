/*
 * Drives a guide screen through views the caller owns: a pager, a dot container and a start
 * button. Call setButtonAlwaysShow and setImageResources before start, because start reads the
 * image array once to build the adapter and one dot per image, then selects the first page. Each
 * page change repaints every dot and decides the button's visibility again from the page index.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * First-run guide: full-screen pictures in the pager, one dot per picture in the indicator (the
 * current one highlighted) and the start button, shown on the last page or always.
 */
public class HnGuideWidget {
    private final Context mContext;
    private final ViewPager mViewPager;
    private final ViewGroup mIndicator;
    private final Button mStart;
    private boolean mButtonAlwaysShow;
    /**
     * Empty by default, so start without images gives no pages and no dots. Then the last index is
     * -1, position 0 is not last, and the button stays hidden unless always shown.
     */
    private int[] mImages = new int[0];

    public HnGuideWidget(Context context, ViewPager viewPager, ViewGroup indicator, Button start) {
        this.mContext = context;
        this.mViewPager = viewPager;
        this.mIndicator = indicator;
        this.mStart = start;
    }

    public void setButtonAlwaysShow(boolean alwaysShow) {
        this.mButtonAlwaysShow = alwaysShow;
    }

    /**
     * The array is kept by reference; its length should not change after start, since the page
     * count and the dots come from it.
     */
    public void setImageResources(int[] images) {
        this.mImages = images;
    }

    /**
     * Fills the pager and the indicator and shows the first page.
     */
    public void start() {
        // Each page is a new ImageView added to the container and removed in destroyItem.
        // isViewFromObject can compare by identity because instantiateItem returns the view itself
        // as the key.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView image = new ImageView(mContext);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                image.setImageResource(mImages[position]);
                container.addView(image);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.removeAllViews();
        // 8 dp in pixels: at density 3 each dot is 24 px square with 12 px margins on the left and
        // right.
        int size = (int) (8 * mContext.getResources().getDisplayMetrics().density);
        for (int i = 0; i < mImages.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            // Plain views; their round look comes only from the backgrounds set in showPage.
            mIndicator.addView(new View(mContext), lp);
        }
        // Each call of start adds one more listener to the pager.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
        // The listener only reacts to later changes, so the first dot and the button state are set
        // by this direct call.
        showPage(0);
    }

    private void showPage(int position) {
        for (int i = 0; i < mIndicator.getChildCount(); i++) {
            // A new oval per dot on every change: solid white for the current page, white with
            // alpha 0x80 for the others.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mIndicator.getChildAt(i).setBackground(dot);
        }
        // With 3 images, only position 2 counts as last.
        boolean last = position == mImages.length - 1;
        mStart.setVisibility(mButtonAlwaysShow || last ? View.VISIBLE : View.GONE);
    }
}
