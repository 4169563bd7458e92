/*
 * Builds a scrolling home screen by stacking section adapters (personal tools, licence cards,
 * banner, news, hot services, provincial hall, and optional personal and legal service lists) into
 * one vlayout DelegateAdapter on a single RecyclerView. init creates the title-bar listener and
 * the presenters, and initView binds the views, registers with EventBus and builds the recycler,
 * sections and pull-to-refresh. getNetData needs both the presenters and hnNewsHomeAdapter to
 * exist. The first visible moment, the base refresh hook, a pull gesture and a visible
 * BindTypeRefreshBean event each call getNetData, which sends banner, guide and news requests.
 * Their success callbacks push results into the matching adapters through flesh and stop the
 * refresh indicator. Scroll distance switches the status bar and title bar between a white and a
 * transparent theme, and EventBus subscribers react to location changes and string tags until
 * onDestroy unregisters.
 */
package com.symetor.fintech.app.productions.hnga.ui.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.base.utils.stack.AppManager;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspGld03004RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl10001RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx11004ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx11005ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypth130014ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10008ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.ServiceInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.memory.RequestCacheData;
import com.symetor.fintech.app.commons.ga.http.presenter.NewAffairListPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.QueryServiceDataForIdPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.YyptBannerListPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IHomeServiceCategoryView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IQueryServiceDataForIdView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IYyptBannerListView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.NewsDetailView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.NewsListView;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.MyApplication;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnNewHomeServicePresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnNewHomeServiceView;
import com.symetor.fintech.app.productions.hnga.http.presenter.Xwzx00001Request;
import com.symetor.fintech.app.productions.hnga.http.presenter.Xwzx00001Response;
import com.symetor.fintech.app.productions.hnga.http.presenter.XwzxPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.XwzxView;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseWebViewActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.NewsDetailWebViewActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.BannerItemAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.HnHomeServicesAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.HnPersonalisetemAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.HomeHotspotServicesAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.adapter.ProvincialServiceAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.address.AddressSelectionActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.eventBean.BindTypeRefreshBean;
import com.symetor.fintech.app.productions.hnga.ui.home.eventBean.LocationChangeBean;
import com.symetor.fintech.app.productions.hnga.ui.home.eventBean.LocationPermissionEventBean;
import com.symetor.fintech.app.productions.hnga.ui.home.fragment.QrqmUtil;
import com.symetor.fintech.app.productions.hnga.ui.home.licences.HnMyLicenceHomeAdapter;
import com.symetor.fintech.app.productions.hnga.ui.home.licences.HnMyLicensesAllActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.licences.LicenceCardBean;
import com.symetor.fintech.app.productions.hnga.ui.home.news.HnNewsHomeAdapter;
import com.symetor.fintech.app.productions.hnga.ui.jump.AddAccessTokenUtil;
import com.symetor.fintech.app.productions.hnga.util.AppUtils;
import com.symetor.fintech.app.productions.hnga.util.ServiceCategoryUtil;
import com.symetor.fintech.app.productions.hnga.widget.HomePageTitleBarView;
import com.symetor.fintech.app.productions.hnga.widget.SharedPreferencesUtils;
import com.symetor.fintech.app.productions.hnga.widget.YesOrNoDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 */
public class HomeFragment extends YnBaseFragment implements NewsListView,  IHnNewHomeServiceView,
        OnRefreshListener,NewsDetailView,IQueryServiceDataForIdView,IHomeServiceCategoryView,IYyptBannerListView,BannerItemAdapter.BannerItemAdapterCallBack,
        XwzxView {


    private RecyclerView mHomeRecy;



    private SmartRefreshLayout mRefresh;


    //做个滚动距离
    private int totalScrollY;

    /**
     * Created together in initRecycler; delegateAdapter receives the whole adapters list in one
     * setAdapters call, so the order of that list is the on-screen section order.
     */
    private DelegateAdapter delegateAdapter;
    private VirtualLayoutManager layoutManager;
    /**
     * Passed as the last constructor argument of the hot services adapter in initAdapter.
     */
    private final   int itemMaxSize = 3;

    /**
     * 首页服务分类列表适配器 *
     */
    private HnHomeServicesAdapter personServicesItemAdapter;
    /**
     * Built only when AppUtils.legalJsonStr parses to a non-empty list, so it stays null
     * otherwise; personServicesItemAdapter follows the same rule with personJsonStr.
     */
    private HnHomeServicesAdapter legalServicesItemAdapter;
    /**
     * Shows the "qrqm-qrqm" matter list from onGuideListSuccess and is asked to refresh its
     * weather on a location change.
     */
    private HnPersonalisetemAdapter etcItemAdapter;

    /**
     * Filled by xwzx00001Success; getNetData stops its scrolling before every news request except
     * the first.
     */
    private HnNewsHomeAdapter hnNewsHomeAdapter;
    private HnNewHomeServicePresenter hnNewHomeServicePresenter;

    /**
     * Every section is appended here in initAdapter, and a section left out of this list never
     * appears in the RecyclerView.
     */
    private List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private HomeHotspotServicesAdapter homeHotspotServicesAdapter;//热门事项
    private HomePageTitleBarView mHomePageTitleBarView;//头部标题栏

    /**
     * Created in init with this fragment as its view and handed out through
     * getbTyepLicensesPrsenter.
     */
    public  QueryServiceDataForIdPresenter bTyepLicensesPrsenter;


    /**
     * 原生跳转页面请求码
     */
    public final int PROVINCIAL_REQUEST = 2;

    /**
     * Starts empty and gets QRQM_MAX_SIZE placeholder cards from initCardBean; the licence adapter
     * is given this same list object.
     */
    private List<LicenceCardBean> mCardDatas = new ArrayList();


    public QueryServiceDataForIdPresenter getbTyepLicensesPrsenter() {
        return bTyepLicensesPrsenter;
    }



    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    /**
     * Needs mHomePageTitleBarView, which initView binds; calling it earlier throws
     * NullPointerException, and getSearchView has the same requirement.
     */
    public View getZoneView() {
        return mHomePageTitleBarView.getLL();
    }

    public View getSearchView() {
        return mHomePageTitleBarView.getTvSearch();
    }

    /**
     * Shows the city label, sends taps on the city text to the address picker with request code
     * 11, and creates the presenters getNetData uses; banner, guide and news presenters have their
     * loading indicator turned off.
     */
    @Override
    protected void init() {
        showCityName();
        mHomePageTitleBarView.setOnHomePageTitleBarClickListener(new HomePageTitleBarView.OnHomePageTitleBarClickListener() {
            @Override
            public void onClick(int resid) {
                switch (resid) {
                    case R.id.tv_city:
                        startActivityForResult(AddressSelectionActivity.class, 11);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public Class onSearch() {
                return null;
            }
        });
        hnNewHomeServicePresenter = new HnNewHomeServicePresenter(this);
        hnNewHomeServicePresenter.setShowLoading(false);
        bTyepLicensesPrsenter = new QueryServiceDataForIdPresenter(this);

        yyptBannerListPresenter = new YyptBannerListPresenter(this);
        yyptBannerListPresenter.setShowLoading(false);
        xwzxPresenter = new XwzxPresenter(this);
        xwzxPresenter.setShowLoading(false);
    }

    /**
     * initRecycler must run before initAdapter, because initAdapter hands the sections to the
     * delegateAdapter that initRecycler creates.
     */
    @Override
    protected void initView(View view) {
        mHomeRecy = view.findViewById(R.id.home_recy);
        mRefresh = view.findViewById(R.id.smart);
        mHomePageTitleBarView = view.findViewById(R.id.hb_hometopbar);
        mHomePageTitleBarView.setTransparencyTheme();
        // Paired with the unregister in onDestroy; EventBus throws if the same subscriber
        // registers twice, so initView must not run again for this instance before onDestroy.
        EventBus.getDefault().register(this);
        initRecycler();
        initAdapter();
        initReflsh();
    }
    @Override
    protected void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        getNetData();
    }

    /**
     * Only pull-down refresh stays on: load more is switched off by the last call, so the
     * load-more options set above take effect only if it is enabled later. Pull events arrive at
     * onRefresh(RefreshLayout).
     */
    private void initReflsh() {
        mRefresh.setEnableAutoLoadMore(false);
        mRefresh.setEnableScrollContentWhenLoaded(true);
        mRefresh.setEnableLoadMoreWhenContentNotFull(true);
        mRefresh.setEnableFooterFollowWhenLoadFinished(true);
        mRefresh.setOnRefreshListener(this);
        mRefresh.setEnableRefresh(true);
        mRefresh.setEnableLoadMore(false);
    }


    @Override
    protected void refersh() {
        super.refersh();
        getNetData();
    }

    /**
     * Sends three independent requests: the banner list with code 1001, the guide list with code
     * 2, and the news column with code 0. Banner and guide success both call finishRefresh, and
     * news success does not.
     */
    private void getNetData(){
        yyptBannerListPresenter.getYyptBannerList("",1001);
        // The classification string contains both codes that onGuideListSuccess switches on,
        // "qrqm-qrqm" and "114".
        hnNewHomeServicePresenter.getGuideList(1,0,new GspYypthl10001RequestBean("qrqm-qrqm^114","","1"),2);

        Xwzx00001Request xwzx00001Request = new Xwzx00001Request(getXwzxBody());
        xwzx00001Request.setMatter_id("123");
        // isFirstNews is true only for the first call, so the news adapter is told to stop
        // scrolling before each later reload, never before the first.
        if (!isFirstNews) {
            hnNewsHomeAdapter.onStopScroll();
        }

        xwzxPresenter.lanmuXwzx("gsp/hn/xwzx00001", xwzx00001Request, 0);
        isFirstNews = false;
    }

    /**
     * 拼接请求参数
     */
    private Xwzx00001Request.BODY getXwzxBody() {
        // Builds a seven-day window in "yyyy-MM-dd": the end is today and the start is seven days
        // earlier. Calendar.add carries across month and year, so a run on the 3rd of a month
        // gives a start date in the previous month.
        Xwzx00001Request.BODY mBody = new Xwzx00001Request.BODY();

        // A new SimpleDateFormat per call, using the default locale and time zone; the class is
        // not thread-safe, so it is not kept in a shared field.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date();
        String endTime = dateFormat.format(date);


        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -7);
        Date startDate = c.getTime();
        String startTime = dateFormat.format(startDate);

        mBody.setStartTime(startTime);
        mBody.setEndTime(endTime);

        return mBody;
    }

    /**
     * Reached from both success and failure paths; it ends the header and footer states together,
     * so the indicator stops whichever one was active.
     */
    private void finishRefresh() {
        if (mRefresh != null) {//fragment 对应的布局加载失败的时候返回,容易造成空指针
            mRefresh.finishRefresh();
            mRefresh.finishLoadMore();
        }
    }


    private void initRecycler() {
        layoutManager = new VirtualLayoutManager(getActivity());
        mHomeRecy.setLayoutManager(layoutManager);
        // A pool of the fragment's own in which view type 0 may keep up to 10 recycled views,
        // while every other type keeps the RecycledViewPool default of five.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        mHomeRecy.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        delegateAdapter = new DelegateAdapter(layoutManager, false);
        mHomeRecy.setAdapter(delegateAdapter);
        mHomeRecy.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // totalScrollY sums every dy, so scrolling back up lowers it again. At or above
                // 16dp in pixels (48px on a density-3.0 screen) the white theme applies; below it
                // the transparent one does. The theme is reapplied on every scroll event, even
                // when it does not change.
                totalScrollY += dy;
                if (totalScrollY >= AppUtils.dip2px(getContext(), 16)){
                    setWhiteTheme();
                } else {
                    setTransparencyTheme();
                }

            }
        });
    }

    //设置白色主题
    private void setWhiteTheme() {
        // setStatusBarColor needs API 21 and LIGHT_STATUS_BAR needs API 23; the light flag turns
        // the status icons dark so they stay visible on the white bar.
        getActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.white));

        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        mHomePageTitleBarView.setWhiteTheme();
    }

    //设置透明主题
    private void setTransparencyTheme() {
        // A fully transparent status bar lets the page show through under it.
        getActivity().getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Dropping LIGHT_STATUS_BAR turns the icons light again, and LAYOUT_STABLE with
        // LAYOUT_FULLSCREEN keeps the content drawn under the bar with steady insets.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        mHomePageTitleBarView.setTransparencyTheme();
    }

    /**
     * Builds every section once, in display order: personal tools, licence cards, banner, news,
     * hot services and the provincial hall. The personal and legal service lists come last and
     * only when their cached JSON holds items. Sections begin empty or with placeholders and get
     * data later through flesh.
     */
    private void initAdapter() {
        etcItemAdapter = new HnPersonalisetemAdapter(getChildFragmentManager(),getActivity(), new SingleLayoutHelper());
        adapters.add(etcItemAdapter);

        initCardBean();//证照填充数据
        licenceItemAdapter = new HnMyLicenceHomeAdapter(getBaseActivity(), this, new SingleLayoutHelper(), mCardDatas);//我的证照
        adapters.add(licenceItemAdapter);


        bannerItemAdapter=new BannerItemAdapter(this,getActivity(),new SingleLayoutHelper(),null,this);
        adapters.add(bannerItemAdapter);//banner

        hnNewsHomeAdapter = new HnNewsHomeAdapter(getBaseActivity(), this, new SingleLayoutHelper());
        adapters.add(hnNewsHomeAdapter);

        //热门服务
        homeHotspotServicesAdapter = new HomeHotspotServicesAdapter(getActivity(), "热门服务", new SingleLayoutHelper(), null, false, true, itemMaxSize);
        adapters.add(homeHotspotServicesAdapter);

        ProvincialServiceAdapter provincialServiceAdapter = new ProvincialServiceAdapter((YnBaseActivity) getActivity(), new SingleLayoutHelper(), "省政务服务大厅");
        adapters.add(provincialServiceAdapter);

        // An empty or null cached string skips the section, and so does a string that parses to an
        // empty list, for example "[]".
        if (!TextUtils.isEmpty(AppUtils.personJsonStr)) {
            List<GmlWeb10021ResponseBean.ListItem> personListItemList = JSON.parseArray(AppUtils.personJsonStr, GmlWeb10021ResponseBean.ListItem.class);
            if (!personListItemList.isEmpty()) {
                personServicesItemAdapter = new HnHomeServicesAdapter(getActivity(), "个人办事", new SingleLayoutHelper(), true,
                        ServiceCategoryUtil.CLASSIFY.PERSONAL, personListItemList);
                adapters.add(personServicesItemAdapter);
            }

        }

        if (!TextUtils.isEmpty(AppUtils.legalJsonStr)) {
            List<GmlWeb10021ResponseBean.ListItem> legalListItemList = JSON.parseArray(AppUtils.legalJsonStr, GmlWeb10021ResponseBean.ListItem.class);
            if (!legalListItemList.isEmpty()) {
                legalServicesItemAdapter = new HnHomeServicesAdapter(getActivity(), "法人办事", new SingleLayoutHelper(), true,
                        ServiceCategoryUtil.CLASSIFY.LEGAL, legalListItemList);
                adapters.add(legalServicesItemAdapter);
            }
        }


        // notifyDataSetChanged after setAdapters makes the RecyclerView lay out the new set of
        // sections.
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }

    /**
     * 最大证照数
     */
    private final int QRQM_MAX_SIZE = 8;

    /**
     * @Description: 加载我的证照卡片bean
     */
    private void initCardBean() {
        // Reads HnMyLicensesAllActivity.HOME_RES at indices 0 through 7, so that array needs at
        // least eight entries or this throws ArrayIndexOutOfBoundsException. mCardDatas is never
        // cleared, so each call appends another eight cards.
        for (int i = 0; i < QRQM_MAX_SIZE; i++) {
            LicenceCardBean hnLicenceCardBean = new LicenceCardBean();
            hnLicenceCardBean.setResourceId(HnMyLicensesAllActivity.HOME_RES[i]);
            mCardDatas.add(hnLicenceCardBean);
        }
    }

    /**
     * Starts with null data and receives content only from yyptBannerViewSuccess; this fragment is
     * its click callback.
     */
    private BannerItemAdapter bannerItemAdapter;
    private HnMyLicenceHomeAdapter licenceItemAdapter;

    private YyptBannerListPresenter yyptBannerListPresenter;

    private XwzxPresenter xwzxPresenter;

    @Override
    public void newsListSuccess(GspFsx11004ResponseBean responseBean, String method) {

    }

    private boolean isFirstNews = true;


    /**
     * Handles each returned classification. "114" goes to the hot services section. "qrqm-qrqm"
     * stores the full list in QrqmUtil and shows at most eight tiles: with 12 matters the first
     * seven are kept plus a "更多服务" tile, making eight; exactly eight are shown unchanged. A switch
     * on a null classification code throws NullPointerException.
     */
    @Override
    public void onGuideListSuccess(int requestCode, List<GspYypthl10001ResponseBean> list) {
        for (GspYypthl10001ResponseBean bean : list) {
            switch (bean.getClassiCode()) {
                case "114":
                    homeHotspotServicesAdapter.flesh(bean.getSematterList());
                    break;
                case "qrqm-qrqm":
                    QrqmUtil.setSematterList(bean.getSematterList());//保存相关服务数据
                    List<GspYypthl10001ResponseBean.Children.SematterList>  dateListBeans=new ArrayList<>();
                    // Copying first matters because adding to the subList below inserts into its
                    // backing list; without the copy, the list saved in QrqmUtil would gain the
                    // extra tile.
                    dateListBeans.addAll(bean.getSematterList());
                    if (dateListBeans.size()>8){
                        GspYypthl10001ResponseBean.Children.SematterList matter=new GspYypthl10001ResponseBean.Children.SematterList();//直接new一个最后显示
                        matter.setAbbreName("更多服务");
                        dateListBeans=dateListBeans.subList(0,7);
                        dateListBeans.add(matter);
                    }
                    etcItemAdapter.flesh(dateListBeans);
                    break;
                default:
                    break;
            }
        }
        finishRefresh();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        getNetData();
    }

    @Override
    public void get03004Data(GspGld03004RequestBean responseBean) {

    }

    @Override
    public void fail() {
        finishRefresh();
    }

    /**
     * Opens the news detail screen with the whole response as a Serializable extra; "type" is "1"
     * here, while the banner path sends "HomeFragment".
     */
    @Override
    public void newsDetailSuccess(GspFsx11005ResponseBean responseBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("GspFsx11005ResponseBean", responseBean);
        bundle.putString("type", "1");
        startActivity(NewsDetailWebViewActivity.class, bundle);



    }

    @Override
    public void onIsLocationDataSuccess(GspYypthl10008ResponseBean responseBean) {
        if (responseBean != null && responseBean.getList().size() >0) {
                   ServiceInfoResponseBean bean = responseBean.getList().get(0);
                   loadService(bean);
               }
    }

    @Override
    public void onIsLocationDataFail() {

    }

    /**
     * Removes every cached response whose key contains NewAffairListPresenter's simple name, so
     * those requests are fetched fresh next time. It then refreshes the weather and the city
     * label. A false refresh flag does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(LocationChangeBean tBean) {
        if (tBean.getRefresh()) {
            for (Map.Entry<String, RequestCacheData.ResponseCache> aRequest : RequestCacheData.getInstance().entrySet()) {
                if (aRequest.getKey().contains(NewAffairListPresenter.class.getSimpleName())) {
                    RequestCacheData.getInstance().remove(aRequest.getKey());
                }
            }
            //删完重新获取;
            etcItemAdapter.refreshWeather();
            showCityName();
        }

    }

    /**
     * EventBus hands every posted String to this method; only "home_refresh_lbt" acts, reloading
     * just the banner list, and empty or other tags are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(String refreshTag) {
        if (!TextUtils.isEmpty(refreshTag)) {
            switch (refreshTag) {
                case "home_refresh_lbt":
                    yyptBannerListPresenter.getYyptBannerList("",1001);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }



    @Override
    public void yyptBannerViewSuccess(int requestCode, GspYypth130014ResponseBean responseBean) {
        if (responseBean != null && responseBean.getList() != null && responseBean.getList().size() > 0) {
            bannerItemAdapter.flesh(responseBean);
        }
        finishRefresh();
    }

    @Override
    public void yyptBannerViewFailure(int requestCode, String responseBean) {

    }

    @Override
    public void bannerItemAdapterCallBackFSX(Object object,String idType) {
        String url = (String) object;
        if (!TextUtils.isEmpty(url)) {
            ServiceInfoResponseBean serviceInfoResponseBean = new ServiceInfoResponseBean();
            serviceInfoResponseBean.setUrl(url);
            Bundle bundle = new Bundle();
            if ("00".equals(idType)) {
                bundle.putString("intent_url", AddAccessTokenUtil.addAccessTokenUrl(serviceInfoResponseBean));
            } else if ("01".equals(idType)) {
                bundle.putString("intent_url", url);
            }

            bundle.putString("url", AddAccessTokenUtil.addAccessTokenUrl(serviceInfoResponseBean));
            bundle.putString("intent_type_url", idType);
            bundle.putString("type", "HomeFragment");
            startActivity(NewsDetailWebViewActivity.class, bundle);
        }
    }
    /**
     * 显示协议提示
     */
    private void showProtocolHint() {
        // Shows a dialog only while the "isAgreeProtocol" preference is empty. The dialog cannot
        // be cancelled, so the user must tap agree or not agree. Agreeing stores "yes", which
        // stops the dialog from appearing again.
        String isAgreeProtocol = (String) SharedPreferencesUtils.getParam(getActivity(),"isAgreeProtocol", "");
        if (TextUtils.isEmpty(isAgreeProtocol)) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_protocol, null, false);
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setView(view);
            builder.setCancelable(false);

            final AlertDialog  alertDialog = builder.create();
            Window window = alertDialog.getWindow();
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            TextView tv = view.findViewById(R.id.tv);
            TextView tvAgree = view.findViewById(R.id.tv_agree);
            tvAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferencesUtils.setParam(getActivity(),"isAgreeProtocol", "yes");
                    alertDialog.dismiss();
                    String isAgreeProtocolAfter = (String) SharedPreferencesUtils.getParam(getActivity(),"isAgreeProtocolAfter", "");
                    // Posted on every agreement, before the optional region prompt below appears.
                    EventBus.getDefault().post(new LocationPermissionEventBean());

                    // The region prompt appears only when "isAgreeProtocolAfter" is already
                    // stored. Choosing a region opens the address picker with the same request
                    // code 11 as the title bar, and declining stores the fixed region code and
                    // name given here.
                    if (!TextUtils.isEmpty(isAgreeProtocolAfter)) {
                        new YesOrNoDialog(mActivity, "温馨提示", "仅支持访问湖南省境内地区，请手动选择地区，否则将使用默认湖南省地区", "选择地区", "使用默认", 1, new YesOrNoDialog.OnYesOrNoClickListener() {
                            @Override
                            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                                if (isPositive) {
                                    startActivityForResult(AddressSelectionActivity.class, 11);
                                } else {
                                    MemoryData.getInstance().setRegionData("430000000000", "湖南省");
                                }
                            }
                        }).show();
                    }
                }
            });
            TextView tvNotAgree = view.findViewById(R.id.tv_not_agree);
            tvNotAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                    // Declining the agreement exits the app through AppManager.
                    AppManager.getAppManager().AppExit(getActivity());
                }
            });

            SpannableString agreementAndPolicyContent = new SpannableString(getString(R.string.agreement_and_policy_1));
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(0x2d7ffc);
            ClickableSpan clickableSpanPolicy = new CustomiedClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    Intent intent = new Intent(getActivity(), YnBaseWebViewActivity.class);
                    intent.putExtra("url", MyApplication.URL_PRIVACY_PROTECT);
                    startActivity(intent);
                }
            };


            // Both spans cover the text from character 21 to its end, so the string resource must
            // be longer than 21 characters or setSpan throws IndexOutOfBoundsException.
            agreementAndPolicyContent.setSpan(foregroundColorSpan, 21, agreementAndPolicyContent.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            agreementAndPolicyContent.setSpan(clickableSpanPolicy, 21, agreementAndPolicyContent.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tv.setText(agreementAndPolicyContent);
            // Without LinkMovementMethod the TextView would not pass touches to the ClickableSpan,
            // so the policy link would not respond.
            tv.setMovementMethod(LinkMovementMethod.getInstance());

            alertDialog.show();



        }


    }
    /**
     * Draws link text in #2D7FFC with no underline; its own onClick does nothing, so callers
     * override it, as the policy span above does.
     */
    private class CustomiedClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setColor(Color.parseColor("#2D7FFC"));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {

        }
    }

    @Override
    public void xwzx00001Success(int requestCode, String jsonObject) {
        JSONObject response = (JSONObject) JSON.parse(jsonObject);
        String key = "data";
        if (response.containsKey(key)){
            JSONArray data = (JSONArray) response.get(key);
            List<Xwzx00001Response> xwzx00001Responses =JSON.parseArray(JSON.toJSONString(data), Xwzx00001Response.class);
            ArrayList<String> titlesName = new ArrayList<>();
            for (Xwzx00001Response xwzx00001Response : xwzx00001Responses) {
                String title = xwzx00001Response.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    titlesName.add(title);
                }
                String staticUrl = xwzx00001Response.getStaticUrl();
                // 地址缺少协议头时补全为 https
                if (staticUrl != null && !staticUrl.toLowerCase().startsWith("http")) {
                    staticUrl = "https://" + staticUrl;
                    xwzx00001Response.setStaticUrl(staticUrl);
                }
            }
            // Serialised after the URL fix, so the stored string already holds the corrected
            // addresses.
            AppUtils.xwzx00001ResponsesStr = JSON.toJSONString(xwzx00001Responses);
            hnNewsHomeAdapter.flesh(titlesName,xwzx00001Responses);
        }

    }

    @Override
    public void xwzx00002Success(int requestCode, String jsonObject) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(BindTypeRefreshBean tBean) {
        if (tBean.getRefresh() && this.isVisible()) {
            getNetData();
        }
    }

    public void setCityName(String cityName) {
        mHomePageTitleBarView.setCityName(cityName);
    }

    /**
     * Asks the router for the current region name and shows "湖南省" when the answer is null or
     * empty.
     */
    private void showCityName(){
        String cityName = (String) CCBRouter.getInstance().build("/GASPD/getRegionName").value();
        if (TextUtils.isEmpty(cityName)) {
            mHomePageTitleBarView.setCityName("湖南省");
        } else mHomePageTitleBarView.setCityName(cityName);
    }
}
