/*
 * Shows the first four entries of an AppsMatterVistorResponseBean as tappable slots. newInstance
 * stores the bean as a Serializable argument. init reads it back, keeps up to four entries in
 * lists and fills each slot's name and icon. onClick maps the tapped slot to the same index in
 * lists and passes that entry to loadService. PersonaliseTwoFragment shows the entries that
 * follow, from the same bean.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsMatterVistorResponseBean;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PersonaliseOneFragment extends YnBaseFragment {

    private AppsMatterVistorResponseBean bean;

    private TextView name1, name2, name3, name4;
    private ImageView iv1, iv2, iv3, iv4;
    /**
     * Built in init; index i belongs to slot i+1, and onClick reads it by that index.
     */
    private List<AppsMatterVistorResponseBean.ListBean> lists;

    /**
     * With a null bean no arguments are set, so init draws nothing and every slot keeps its layout
     * content.
     */
    public static PersonaliseOneFragment newInstance(AppsMatterVistorResponseBean bean) {
        PersonaliseOneFragment fragment = new PersonaliseOneFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        if (bean != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_etc_one;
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

        // The fragment itself handles the clicks, and onClick tells the slots apart by view id.
        view.findViewById(R.id.rl_one1).setOnClickListener(this);
        view.findViewById(R.id.rl_one2).setOnClickListener(this);
        view.findViewById(R.id.rl_one3).setOnClickListener(this);
        view.findViewById(R.id.rl_one4).setOnClickListener(this);
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable("data") != null) {
            bean = (AppsMatterVistorResponseBean) getArguments().getSerializable("data");
            // The default icon is shown while an image loads and is kept if the load fails.
            RequestOptions options = new RequestOptions().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon);

            // first page shows at most the first four entries
            lists = new ArrayList<>();
            lists.addAll(bean.getList().size() > 4 ? bean.getList().subList(0, 4) : bean.getList());

            for (int i = 0; i < lists.size(); i++) {
                // A null entry leaves its slot untouched, so the slot keeps its layout text and
                // taps on it are ignored.
                if (lists.get(i) != null) {
                    String url = lists.get(i).getMatter_icon_url();
                    String name = lists.get(i).getShort_matter_name();

                    // Names longer than five characters are cut to five plus "...": "Passport
                    // renewal" (16 characters) becomes "Passp...", while "Visa" stays as it is.
                    name = name.length() > 5 ? name.substring(0, 5) + "..." : name;
                    // Index i picks the fixed slot views; the four-entry cap keeps i within these
                    // cases.
                    switch (i) {
                        case 0:
                            ViewSetValueUtil.setText(name1, name);
                            Glide.with(getActivity()).load(url).apply(options).into(iv1);
                            break;
                        case 1:
                            Glide.with(getActivity()).load(url).apply(options).into(iv2);
                            ViewSetValueUtil.setText(name2, name);
                            break;
                        case 2:
                            Glide.with(getActivity()).load(url).apply(options).into(iv3);
                            ViewSetValueUtil.setText(name3, name);
                            break;
                        case 3:
                            Glide.with(getActivity()).load(url).apply(options).into(iv4);
                            ViewSetValueUtil.setText(name4, name);
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        AppsMatterVistorResponseBean.ListBean list = new AppsMatterVistorResponseBean.ListBean();
        switch (v.getId()) {
            case R.id.rl_one1:
                // A slot still reading 暂无数据 has no entry and the tap is dropped. Otherwise the
                // entry at the same index is loaded; init wrote a name only for an entry that
                // exists, so the index is in range.
                if (name1.getText().toString().equals("暂无数据")) {
                    return;
                }
                list = lists.get(0);
                break;
            case R.id.rl_one2:
                if (name2.getText().toString().equals("暂无数据")) {
                    return;
                }
                list = lists.get(1);
                break;
            case R.id.rl_one3:
                if (name3.getText().toString().equals("暂无数据")) {
                    return;
                }
                list = lists.get(2);
                break;
            case R.id.rl_one4:
                if (name4.getText().toString().equals("暂无数据")) {
                    return;
                }

                list = lists.get(3);
                break;
        }
        if (list != null) {
            loadService(list);
        }
    }

}
