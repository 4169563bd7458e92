/*
 * This is a vlayout delegate of at most one row, holding a ViewPager whose PagerAdapter is rebuilt
 * on every bind from mBean's banner list. flesh replaces the bean and notifies, so getItemCount
 * switches between zero and one row as banners appear or go. Each page is an ImageView loaded by
 * Glide, and a tap passes that banner's url and idType to the call-back.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypth130014ResponseBean;
import com.symetor.fintech.app.productions.hnga.R;

import java.util.List;

/**
 * The home page banners, one picture per page; a tap hands the banner's address and idType to
 * the call-back. No row shows while there is no banner.
 */
public class BannerItemAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> {

    /**
     * The url arrives typed as Object, and the receiver alone decides how the banner is opened.
     */
    public interface BannerItemAdapterCallBack {
        void bannerItemAdapterCallBackFSX(Object url, String idType);
    }

    /**
     * Glide loads are started with this fragment, so they follow the fragment's lifecycle rather
     * than the activity's.
     */
    private final Fragment mFragment;
    private final Activity mContext;
    private final LayoutHelper mLayoutHelper;
    private final BannerItemAdapterCallBack mCallBack;
    /**
     * It is not final because flesh replaces it, and it may be null, which getItemCount turns into
     * zero rows.
     */
    private GspYypth130014ResponseBean mBean;

    /**
     * @param fragment the page the pictures are loaded for
     */
    public BannerItemAdapter(Fragment fragment, Activity context, SingleLayoutHelper layoutHelper,
                             GspYypth130014ResponseBean bean, BannerItemAdapterCallBack callBack) {
        mFragment = fragment;
        mContext = context;
        mLayoutHelper = layoutHelper;
        mBean = bean;
        mCallBack = callBack;
    }

    /**
     * The bean is replaced wholesale. Passing null, or a bean whose list is null or empty, hides
     * the banner row after the redraw.
     */
    public void flesh(GspYypth130014ResponseBean bean) {
        mBean = bean;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(LayoutInflater.from(mContext).inflate(R.layout.home_banner_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        // The list is read once per bind and captured by the pager adapter. A row is bound only
        // while getItemCount returns 1, which requires mBean and a non-empty list, and a later
        // flesh shows only after notifyDataSetChanged rebinds the row.
        final List<GspYypth130014ResponseBean.ListBean> banners = mBean.getList();
        ((ViewPager) holder.getView(R.id.vp_banner)).setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // A page is identified by its own view, because instantiateItem returns the same
                // ImageView it adds to the container.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // This is final so the click lambda keeps this page's banner; for example, with
                // three banners, page 2 always reports banners.get(2)'s url and idType.
                final GspYypth130014ResponseBean.ListBean banner = banners.get(position);
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The default icon shows while the picture loads and stays if loading fails.
                Glide.with(mFragment).load(banner.getPicUrl())
                        .apply(new RequestOptions().placeholder(R.mipmap.default_icon).error(R.mipmap.default_icon))
                        .into(imageView);
                imageView.setOnClickListener(v -> mCallBack.bannerItemAdapterCallBackFSX(banner.getUrl(), banner.getIdType()));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removing the view added in instantiateItem keeps only the pager's live pages in
                // the container.
                container.removeView((View) object);
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, a null bean, a null list or zero banners give 0 rows, and one or more
        // banners give a single row holding all of them.
        return mBean == null || mBean.getList() == null || mBean.getList().isEmpty() ? 0 : 1;
    }
}
