/*
 * Shows a single header row for the electronic social security card section, with status text that
 * depends on whether the held CardBean has a card number. The bean comes from the constructor and
 * can be replaced through flesh, which triggers a rebind. Each of the three clickable areas acts
 * only when the hosting Activity is a CarteVitaleActivity. It then builds a
 * GspYypthl10008RequestBean and hands it to that activity's presenter.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl10008RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.CardBean;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.storage.constant.IConstants;
import com.symetor.fintech.app.productions.hnga.ui.home.licences.CarteVitaleActivity;

/**
 * 电子社保卡标题
 */
public class CardVitaleTitleItemAdapter extends DelegateAdapter.Adapter<BaseRecyclerHolder> implements IConstants {

    private LayoutHelper mLayoutHelper;
    protected LayoutInflater mInflater;

    /**
     * Read on every bind, so it must be non-null whenever the row is bound.
     */
    private CardBean bean;
    /**
     * Kept as an Activity so the click handlers can check whether it is a CarteVitaleActivity and
     * reach its presenter.
     */
    public Activity mContext;

    public CardVitaleTitleItemAdapter(Activity context, SingleLayoutHelper mLayoutHelper, CardBean bean) {
        this.mLayoutHelper = mLayoutHelper;
        mInflater = LayoutInflater.from(context);
        this.bean=bean;
        mContext=context;
    }

    /**
     * Swaps the bean and rebinds the row, so the status texts follow the new card number.
     */
    public void flesh(CardBean bean) {
        this.bean = bean;
        notifyDataSetChanged();
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return mLayoutHelper;
    }

    @Override
    public BaseRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BaseRecyclerHolder(mInflater.inflate(R.layout.card_title_layout_1, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseRecyclerHolder holder, int position) {
        // A null or empty card number counts as not linked and shows the "not yet linked" hint
        // with a link action. Any other value shows the "linked" hint with a view-now action.
        if(TextUtils.isEmpty(bean.getCardNo())){
            ViewSetValueUtil.setText(holder.getTextView(R.id.tv_state_hint), "您的电子社保卡还没有关联");
            ViewSetValueUtil.setText(holder.getTextView(R.id.tv_state),"关联社保卡");
        }else{
            ViewSetValueUtil.setText(holder.getTextView(R.id.tv_state_hint),"您的电子社保卡已关联");
            ViewSetValueUtil.setText(holder.getTextView(R.id.tv_state),"立即查看");
        }

        // The search area sends the query app id, while the status text and the apply area both
        // send the apply app id. All three pass "1" as the second argument. Listeners are set
        // again on every bind and replace the earlier ones.
        holder.getView(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContext instanceof CarteVitaleActivity){
                    GspYypthl10008RequestBean bean=new GspYypthl10008RequestBean("YOUR_CARD_QUERY_APP_ID","1");
                    ((CarteVitaleActivity) mContext).getPresenter().getGspYypthl10008(bean);
                }
            }
        });
        holder.getTextView(R.id.tv_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContext instanceof CarteVitaleActivity){
                    GspYypthl10008RequestBean bean=new GspYypthl10008RequestBean("YOUR_CARD_APPLY_APP_ID","1");
                    ((CarteVitaleActivity) mContext).getPresenter().getGspYypthl10008(bean);
                }
            }
        });
        holder.getView(R.id.ll_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mContext instanceof CarteVitaleActivity){
                    GspYypthl10008RequestBean bean=new GspYypthl10008RequestBean("YOUR_CARD_APPLY_APP_ID","1");
                    ((CarteVitaleActivity) mContext).getPresenter().getGspYypthl10008(bean);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        // The section is always exactly one row.
        return 1;
    }
}
