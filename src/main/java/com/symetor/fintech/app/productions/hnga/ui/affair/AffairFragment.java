/*
 * Builds the affairs list from service JSON already cached in AppUtils, with no request of its
 * own. The tab index picks which cached string to parse, and each switch builds a fresh adapter.
 * mCurrentIndex is the only state kept before the views exist, so a caller may pick the tab early
 * and init applies it.
 */
package com.symetor.fintech.app.productions.hnga.ui.affair;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.HnServicesListAdapter;
import com.symetor.fintech.app.productions.hnga.util.AppUtils;
import com.symetor.fintech.app.productions.hnga.util.ServiceCategoryUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The affairs tab ("办事"): sub-page 0 lists the personal services (AppUtils.personJsonStr), sub-page
 * 1 the legal-person ones (AppUtils.legalJsonStr); the two tabs on top switch them and a row opens
 * its service.
 */
public class AffairFragment extends YnBaseFragment {
    private TextView[] mTabs;
    private RecyclerView mList;
    private int mCurrentIndex;

    @Override
    protected int getLayout() {
        return R.layout.fragment_affair;
    }

    @Override
    protected void initView(View view) {
        mTabs = new TextView[]{view.findViewById(R.id.tv_person), view.findViewById(R.id.tv_legal)};
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setOnClickListener(v -> setCurrentFragment(index));
        }
        mList = view.findViewById(R.id.rv_affair);
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    protected void init() {
        // Applies whatever index was set before the views existed, which is 0 by default.
        setCurrentFragment(mCurrentIndex);
    }

    public int getCurrentFragmentIndex() {
        return mCurrentIndex;
    }

    /**
     * Shows sub-page 0 (personal) or 1 (legal person); before the page has its views, the index
     * is kept for them.
     */
    public void setCurrentFragment(int index) {
        mCurrentIndex = index;
        // Before initView runs, the list and tabs are still null, so only the index is stored.
        if (mList == null) {
            return;
        }
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setTextColor(getResources().getColor(i == index ? R.color.app_blue : R.color.res_text));
        }
        // Any index other than 0 counts as legal person. For example, 1 and 5 both pick
        // legalJsonStr, though with 5 no tab is highlighted.
        String json = index == 0 ? AppUtils.personJsonStr : AppUtils.legalJsonStr;
        // A null or empty cached string gives an empty list and skips the parse call.
        List<GmlWeb10021ResponseBean.ListItem> items = TextUtils.isEmpty(json) ? new ArrayList<>()
                : JSON.parseArray(json, GmlWeb10021ResponseBean.ListItem.class);
        mList.setAdapter(new HnServicesListAdapter(mActivity, items,
                index == 0 ? ServiceCategoryUtil.CLASSIFY.PERSONAL : ServiceCategoryUtil.CLASSIFY.LEGAL));
    }
}
