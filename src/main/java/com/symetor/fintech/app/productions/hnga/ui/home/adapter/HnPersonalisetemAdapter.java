/*
 * Builds the personalised-recommendation row: a ViewPager of fragments, each showing up to four
 * items, plus a row of page-indicator bars and weather views. Items arrive through flesh, and
 * until then the bind leaves the pager untouched. On each bind the list is cut into slices of
 * four, and each slice is sent to HnPersonaliseFragment as a JSON string. A page-change listener
 * recolours the indicator bars. The weather views are captured during the bind and later filled by
 * refreshWeather, so that call only reaches real views after the row has been bound at least once.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.home.fragment.HnPersonaliseFragment;
import com.symetor.fintech.app.productions.hnga.util.AppUtils;
import com.symetor.fintech.commons.map.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 个性化推荐
 */
public class HnPersonalisetemAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> {

    private LayoutHelper mLayoutHelper;
    protected LayoutInflater mInflater;
    private List<GspYypthl10001ResponseBean.Children.SematterList> mList;
    private Activity mContext;

    /**
     * Given to each new FragmentStatePagerAdapter, so the pages are managed by the caller's
     * fragment manager.
     */
    private FragmentManager fragmentManager;
    /**
     * These four stay null until the first bind, and each later bind points them at that holder's
     * views.
     */
    private TextView tv_weath_number;
    private TextView tv_weath_state;
    private TextView tv_weath_hint;
    private ImageView iv_weath_state;

    public HnPersonalisetemAdapter(FragmentManager fragmentManager, Activity ctx, SingleLayoutHelper mLayoutHelper) {
        mContext = ctx;
        this.fragmentManager = fragmentManager;
        this.mLayoutHelper = mLayoutHelper;
        mInflater = LayoutInflater.from(ctx);
    }

    /**
     * A null list makes the bind skip all pager work.
     */
    public void flesh(List<GspYypthl10001ResponseBean.Children.SematterList> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(mInflater.inflate(R.layout.etc_home_layout_hn, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        ViewPager viewPager = (ViewPager) holder.getView(R.id.viewpager);
        LinearLayout ll_one = (LinearLayout) holder.getView(R.id.ll_one);
        tv_weath_number = holder.getTextView(R.id.tv_weath_number);
        tv_weath_state = holder.getTextView(R.id.tv_weath_state);
        tv_weath_hint = holder.getTextView(R.id.tv_weath_hint);
        iv_weath_state = holder.getImageView(R.id.iv_weath_state);
        if (mList != null) {
            List<Fragment> fragments = new ArrayList<>();
            // Page count is the ceiling of size divided by four. For example, 10 items give 10 / 4
            // = 2 with a remainder of 2, so 3 pages. Exactly 4 items give 1 page, and 0 items give
            // 0 pages.
            int size = mList.size();
            int maxSize = size / 4;
            if (size % 4 != 0) {
                //不能被整除
                maxSize = maxSize + 1;
            }
            // Clearing first stops the indicator bars from piling up across rebinds. With one page
            // or none, the row stays empty.
            ll_one.removeAllViews();
            if (maxSize > 1) {
                //只有当页码大于一页的时候才显示进度条
                for (int i = 0; i < maxSize; i++) {
                    View view = new View(mContext);
                    // Each bar is 10 dp wide and 2 dp high, converted to pixels for this context.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(AppUtils.dip2px(mContext, 10), AppUtils.dip2px(mContext, 2));
                    view.setLayoutParams(params);
                    if (i == 0) {
                        //默认第一页
                        view.setBackgroundColor(mContext.getResources().getColor(R.color.c_6172A2));
                    } else {
                        view.setBackgroundColor(mContext.getResources().getColor(R.color.c_CBD6EA));
                    }
                    ll_one.addView(view);
                }
            }

            //动态生成页面
            for (int i = 0; i < maxSize; i++) {
                // Page i covers indexes from i*4 up to, but not including, (i+1)*4, clipped to the
                // list size. For 10 items, page 2 gets begin 8 and items 12. Since 12 exceeds 10,
                // it takes subList(8, 10), which is two items.
                int items = (i + 1) * 4;
                int begin = i * 4;
                List<GspYypthl10001ResponseBean.Children.SematterList> datas;
                if (mList.size() >= items) {
                    datas = mList.subList(begin, items);
                } else {
                    datas = mList.subList(begin, mList.size());

                }
                // The slice is serialised, so each fragment gets its own snapshot of the items.
                fragments.add(HnPersonaliseFragment.newInstance(JSON.toJSONString(datas)));
            }


            // A new pager adapter is installed on every bind and the pager jumps to the first
            // page, which matches the first bar being highlighted above.
            viewPager.setAdapter(new MyViewPager(fragmentManager, fragments));
            viewPager.setCurrentItem(0);
            // A rebind replaces the listener of the previous bind.
            viewPager.clearOnPageChangeListeners();
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    //这里可以获得当前滑动到第几也，修改进度条的颜色
                    for (int i = 0; i < ll_one.getChildCount(); i++) {
                        View childView = ll_one.getChildAt(i);
                        if (i == position) {
                            // Only the bar at the selected index is highlighted. With no bars,
                            // since there was a single page, the loop does nothing.
                            childView.setBackgroundColor(mContext.getResources().getColor(R.color.c_6172A2));
                        } else {
                            childView.setBackgroundColor(mContext.getResources().getColor(R.color.c_CBD6EA));
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return 1;
    }


    /**
     * Serves a fixed, prebuilt list of fragments in order. The page count is the list size.
     */
    public static class MyViewPager extends FragmentStatePagerAdapter {
        List<Fragment> fragments;

        public MyViewPager(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }


    /**
     * Looks up the region name through the router path and lets WeatherUtils fill the captured
     * temperature, state, icon and hint views for that region.
     */
    public void refreshWeather() {
        WeatherUtils.initView((String) CCBRouter.getInstance().build("/GASPD/getRegionName").value(), mContext, tv_weath_number, tv_weath_state, iv_weath_state, tv_weath_hint);
    }

}
