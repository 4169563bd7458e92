/*
 * Runs a two-level region picker and sends the chosen region code and name on. Each area-list
 * response from AreaListPresenter becomes a tab in the horizontal rvGroup row, and the last tab's
 * rows fill the vertical rvChild list. Picking a row either titles the current tab and asks for
 * the next level, or calls chooseComplete. chooseComplete stores the region through the router,
 * posts a LocationChangeBean and closes the page. Once location permission is granted, a device
 * location fix can also fill mChildBean, and the located district is shown in tvLocationCurrent.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.address;

import android.Manifest;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.base.utils.refresh_management.RefreshManagementUtils;
import com.symetor.fintech.app.commons.base.widget.adapter.BaseRecycleAdapter;
import com.symetor.fintech.app.commons.base.widget.topbar.CommonToolBar;
import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx03001ResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.AreaListPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAreaListView;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.bean.AddressSelectionGroupBean;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.eventBean.LocationChangeBean;
import com.symetor.fintech.commons.map.baidu.LocationInfoBean;
import com.symetor.fintech.commons.map.baidu.PositioningUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 地址选择页
 */
public class AddressSelectionActivity extends YnBaseActivity implements IAreaListView, PositioningUtils.OnListener {

    private CommonToolBar tbTitle;
    private RecyclerView rvGroup;
    private RecyclerView rvChild;
    private TextView tvLocationCurrent;


    /**
     * Adapter for the tab row; each tab is one level, and binding the last tab is what fills
     * mChildAdapter.
     */
    private BaseRecycleAdapter mGroupAdapter;
    private List<AddressSelectionGroupBean> mGroupList; //页面显示的组数据
    private BaseRecycleAdapter mChildAdapter;

    /**
     * The presenter is given this activity as its IAreaListView, so its results come back through
     * onAreaListSuccess and onAreaListFailure.
     */
    AreaListPresenter mAreaListPresenter;


    @Override
    protected void initVariables() {
        super.initVariables();
        mAreaListPresenter = new AreaListPresenter(this);
        // This first request is for the top-level list, and its response is the one that creates
        // mGroupList.
        mAreaListPresenter.getAreaList(0, 10, "430000000000");
        String regionName = (String) CCBRouter.getInstance().build("/GASPD/getRegionName").value();
        // A default region is stored only when the router returns an empty or null name, so an
        // existing region is left alone.
        if (TextUtils.isEmpty(regionName)) {
            MemoryData.getInstance().setRegionData("430000000000", "湖南省");
        }
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_address_selection;
    }

    @Override
    public boolean needLogin() {
        return false;
    }

    @Override
    protected void initView() {
        rvGroup = findViewById(R.id.rv_group);
        rvChild = findViewById(R.id.rv_child);
        tbTitle = findViewById(R.id.tb_title);
        tvLocationCurrent = findViewById(R.id.tv_location_current);
    }


    @Override
    protected void init() {
        super.init();
        getLocationPermission();
        // The right toolbar text confirms with whatever mChildFean-style pick is current, here
        // mChildBean.
        tbTitle.setOnRightTextClickListener(view -> chooseComplete());

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvGroup.setLayoutManager(layoutManager);
        // The adapter gets mGroupList while it may still be null; onAreaListSuccess later passes
        // the built list through setList.
        rvGroup.setAdapter(mGroupAdapter = new BaseRecycleAdapter<AddressSelectionHolder.GroupViewHolder, AddressSelectionGroupBean>(mGroupList) {
            @Override
            protected AddressSelectionHolder.GroupViewHolder onCreateBaseViewHolder(ViewGroup parent) {
                return AddressSelectionHolder.getGroupViewHolder(parent);
            }

            @Override
            protected void onBindBaseViewHolder(AddressSelectionHolder.GroupViewHolder holder, AddressSelectionGroupBean data) {
                holder.tvTitle.setText(data.getText());

                // size minus position equal to 1 marks the last tab: with two tabs, position 1
                // shows its line and pushes its rows into mChildAdapter, so the lower list always
                // follows the newest level.
                if ((mGroupList.size() - holder.getLayoutPosition()) == 1) {
                    holder.vLine.setVisibility(View.VISIBLE);
                    mChildAdapter.setList(data.getChildList());
                } else {
                    holder.vLine.setVisibility(View.INVISIBLE);
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = holder.getLayoutPosition();
                        // A click on the last tab does nothing; a click on an earlier tab rolls
                        // the picker back to that level.
                        if (mGroupList.size() - position != 1) {
                            // Going back to the first tab clears the confirm text and sets isClick
                            // again, so the next pick shows it again.
                            if (position == 0) {
                                tbTitle.setRightMenuText("");
                                isClick = true;
                            }
                            mGroupList.get(position).setText("请选择");
                            // Removing from the end keeps lower indices valid: with three tabs and
                            // a click on position 0, indices 2 and then 1 are removed.
                            for (int i = mGroupList.size() - 1; i > position; i--) {
                                mGroupList.remove(i);
                            }
                            // Rebinding makes the clicked tab the last one, so its stored rows
                            // appear again in rvChild.
                            mGroupAdapter.setList(mGroupList);
                        }
                    }
                });
            }
        });


        rvChild.setLayoutManager(new LinearLayoutManager(mActivity));
        rvChild.setAdapter(mChildAdapter = new BaseRecycleAdapter<AddressSelectionHolder.ChildViewHolder, GspFsx03001ResponseBean.GspFsx03001ResponseChildBean>() {
            @Override
            protected AddressSelectionHolder.ChildViewHolder onCreateBaseViewHolder(ViewGroup parent) {
                return AddressSelectionHolder.getChildViewHolder(parent);
            }

            @Override
            protected void onBindBaseViewHolder(AddressSelectionHolder.ChildViewHolder holder, GspFsx03001ResponseBean.GspFsx03001ResponseChildBean data) {
                holder.tvContent.setText(data.getREGNNM());

                holder.itemView.setOnClickListener(v -> {
                    // The confirm text is set on the first pick of the top level.
                    if (isClick) {
                        tbTitle.setRightMenuText(getString(R.string.confirm));
                        isClick = false;
                    }
                    mChildBean = data;
                    // With one tab and a row other than the added 湖南省 row, the tab takes the row's
                    // name and the next level is requested; picking 湖南省, or any row once two tabs
                    // exist, ends the selection.
                    if (!"湖南省".equals(data.getREGNNM()) && mGroupList.size() != 2) {
                        int size = mGroupList.size();
                        // 将点击的条目的内容显示到当前分组的标题上
                        mGroupList.get(size - 1).setText(data.getREGNNM());
                        // 获取子列表内容
                        mAreaListPresenter.getAreaList(0, 10, data.getREGNCODE());
                    } else {
                        chooseComplete();
                    }
                });
            }
        });
    }

    /**
     * True until the first row pick; tab 0 clicks set it back to true.
     */
    private boolean isClick = true;

    PositioningUtils mPositioningUtils;

    /**
     * The region that chooseComplete sends, set by a row pick or by result(), whichever ran last.
     */
    GspFsx03001ResponseBean.GspFsx03001ResponseChildBean mChildBean;

    /**
     * Needs mChildBean set beforehand, either by a row pick or by a location result.
     */
    private void chooseComplete() {
        CCBRouter.getInstance()
                .build("/GASPD/setRegionData")
                .withString("regionCode", mChildBean.getREGNCODE())
                .withString("regionName", mChildBean.getREGNNM())
                .withLong("regionValidTime", 3600000L)
                .go();
        //控制状态缓存刷新
        RefreshManagementUtils.getInstance().setChangesInStatusRefresh();
        // The event is posted with refresh set to true so subscribers can reload before the page
        // closes.
        LocationChangeBean bean = new LocationChangeBean();
        bean.setRefresh(true);
        EventBus.getDefault().post(bean);
        finish();
    }

    private void getLocationPermission() {
        // Request code 0 is the one that authorizationSuccessful handles in case 0.
        accessPermissions("获取定位相关权限", 0, new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION});
    }

    @Override
    protected void authorizationSuccessful(int permissionsrequestCode) {
        super.authorizationSuccessful(permissionsrequestCode);
        LogUtils.d("权限获取成功:" + permissionsrequestCode);
        switch (permissionsrequestCode) {
            case 0:
                onHttpLoadingDialogShow();
                // The first grant creates the locator with this activity as listener; later grants
                // call start on the existing one.
                if (mPositioningUtils == null) {
                    mPositioningUtils = new PositioningUtils(mActivity, this);
                } else {
                    mPositioningUtils.start();
                }
                break;
        }
    }

    @Override
    public void onAreaListFailure(String type) {
    }

    @Override
    public void onAreaListSuccess(GspFsx03001ResponseBean gspFsx03001ResponseBean) {
        List<GspFsx03001ResponseBean.GspFsx03001ResponseChildBean> list = gspFsx03001ResponseBean.getList();
        // Only on the first response, the list is created and a 湖南省 row is put first in the
        // response rows, so the top level itself can be chosen.
        if (mGroupList == null) {
            mGroupList = new ArrayList<>();
            GspFsx03001ResponseBean.GspFsx03001ResponseChildBean cityInfo = new GspFsx03001ResponseBean.GspFsx03001ResponseChildBean();
            cityInfo.setREGNNM("湖南省");
            cityInfo.setREGNCODE("430000000000");
            cityInfo.setSUPR_REGN_CODE("430000000000");
            list.add(0, cityInfo);
        }
        // Each response becomes a new "请选择" tab at the end; a second district list replaces the
        // first, as only two levels are browsed.
        if (mGroupList.size() == 2) {
            mGroupList.remove(1);
        }
        // The new level is added as a tab titled 请选择 that holds the response rows; setList then
        // rebinds, and binding this last tab shows those rows.
        mGroupList.add(new AddressSelectionGroupBean("请选择", list));
        mGroupAdapter.setList(mGroupList);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.d("asfsa");
        // 未获得定位权限时定位工具不会被创建
        if (mPositioningUtils != null) {
            mPositioningUtils.unbindService();
        }
    }

    @Override
    public void result(LocationInfoBean locationInfoBean) {
        onHttpLoadingDialogDismiss();
        // A fresh bean replaces any earlier pick, so confirming after a fix sends the located
        // area.
        mChildBean = new GspFsx03001ResponseBean.GspFsx03001ResponseChildBean();
        String adCode = locationInfoBean.getAdcode();
        // The adcode is widened to twelve digits: six digits get six zeros, for example 123456
        // becomes 123456000000, and four digits get eight zeros; any other length leaves the code
        // unset.
        if (adCode.length() == 6) {
            mChildBean.setREGNCODE(adCode + "000000");
        } else if (adCode.length() == 4) {
            mChildBean.setREGNCODE(adCode + "00000000");
        }
        mChildBean.setREGNNM(locationInfoBean.getDistrict());
        // The district name is both stored for chooseComplete and shown as the current location.
        tvLocationCurrent.setText(locationInfoBean.getDistrict());
        LogUtils.d(JSON.toJSONString(locationInfoBean));
    }
}
