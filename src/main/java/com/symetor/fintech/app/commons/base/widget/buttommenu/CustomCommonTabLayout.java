/*
 * Builds a row of tabs, one per entry, each inflated from custom_tab_item with its title, and
 * keeps one tab selected. The selected tab shows its selected icon and blue text, the others their
 * unselected icon and grey text. The listener hears about taps only, not about selections set from
 * code.
 */
package com.symetor.fintech.app.commons.base.widget.buttommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.symetor.fintech.app.productions.hnga.R;

import java.util.ArrayList;

/**
 * Bottom tab bar of the main screen. Child 0 is a row holding one RelativeLayout per tab, each
 * with the icon and title inside R.id.ll_tap. A tap selects the tab and tells the listener;
 * setCurrentTab only changes the selection.
 */
public class CustomCommonTabLayout extends FrameLayout {
    /**
     * Horizontal row that fills this frame and holds one view per tab, in data order.
     */
    private final LinearLayout mTabs;
    private ArrayList<CustomTabEntity> mTabData = new ArrayList<>();
    private OnTabSelectListener mListener;
    /**
     * Index of the selected tab. It survives setTabData, so new data shows the same index
     * selected.
     */
    private int mCurrentTab;

    public CustomCommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabs = new LinearLayout(context);
        mTabs.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabData(ArrayList<CustomTabEntity> tabData) {
        mTabData = tabData;
        // Old tab views are dropped so that repeated calls do not pile up tabs.
        mTabs.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tabData.size(); i++) {
            final int position = i;
            View tab = inflater.inflate(R.layout.custom_tab_item, mTabs, false);
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setText(tabData.get(i).getTabTitle());
            tab.setOnClickListener(v -> {
                // Tapping another tab selects it and calls onTabSelect; tapping the selected tab
                // only calls onTabReselect.
                if (position != mCurrentTab) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            });
            mTabs.addView(tab);
        }
        // Gives the new views their icons and colours, which inflation left unset.
        setCurrentTab(mCurrentTab);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            View tab = mTabs.getChildAt(i);
            boolean selected = i == currentTab;
            // Views and data are matched by index; setTabData keeps their counts equal.
            CustomTabEntity entity = mTabData.get(i);
            ((ImageView) tab.findViewById(R.id.iv_tab_icon)).setImageResource(
                    selected ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon());
            ((TextView) tab.findViewById(R.id.tv_tab_title)).setTextColor(getResources().getColor(
                    selected ? R.color.widgets_blue : R.color.widgets_text_grey));
        }
    }
}
