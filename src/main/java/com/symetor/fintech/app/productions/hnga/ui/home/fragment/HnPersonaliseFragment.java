/*
 * Shows up to four service shortcuts, passed in as a JSON string of SematterList entries, and
 * sends each tap to one of three actions. newInstance stores the string in the arguments, onAttach
 * parses it into subList and reads the more-services label, initView gathers the four slots into
 * parallel arrays, and init fills and wires one slot per entry. A tap on the more-services entry
 * opens HotSpotActivity with the list held in QrqmUtil. An entry whose getMatterRelDesc is "zq"
 * fetches its guide list through GazqPersenter, and any other entry goes to loadService.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.symetor.fintech.app.commons.base.ui.BaseActivity;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.ga.ui.home.NewMoreActivity;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.HotSpotActivity;
import com.janalytics.stat.JumpAnalyticsSDK;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HnPersonaliseFragment extends YnBaseFragment {
    private static final String SUB_KEY = "sub_key";
    /**
     * Parsed in onAttach and read by init; it stays null when the fragment has no arguments.
     */
    private List<GspYypthl10001ResponseBean.Children.SematterList> subList;

    private TextView name1, name2, name3, name4;
    private ImageView iv1, iv2, iv3, iv4;
    private View rl_one1, rl_one2, rl_one3, rl_one4;

    /**
     * Label of the more-services entry, compared with the entry name when a slot is tapped.
     */
    private String more_service;

    /**
     * sub_list is the raw JSON array text, and it is not parsed until onAttach.
     */
    public static HnPersonaliseFragment newInstance(String sub_list) {
        HnPersonaliseFragment fragment = new HnPersonaliseFragment();
        Bundle bundle = new Bundle();
        bundle.putString(SUB_KEY, sub_list);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getArguments() != null) {
            String subListStr = getArguments().getString(SUB_KEY);
            // The string is parsed at attach time, so the entries exist before any of the
            // fragment's views do.
            subList = JSON.parseArray(subListStr, GspYypthl10001ResponseBean.Children.SematterList.class);
        }
        // This is read after super.onAttach, once the fragment has a context to resolve resources
        // from.
        more_service = getString(R.string.more_service);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_etc_hn;
    }

    /**
     * Slot i uses views[i], textViews[i] and imageViews[i], so the three arrays must keep the same
     * order as layout slots 1 to 4.
     */
    private View[] views;
    private TextView[] textViews;
    private ImageView[] imageViews;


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

        rl_one1 = view.findViewById(R.id.rl_one1);
        rl_one2 = view.findViewById(R.id.rl_one2);
        rl_one3 = view.findViewById(R.id.rl_one3);
        rl_one4 = view.findViewById(R.id.rl_one4);

        views = new View[]{rl_one1, rl_one2, rl_one3, rl_one4};
        textViews = new TextView[]{name1, name2, name3, name4};
        imageViews = new ImageView[]{iv1, iv2, iv3, iv4};
    }

    @Override
    protected void init() {
        // The default icon is shown while an image loads and is kept if the load fails.
        RequestOptions options = new RequestOptions().error(R.mipmap.default_icon).placeholder(R.mipmap.default_icon);
        // Entry i fills slot i, and only slots that get an entry are made visible here; with two
        // entries, only slots one and two are set visible.
        for (int i = 0; i < subList.size(); i++) {
            GspYypthl10001ResponseBean.Children.SematterList sematter = subList.get(i);
            views[i].setVisibility(View.VISIBLE);
            String url = sematter.getMatter_icon_url();
            String name = sematter.getAbbreName();
            ViewSetValueUtil.setText(textViews[i], name);
            // An entry named 更多服务 shows the bundled more icon instead of loading its URL.
            switch (name) {
                case "更多服务":
                    imageViews[i].setImageResource(R.mipmap.icon_more);
                    break;

                default:
                    Glide.with(getActivity()).load(url).apply(options).into(imageViews[i]);
                    break;
            }

            views[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This branch opens HotSpotActivity with the list last stored in QrqmUtil
                    // rather than this entry's own data, titled 更多服务.
                    if (name.equals(more_service)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("data", JSON.toJSONString(QrqmUtil.getSematterList()));
                        bundle.putString("title", "更多服务");
                        startActivity(new Intent(getContext(), HotSpotActivity.class).putExtras(bundle));
                    } else {
                        // For "zq" entries, the app link is sent as the group code and the entry's
                        // short name becomes the title of the page that opens.
                        if (sematter.getMatterRelDesc().equals("zq")) {
                            // The cast requires the host activity to be a BaseActivity.
                            GazqPersenter gazqPersenter = new GazqPersenter((BaseActivity) getActivity(), name);
                            gazqPersenter.getGuideList(sematter.getAppLink());
                        } else {
                            HnPersonaliseFragment.this.loadService(sematter);
                        }
                    }
                }
            });
        }
    }

    /**
     * Logs a Click_gengduo event with eventName 更多 through JumpAnalyticsSDK and then opens
     * NewMoreActivity. If building the JSON fails, only the log is skipped and the page still
     * opens.
     */
    private void loadMore() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventName","更多");

            JumpAnalyticsSDK.getInstance().track(getActivity(),"Click_gengduo",jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        startActivity(new Intent(mActivity, NewMoreActivity.class));
    }
}
