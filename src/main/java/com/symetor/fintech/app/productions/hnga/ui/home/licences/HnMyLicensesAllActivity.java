/*
 * init makes one LicenceCardBean per HOME_RES image and shows the cards two per row through
 * CardAdapter, whose presenter uses this screen as its view. The three arrays match by position:
 * HOME_RES gives the image, HOME_NAMES the label, and HOME_APP_IDS the id sent in
 * GspYypthl10008RequestBean. The success call-back opens the first service in the answer, and
 * failure leaves the screen unchanged.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.licences;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl10008RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10008ResponseBean;
import com.symetor.fintech.app.commons.ga.http.presenter.QueryServiceDataForIdPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IQueryServiceDataForIdView;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BaseRecyclerHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * All cards of "my licences" (电子证照). The social-security card opens its own screen; any other
 * card asks the back end for its licence service by app id and opens it.
 */
public class HnMyLicensesAllActivity extends YnBaseActivity implements IQueryServiceDataForIdView {
    /**
     * The card images, in the order of HOME_NAMES and HOME_APP_IDS.
     */
    public static final int[] HOME_RES = {
            R.drawable.home_licence_1, R.drawable.home_licence_2, R.drawable.home_licence_3, R.drawable.home_licence_4,
            R.drawable.home_licence_5, R.drawable.home_licence_6, R.drawable.home_licence_7, R.drawable.home_licence_8};
    /**
     * These are labels by card position. CardAdapter reads them with a modulo, so positions past
     * the end repeat the names from the start.
     */
    static final String[] HOME_NAMES = {"电子社保卡", "居民身份证", "机动车驾驶证", "机动车行驶证", "居民户口簿",
            "居住证", "出入境证件", "不动产权证书"};
    /**
     * App ids of the licence services; the first card has its own screen instead.
     */
    static final String[] HOME_APP_IDS = {"", "dzzz_sfz", "dzzz_jsz", "dzzz_xsz", "dzzz_hkb", "dzzz_jzz",
            "dzzz_crj", "dzzz_bdc"};

    @Override
    protected int getLayout() {
        return R.layout.activity_service_list;
    }

    @Override
    protected void init() {
        ((TextView) findViewById(R.id.toolbar_title)).setText("我的证照");
        // Only the image is set on each card; its name and app id are looked up by position when
        // it is bound.
        List<LicenceCardBean> cards = new ArrayList<>();
        for (int resId : HOME_RES) {
            LicenceCardBean card = new LicenceCardBean();
            card.setResourceId(resId);
            cards.add(card);
        }
        RecyclerView recyclerView = findViewById(R.id.rv_list);
        // With two columns, the eight cards fill four rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // This screen is the presenter's view, so answers to card taps arrive in
        // onIsLocationDataSuccess below.
        recyclerView.setAdapter(new CardAdapter(this, cards, new QueryServiceDataForIdPresenter(this)));
    }

    @Override
    public void onIsLocationDataSuccess(GspYypthl10008ResponseBean responseBean) {
        // Only the first entry is opened; a null or empty list opens nothing.
        if (responseBean.getList() != null && !responseBean.getList().isEmpty()) {
            loadService(responseBean.getList().get(0));
        }
    }

    @Override
    public void onIsLocationDataFail() {
    }

    /**
     * The licence cards with their names; a tap opens that licence, the answer of a query going to
     * the presenter's view.
     */
    static class CardAdapter extends BaseRecyclerAdapter<LicenceCardBean> {
        /**
         * The caller supplies the presenter and so decides where answers go: to this screen here,
         * and to the home fragment's presenter on the home page.
         */
        private final QueryServiceDataForIdPresenter mPresenter;

        CardAdapter(Activity ctx, List<LicenceCardBean> list, QueryServiceDataForIdPresenter presenter) {
            super(ctx, list);
            mPresenter = presenter;
        }

        @Override
        protected int getItemLayoutId(int viewType) {
            return R.layout.licence_card_item;
        }

        @Override
        protected void bindData(BaseRecyclerHolder holder, final int position, LicenceCardBean item) {
            holder.getImageView(R.id.iv_card).setImageResource(item.getResourceId());
            // For example, with eight names, position 3 shows "机动车行驶证" and position 9 would show
            // name 1.
            holder.getTextView(R.id.tv_card_name).setText(HOME_NAMES[position % HOME_NAMES.length]);
            holder.getItemView().setOnClickListener(v -> {
                // Position 0 is the social-security card, which opens its own screen and has no
                // app id.
                if (position == 0) {
                    mContext.startActivity(new Intent(mContext, CarteVitaleActivity.class));
                } else {
                    // For example, a tap on position 2 sends app id "dzzz_jsz" with "1" as the
                    // second argument.
                    mPresenter.getGspYypthl10008(new GspYypthl10008RequestBean(HOME_APP_IDS[position], "1"));
                }
            });
        }
    }
}
