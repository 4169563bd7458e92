/*
 * Shows the entries after the first four of an AppsMatterVistorResponseBean in three slots, plus a
 * fourth slot that opens the more page. The bean arrives as a Serializable argument from
 * newInstance. init copies all entries into lists and fills slots one to three from indices 4 to
 * 6. onClick maps those slots back to the same indices for loadService. The fourth slot's listener
 * hands the whole bean to the MoreData singleton before starting NewMoreActivity.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsMatterVistorResponseBean;
import com.symetor.fintech.app.commons.ga.http.constant.MoreData;
import com.symetor.fintech.app.commons.ga.ui.home.NewMoreActivity;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonaliseTwoFragment extends YnBaseFragment {

    /**
     * Set in init and read by the fourth slot's listener; it stays null when no bean was given,
     * and that null is what MoreData then receives.
     */
    private AppsMatterVistorResponseBean bean;
    private TextView name1, name2, name3, name4;
    private ImageView iv1, iv2, iv3, iv4;
    private RelativeLayout rl_one4;

    /**
     * Holds every entry, unlike PersonaliseOneFragment, so each index keeps its position in the
     * bean's list.
     */
    private List<AppsMatterVistorResponseBean.ListBean> lists;

    public static PersonaliseTwoFragment newInstance(AppsMatterVistorResponseBean bean) {
        PersonaliseTwoFragment fragment = new PersonaliseTwoFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        // With a null bean no arguments are set, so init skips filling and the slots keep their
        // layout content.
        if (bean != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_etc_two;
    }

    @Override
    protected void initView(View view) {

        name1 = view.findViewById(R.id.tv_name1);
        name2 = view.findViewById(R.id.tv_name2);
        name3 = view.findViewById(R.id.tv_name3);
        name4 = view.findViewById(R.id.tv_name4);

        iv1 = view.findViewById(R.id.iv_head1);
        iv2 = view.findViewById(R.id.iv_head2);
        iv3 = view.findViewById(R.id.iv_head3);
        iv4 = view.findViewById(R.id.iv_head4);

        // The fragment handles slots one to three itself, and onClick tells them apart by view id.
        view.findViewById(R.id.rl_one1).setOnClickListener(this);
        view.findViewById(R.id.rl_one2).setOnClickListener(this);
        view.findViewById(R.id.rl_one3).setOnClickListener(this);

        // the fourth slot opens the "more" page
        view.findViewById(R.id.rl_one4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is passed through the MoreData singleton rather than the Intent before
                // NewMoreActivity starts.
                MoreData.getInstance().setSelData(bean);
                startActivity(new Intent(mActivity, NewMoreActivity.class));
            }
        });

    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable("data") != null) {
            bean = (AppsMatterVistorResponseBean) getArguments().getSerializable("data");
            RequestOptions options = new RequestOptions().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon);

            lists = new ArrayList<>();
            // Every entry is copied, but only indices 4 to 6 are ever displayed.
            lists.addAll(bean.getList());

            // With four entries or fewer nothing lies beyond the first page, so no slot is filled.
            // For example, six entries fill slots one and two from indices 4 and 5.
            if (lists != null && lists.size() > 3) {

                // Starts at 4 because indices 0–3 belong to the first page. Entries 4, 5 and 6
                // fill slots one to three; later ones have no slot, and slots with no entry keep
                // their layout text, which onClick then ignores.
                for (int i = 4; i < lists.size(); i++) {
                    if (lists.get(i) != null) {

                        String url = lists.get(i).getMatter_icon_url();
                        String name = lists.get(i).getShort_matter_name();

                        // Names longer than five characters are cut to five plus "...": "Passport
                        // renewal" becomes "Passp...".
                        name = name.length() > 5 ? name.substring(0, 5) + "..." : name;
                        switch (i) {
                            case 4:
                                ViewSetValueUtil.setText(name1, name);
                                Glide.with(getActivity()).load(url).apply(options).into(iv1);
                                break;
                            case 5:
                                Glide.with(getActivity()).load(url).apply(options).into(iv2);
                                ViewSetValueUtil.setText(name2, name);
                                break;
                            case 6:
                                Glide.with(getActivity()).load(url).apply(options).into(iv3);
                                ViewSetValueUtil.setText(name3, name);
                                break;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {

        // Indices 4–6 are reached only when the slot shows a real name, which init sets only for
        // an entry that exists.
        AppsMatterVistorResponseBean.ListBean list = new AppsMatterVistorResponseBean.ListBean();
        switch (v.getId()) {
            case R.id.rl_one1:
                // A slot still reading 暂无数据 was never filled, so the tap is dropped.
                if (name1.getText().toString().equals("暂无数据")) {
                    return;
                }
                list = lists.get(4);
                break;
            case R.id.rl_one2:
                if (name2.getText().toString().equals("暂无数据")) {
                    return;
                }
                list = lists.get(5);
                break;
            case R.id.rl_one3:
                if (name3.getText().toString().equals("暂无数据")) {
                    return;
                }
                list = lists.get(6);
                break;
        }
        if (list != null) {
            loadService(list);
        }
    }

}
