/*
 * Shows the signed-in user's profile area: name, head photo, real-name level badge, unread-message
 * mark, affair and draft counts, and a two-column grid of entries from MineFragmentAdapter.
 * initView binds the views and registers on EventBus, and init builds the presenters. setData runs
 * from onResume, onFragmentVisibleChange, onActivityResult and face verification; it either resets
 * the logged-out views or fires the user or company, unread-message and affair-count queries,
 * whose callbacks fill the views. The user and company callbacks store the returned
 * UserInfoResponseBean in MemoryData, which later clicks and the wallet request read. The wallet
 * entry chains a permission request, a wallet URL query and WalletController.toWallet.
 */
package com.symetor.fintech.app.productions.hnga.ui.mine;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import renvevex.ccb.llbt.walletlibrary.WalletController;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.base.widget.dialog.YesOrNoDialog;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsPayWalletRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspFsx02005RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.TyslSL0036RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx04008ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc10003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc20003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc21009ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc21011ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.ServiceInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.ServiceInfoResponseNewBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.TyslSL0036ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.constant.Hosts;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.AffairNumberQueryPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.CompanyQueryPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.MessageQueryUnReadNumberPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.PayWalletUrlQueryPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.UserQueryPresenter;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.http.viewinterface.GSP_UC21009View;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAffairNumberQueryView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ICompanyQueryView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IGspUcAuthorizationView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IMessageQueryUnReadNumberView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IPayWalletQueryView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ISignView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IUserQueryView;
import com.symetor.fintech.app.commons.ga.ui.bean.AuthenBean;
import com.symetor.fintech.app.commons.ga.ui.bean.UnAuthenBean;
import com.symetor.fintech.app.commons.ga.ui.eventauthorization.FaRenSpaceActivity;
import com.symetor.fintech.app.commons.ga.ui.mine.MyMessageNotiActivity;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseFragment;
import com.symetor.fintech.app.productions.hnga.ui.jump.LoadHnFaceFlagPresenter;
import com.symetor.fintech.app.productions.hnga.ui.mine.activity.auth.AuthRouteActivity;
import com.symetor.fintech.app.productions.hnga.ui.mine.activity.auth.LegalAuthRouteActivity;
import com.symetor.fintech.app.productions.hnga.ui.mine.activity.SettingActivity;
import com.symetor.fintech.app.productions.hnga.ui.mine.adapter.MineFragmentAdapter;
import com.symetor.fintech.app.productions.hnga.ui.user.login.LoginActivity;
import com.symetor.fintech.app.productions.hnga.util.ServiceInfoResponseUtil;
import com.symetor.fintech.app.productions.hnga.widget.CircleImageView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends YnBaseFragment implements GSP_UC21009View, MineFragmentAdapter.MineFragmentAdapterCallBack,
        ICompanyQueryView, IUserQueryView, IMessageQueryUnReadNumberView, ISignView, IAffairNumberQueryView,
        IGspUcAuthorizationView, LoadHnFaceFlagPresenter.OnFaceVerifyCallback, IPayWalletQueryView {

    /**
     * Passed to startActivityForResult when the name is tapped while logged out. onActivityResult
     * ignores the code, so the result only matters as a trigger to rerun setData.
     */
    public static final int MineFragmentRequestCode = 1000;
    public static final int LOGIN_CODE = 1003;
    public static final int PORTRAIT_CODE = 1004;
    /**
     * Used when opening SettingActivity from the settings icon or the head photo; as with the
     * other codes, any result just refreshes the page through setData.
     */
    private static final int SETTING_CODE = 1002;
    private ImageView iv_mine_auth;
    private TextView txt_promotion_auth;
    private UserQueryPresenter userQueryPresenter;
    private CompanyQueryPresenter companyQueryPresenter;
    private TextView tv_name;
    private CircleImageView iv_head;
    private RecyclerView recyclerView;
    private MineFragmentAdapter mineFragmentAdapter;
    private TextView tv_transaction_ing_count;
    private TextView tv_transaction_finish_count;
    private TextView tv_mine_drafts_count;
    private TextView tv_mine_all_item_count;
    private TextView tvMessageMark;
    private AffairNumberQueryPresenter affairNumberQueryPresenter;
    private TextView tv_not_login;
    private LinearLayout ll_login;
    /**
     * First entry of the corporate authorization list parsed in onSuccess. It is null until a
     * non-empty list arrives, and GSP_UC21009ViewSuccess forwards it to FaRenSpaceActivity as
     * "intent_data_standby".
     */
    private GspUc21011ResponseBean.CorpAuthListBean mCorpAuthBean;
    /**
     * Copied from the same first list entry as mCorpAuthBean, and overwritten each time onSuccess
     * parses a non-empty list.
     */
    private String agentCertType;
    private String agentCert;
    private String certificateSno;
    private MessageQueryUnReadNumberPresenter messageQueryUnReadNumberPresenter;
    private LoadHnFaceFlagPresenter faceVerifyPresenter;
    private PayWalletUrlQueryPresenter payWalletUrlQueryPresenter;

    @Override
    protected int getLayout() {
        return R.layout.fragment_mine;
    }

    /**
     * Registration here pairs with the unregister in onDestroy; it lets authen and cancelauth
     * receive events on the main thread. Every click listener set here routes to onClick.
     */
    @Override
    protected void initView(View view) {
        //注册广播
        EventBus.getDefault().register(this);
        view.findViewById(R.id.iv_mine_settings).setOnClickListener(this);
        view.findViewById(R.id.iv_mine_message).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_drafts).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_transaction_ing).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_transaction_finish).setOnClickListener(this);
        view.findViewById(R.id.tv_mine_all_item).setOnClickListener(this);
        txt_promotion_auth = view.findViewById(R.id.txt_promotion_auth);
        txt_promotion_auth.setOnClickListener(this);
        tvMessageMark = view.findViewById(R.id.tv_mine_message_mark);
        tv_name = view.findViewById(R.id.tv_mine_name);
        tv_name.setOnClickListener(this);
        iv_head = view.findViewById(R.id.iv_mine_head_portrait);
        iv_head.setOnClickListener(this);
        iv_mine_auth = view.findViewById(R.id.iv_mine_auth);
        iv_mine_auth.setOnClickListener(this);

        tv_transaction_ing_count = view.findViewById(R.id.tv_mine_transaction_ing_count);
        tv_transaction_finish_count = view.findViewById(R.id.tv_mine_transaction_finish_count);
        tv_mine_drafts_count = view.findViewById(R.id.tv_mine_drafts_count);
        tv_mine_all_item_count = view.findViewById(R.id.tv_mine_all_item_count);

        recyclerView = view.findViewById(R.id.rcy_fragment_my);

        tv_not_login = view.findViewById(R.id.tv_not_login);
        tv_not_login.setOnClickListener(this);
        ll_login = view.findViewById(R.id.ll_login);
    }

    @Override
    protected void init() {
        // Two columns; canScrollVertically returns false, so the RecyclerView itself never scrolls
        // vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        recyclerView.setLayoutManager(gridLayoutManager);
        // The fragment is passed in both listener positions; item taps come back through
        // mineFragmentAdapterCallBack with the item title.
        mineFragmentAdapter = new MineFragmentAdapter(getActivity(), this,this);
        recyclerView.setAdapter(mineFragmentAdapter);

        // The query presenters below turn off their loading indicator, because these queries rerun
        // on every resume and visibility change.
        messageQueryUnReadNumberPresenter = new MessageQueryUnReadNumberPresenter(this);
        messageQueryUnReadNumberPresenter.setShowLoading(false);

        userQueryPresenter = new UserQueryPresenter(this);
        userQueryPresenter.setShowLoading(false);
        companyQueryPresenter = new CompanyQueryPresenter(this);
        companyQueryPresenter.setShowLoading(false);

        affairNumberQueryPresenter = new AffairNumberQueryPresenter(this);
        affairNumberQueryPresenter.setShowLoading(false);


        // Face verification reports back through onFaceVerifySuccess and onFaceVerifyFailure on
        // this fragment.
        faceVerifyPresenter = new LoadHnFaceFlagPresenter();
        faceVerifyPresenter.setFaceVerifyCallback(this);

        payWalletUrlQueryPresenter = new PayWalletUrlQueryPresenter(this);
    }

    /**
     * 设置登陆成功后显示数据
     */
    private void setData() {
        // The logged-in branch swaps the login prompt for the profile block and starts three
        // requests (user or company info, unread messages, affair counts). The logged-out branch
        // resets the head photo and hides every badge so counts from an earlier session are not
        // left on screen.
        if (UserInfoUtil.isLogin()) {
            tv_not_login.setVisibility(View.GONE);
            ll_login.setVisibility(View.VISIBLE);
            //获取个人信息
            getUserInfo();
            queryAffairNum();

            String realLvl = MemoryData.getInstance().getUserInfo().getUserRealLvl();
            if (realLvl != null) {
                switch (realLvl) {
                    case "RC03":
                        break;
                    case "RC04":
                        break;
                    case "RC05":
                        break;
                    default:
                        break;
                }
            }
        } else {
            iv_head.setImageResource(R.mipmap.icon_mine_head_default);
            tv_not_login.setVisibility(View.VISIBLE);
            ll_login.setVisibility(View.GONE);
            tvMessageMark.setVisibility(View.GONE);
            tv_mine_drafts_count.setVisibility(View.GONE);
            tv_transaction_ing_count.setVisibility(View.GONE);
            tv_transaction_finish_count.setVisibility(View.GONE);
            tv_mine_all_item_count.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onFragmentVisibleChange(boolean isVisible) {
        super.onFragmentVisibleChange(isVisible);
        // isFirstVisible comes from the base fragment, so the first time the fragment becomes
        // visible this path does nothing and onResume does the refresh. While logged out, nothing
        // happens here.
        if (isVisible && !isFirstVisible) {
            if (UserInfoUtil.isLogin()) {
                setData();
            }
        }
    }

    private void queryAffairNum() {
        // One request object is built and sent to both the affair and drafts queries. Account type
        // "10" fills applier type "1", user name, certificate type "111" and cert number. Type
        // "20" fills "2", legal name, "001" and certificate serial. For any other type the request
        // goes out with these fields unset.
        TyslSL0036RequestBean tyslSL0036RequestBean = new TyslSL0036RequestBean();

        UserInfoResponseBean userInfoResponseBean = MemoryData.getInstance().getUserInfo();

        String acctType = userInfoResponseBean.getAcctType();
        if ("10".equals(acctType)) {
            tyslSL0036RequestBean.setApplyerType("1");
            tyslSL0036RequestBean.setUserName(userInfoResponseBean.getUserName());
            tyslSL0036RequestBean.setCertificateType("111");
            tyslSL0036RequestBean.setCertificateId(userInfoResponseBean.getCertNo());
        } else if ("20".equals(acctType)) {
            tyslSL0036RequestBean.setApplyerType("2");
            tyslSL0036RequestBean.setUserName(userInfoResponseBean.getLegalName());
            tyslSL0036RequestBean.setCertificateType("001");
            tyslSL0036RequestBean.setCertificateId(userInfoResponseBean.getCertificateSno());
        }

        // The two queries answer separately, in queryAffairNumberSuccess and
        // queryDraftsNumberSuccess, in whatever order they return.
        affairNumberQueryPresenter.queryAffairNumber(tyslSL0036RequestBean);
        affairNumberQueryPresenter.queryDraftsNumber(tyslSL0036RequestBean);
    }

    @Override
    public void queryAffairNumberSuccess(TyslSL0036ResponseBean tyslSL0036ResponseBean) {
        // Only work statuses "01" (in progress) and "02" (finished) are read; other entries are
        // ignored. Each positive count sets its badge and is added to the total. Example: entries
        // 01→3 and 02→5 show "3", "5" and an all-items badge of "8". If several entries share a
        // status, the last one sets the badge but every positive one is added.
        int allNum = 0;
        List<TyslSL0036ResponseBean.AffairBean> list = tyslSL0036ResponseBean.getList();

        // A null list leaves all three badges as they were from the last response.
        if (list != null) {
            for (TyslSL0036ResponseBean.AffairBean v : list) {
                if ("01".equals(v.getWorkStatus())) {
                    if (v.getNum() > 0) {
                        tv_transaction_ing_count.setVisibility(View.VISIBLE);
                        tv_transaction_ing_count.setText(v.getNum() + "");
                        allNum += v.getNum();
                    } else {
                        tv_transaction_ing_count.setVisibility(View.GONE);
                    }

                } else if ("02".equals(v.getWorkStatus())) {
                    if (v.getNum() > 0) {
                        tv_transaction_finish_count.setVisibility(View.VISIBLE);
                        tv_transaction_finish_count.setText(v.getNum() + "");
                        allNum += v.getNum();
                    } else {
                        tv_transaction_finish_count.setVisibility(View.GONE);
                    }

                }
            }
            // The text is set even when the badge is hidden, so a total of 0 writes "0" into a
            // gone view.
            tv_mine_all_item_count.setVisibility(allNum > 0 ? View.VISIBLE : View.GONE);
            tv_mine_all_item_count.setText(allNum + "");
        }
    }

    @Override
    public void queryDraftsNumberSuccess(TyslSL0036ResponseBean tyslSL0036ResponseBean) {
        // Drafts come back as a single number in the common body rather than a list. A positive
        // value shows the badge; zero or a negative value hides it.
        if (tyslSL0036ResponseBean.getTxnBodyCom().getNum() > 0) {
            tv_mine_drafts_count.setVisibility(View.VISIBLE);
            tv_mine_drafts_count.setText(tyslSL0036ResponseBean.getTxnBodyCom().getNum() + "");
        } else {
            tv_mine_drafts_count.setVisibility(View.GONE);
        }
    }

    private void getUserInfo() {
        // The account type is read through the router path, not from MemoryData, because
        // MemoryData may not hold the user yet at this point. "10" uses the user query; any other
        // value, including empty, uses the company query. The unread-message query is always sent
        // with an empty request bean.
        String acctType = (String) CCBRouter.getInstance().build("/GASPD/getAccountType").value();
        if (!TextUtils.isEmpty(acctType) && acctType.equals("10")) {
            userQueryPresenter.queryUserInfo();
        } else {
            companyQueryPresenter.companyQuery();
        }
        messageQueryUnReadNumberPresenter.messageQueryList(new GspFsx02005RequestBean());
    }

    @Override
    public void userQueryHttpSuccess(GspUc10003ResponseBean responseBean) {
        // Storing the bean in MemoryData first matters because the auth click, the wallet entry
        // and goToAuth read the user from MemoryData, not from this response.
        UserInfoResponseBean userInfoBean = responseBean.getUserInfo();

        /**
         * 设置个人信息
         */
        MemoryData.getInstance().setUserInfo(userInfoBean);
        // The new access token is passed on through the router so later requests use it.
        CCBRouter.getInstance().build("/GASPD/setAccessToken")
                .withString("accessToken", responseBean.getAccessToken()).go();

        // 头像
        if (!TextUtils.isEmpty(userInfoBean.getPicPath())) {
            // The path is read back from MemoryData, which now holds the userInfoBean just stored,
            // so it is the same value that was tested above.
            MineHeadUtil.getHeadPhoto(MemoryData.getInstance().getUserInfo().getPicPath(), getActivity(), iv_head);
        }
        // 姓名
        String tyslName;
        // A missing name falls back to the masked login number. The company path decides by isAuth
        // instead (see getName).
        if (TextUtils.isEmpty(userInfoBean.getName())) {
            tyslName = TuoMinUtil.getTuoMinLoginNo(userInfoBean);
        } else {
            tyslName = TuoMinUtil.getTuoMinName(userInfoBean);
        }
        tv_name.setText(tyslName);
        showAuthStatus(userInfoBean);
    }


    /**
     * 展示认证状态
     *
     * @param userInfoBean
     */
    private void showAuthStatus(UserInfoResponseBean userInfoBean) {
        // RC03 shows the upgrade link and the mine_auth icon. RC04 and RC05 hide the link and use
        // mine_yishiren. Any other level, or null, shows mine_not_auth and leaves the link's
        // visibility as it already was.
        if (userInfoBean.getUserRealLvl() != null) {
            switch (userInfoBean.getUserRealLvl()) {
                case "RC03":
                    txt_promotion_auth.setVisibility(View.VISIBLE);
                    iv_mine_auth.setImageResource(R.mipmap.mine_auth);
                    break;
                case "RC04":
                case "RC05":
                    txt_promotion_auth.setVisibility(View.GONE);
                    iv_mine_auth.setImageResource(R.mipmap.mine_yishiren);
                    break;
                default:
                    iv_mine_auth.setImageResource(R.mipmap.mine_not_auth);
                    break;
            }
        } else {
            iv_mine_auth.setImageResource(R.mipmap.mine_not_auth);
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles the click first; the switch then routes by view id. Ids not
        // listed fall to the default and do nothing.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_not_login:
                startActivity(LoginActivity.class);
                break;
            case R.id.iv_mine_settings:
            // The settings icon and the head photo lead to the same screen with the same request
            // code.
            case R.id.iv_mine_head_portrait:
                startActivityForResult(SettingActivity.class, SETTING_CODE);
                break;
            case R.id.tv_mine_name:
                // Tapping the name does nothing once logged in.
                if (!UserInfoUtil.isLogin()) {
                    startActivityForResult(LoginActivity.class, MineFragmentRequestCode);
                }
                break;
            case R.id.iv_mine_message:
                startActivity(MyMessageNotiActivity.class);
                break;
            case R.id.txt_promotion_auth:
                // A bare bean carrying only the face flag "00" is built so the face presenter can
                // be driven from here; success comes back in onFaceVerifySuccess.
                ServiceInfoResponseBean serviceInfoResponseBean = new ServiceInfoResponseBean();
                serviceInfoResponseBean.setFaceHandleFlag("00");  //人脸辨别
                faceVerifyPresenter.handle(serviceInfoResponseBean, getBaseActivity());
                break;
            case R.id.iv_mine_auth:
                // For type "10", levels RC03 to RC05 count as authenticated and only show a toast;
                // otherwise AuthRouteActivity opens. Type "20" is judged by isAuth instead and
                // opens LegalAuthRouteActivity when false. With no stored user, or another type,
                // the tap does nothing.
                UserInfoResponseBean userInfoResponseBean = MemoryData.getInstance().getUserInfo();
                if (userInfoResponseBean != null) {
                    if ("10".equals(userInfoResponseBean.getAcctType())) {
                        if ("RC03".equals(userInfoResponseBean.getUserRealLvl()) || "RC04".equals(userInfoResponseBean.getUserRealLvl()) || "RC05".equals(userInfoResponseBean.getUserRealLvl())) {
                            showToast("已认证");
                        } else {
                            startActivity(AuthRouteActivity.class);
                        }
                    } else if ("20".equals(userInfoResponseBean.getAcctType())) {
                        if (userInfoResponseBean.isAuth()) {
                            showToast("已认证");
                        } else {
                            startActivity(LegalAuthRouteActivity.class);
                        }
                    }
                }
                break;
            case R.id.tv_mine_drafts:
                // The four task tiles differ only in the path appended to the base URL. Each bean
                // is handed to ServiceInfoResponseUtil.addLoginFlag with getBaseActivity and true.
                ServiceInfoResponseNewBean serviceInfoResponseBean1 = new ServiceInfoResponseNewBean();
                serviceInfoResponseBean1.setMatter_name("我的办事");
                serviceInfoResponseBean1.setUrl(Hosts.getInstance().getBaseUrl() + "businessCenter/myBusinessTwo");
                ServiceInfoResponseUtil.addLoginFlag(serviceInfoResponseBean1, getBaseActivity(), true);
                break;
            case R.id.tv_mine_transaction_ing:
                ServiceInfoResponseNewBean serviceInfoResponseBean2 = new ServiceInfoResponseNewBean();
                serviceInfoResponseBean2.setMatter_name("我的办事");
                serviceInfoResponseBean2.setUrl(Hosts.getInstance().getBaseUrl() + "businessCenter/myBusinessOne");
                ServiceInfoResponseUtil.addLoginFlag(serviceInfoResponseBean2, getBaseActivity(), true);
                break;
            case R.id.tv_mine_transaction_finish:
                ServiceInfoResponseNewBean serviceInfoResponseBean3 = new ServiceInfoResponseNewBean();
                serviceInfoResponseBean3.setMatter_name("我的办事");
                serviceInfoResponseBean3.setUrl(Hosts.getInstance().getBaseUrl() + "businessCenter/myBusinessFour");
                ServiceInfoResponseUtil.addLoginFlag(serviceInfoResponseBean3, getBaseActivity(), true);
                break;
            case R.id.tv_mine_all_item:
                ServiceInfoResponseNewBean serviceInfoResponseBean4 = new ServiceInfoResponseNewBean();
                serviceInfoResponseBean4.setMatter_name("我的办事");
                serviceInfoResponseBean4.setUrl(Hosts.getInstance().getBaseUrl() + "businessCenter/myBusinessFive");
                ServiceInfoResponseUtil.addLoginFlag(serviceInfoResponseBean4, getBaseActivity(), true);
                break;
            default:
                break;

        }
    }

    @Override
    public void mineFragmentAdapterCallBack(String title) {
        // Only the "我的钱包" title is handled; taps on any other grid title do nothing.
        switch (title) {
            case "我的钱包":
                if (UserInfoUtil.isLogin()) {
                    String realLvl = MemoryData.getInstance().getUserInfo().getUserRealLvl();
                    // A null level is mapped to "" so the switch goes to the default branch
                    // instead of throwing on a null string.
                    switch (realLvl == null ? "" : realLvl) {
                        case "RC03":
                        case "RC04":
                        case "RC05":
                            // Request code 12 must match the check in authorizationSuccessful,
                            // which is what continues to requestWalletInfo once every listed
                            // permission is granted.
                            accessPermissions("获取相关权限", 12, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO});
                            break;
                        default:
                            goToAuth();
                            break;

                    }
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
        }

    }

    /**
     * 弹窗提示去认证
     */
    private void goToAuth() {
        // The dialog request code 1 is echoed back into the listener and checked there. A positive
        // answer routes by account type with the same mapping the auth icon uses: "10" to
        // AuthRouteActivity and "20" to LegalAuthRouteActivity.
        YesOrNoDialog yesOrNoDialog = new YesOrNoDialog(getActivity(), "温馨提示", "该业务需要实名认证，是否前往认证", 1, new YesOrNoDialog.OnYesOrNoClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                if (requestCode == 1 && isPositive) {
                    UserInfoResponseBean userInfoResponseBean = MemoryData.getInstance().getUserInfo();
                    if (userInfoResponseBean != null) {
                        if ("10".equals(userInfoResponseBean.getAcctType())) {
                            startActivity(AuthRouteActivity.class);
                        } else if ("20".equals(userInfoResponseBean.getAcctType())) {
                            startActivity(LegalAuthRouteActivity.class);
                        }
                    }
                }
            }
        });
        yesOrNoDialog.show();
    }

    @Override
    protected void authorizationSuccessful(int permissionsrequestCode) {
        super.authorizationSuccessful(permissionsrequestCode);
        // Only the wallet permission request (code 12) continues; other codes get just the base
        // handling.
        if (permissionsrequestCode == 12) {
            requestWalletInfo();
        }
    }

    /**
     * 请求钱包相关接口
     */
    public void requestWalletInfo() {
        // All fields come from the user stored in MemoryData, so a user or company query must have
        // succeeded first. The name fills both the customer-name and cardholder-name fields. The
        // reply arrives in queryPayWalletUrlSuccess.
        AppsPayWalletRequestBean payWalletRequestBean = new AppsPayWalletRequestBean();
        UserInfoResponseBean userInfo = MemoryData.getInstance().getUserInfo();
        payWalletRequestBean.setUsr_ID(userInfo.getLoginAccountId());//操作员编号
        payWalletRequestBean.setCst_Nm(userInfo.getName());//客户名称
        payWalletRequestBean.setCrdt_Nm(userInfo.getName());//持卡人姓名
        payWalletRequestBean.setCrdt_No(userInfo.getIdcard());//持卡人证件号码
        payWalletRequestBean.setVersion("0");//版本号
        //绑卡手机号码
        String userMobile = userInfo.getPhone();
        // An empty or null phone is sent as "" so the field is never null in the request.
        if (TextUtils.isEmpty(userMobile)) {
            userMobile = "";
        }
        payWalletRequestBean.setMblPh_No(userMobile);//设置绑卡手机号码

        payWalletUrlQueryPresenter.queryPayUrl(payWalletRequestBean);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result refreshes the page, whatever the request or result code, including a
        // cancelled login. While logged out this resets the page to its logged-out state.
        setData();
    }

    @Override
    public void companyQueryHttpSuccess(Object result) {
        // The result arrives untyped and is cast to the company response bean; after that the
        // handling mirrors userQueryHttpSuccess.
        GspUc20003ResponseBean responseBean = (GspUc20003ResponseBean) result;
        UserInfoResponseBean userInfo = responseBean.getUserInfo();
        /**
         * 设置个人信息
         */
        MemoryData.getInstance().setUserInfo(userInfo);
        CCBRouter.getInstance().build("/GASPD/setAccessToken").withString("accessToken", responseBean.getAccessToken()).go();
        // 头像
        if (!TextUtils.isEmpty(userInfo.getPicPath())) {
            MineHeadUtil.getHeadPhoto(userInfo.getPicPath(), getActivity(), iv_head);
        }
        // 姓名
        tv_name.setText(getName());
        showAuthStatus(userInfo);

    }

    public String getName() {
        // Returns "" when no user is stored. Authenticated users get a masked name; others get a
        // masked login number.
        if (MemoryData.getInstance() != null && MemoryData.getInstance().getUserInfo() != null) {
            return MemoryData.getInstance().getUserInfo().isAuth() ? TuoMinUtil.getTuoMinName(MemoryData.getInstance().getUserInfo()) : TuoMinUtil.getTuoMinLoginNo(MemoryData.getInstance().getUserInfo());
        }
        return "";
    }

    @Override
    public void messageQueryUnReadNumberSuccess(String data) {
        // Only the mark's visibility changes; the count itself is not shown. An empty string or
        // "0" hides it, and any other text, even non-numeric, shows it.
        if (TextUtils.isEmpty(data) || data.equals("0")) {
            tvMessageMark.setVisibility(View.GONE);
        } else {
            tvMessageMark.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void messageQueryUnReadNumberFailure() {
        // A failed query hides the mark rather than leaving an old one on screen.
        tvMessageMark.setVisibility(View.GONE);
    }

    @Override
    public void onSignSuccess(GspFsx04008ResponseBean gspFsx04008ResponseBean) {
        if (gspFsx04008ResponseBean != null) {

            // The toast appends the awarded score, e.g. 5 gives "签到成功+5".
            int integral_score = gspFsx04008ResponseBean.getIntegral_score();
            showToast("签到成功+" + integral_score);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object json) {
        // The payload is expected to be a JSON string. Only the first corporate authorization
        // entry is kept; a null, empty or unparsable-to-null payload leaves the previous fields
        // unchanged.
        if (json != null) {
            String jsonString = (String) json;
            if (!TextUtils.isEmpty(jsonString)) {
                GspUc21011ResponseBean loadFaRenApiBean = JSON.parseObject(jsonString, GspUc21011ResponseBean.class);
                if (loadFaRenApiBean != null) {
                    if (loadFaRenApiBean.getCorpAuthList() != null && loadFaRenApiBean.getCorpAuthList().size() > 0) {
                        GspUc21011ResponseBean.CorpAuthListBean corpAuthBean = loadFaRenApiBean.getCorpAuthList().get(0);
                        if (corpAuthBean != null) {
                            mCorpAuthBean = corpAuthBean;
                            agentCertType = corpAuthBean.getAgentCertType();
                            agentCert = corpAuthBean.getAgentCert();
                            certificateSno = corpAuthBean.getCertificateSno();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onFailure(int requestCode, String msg) {
    }

    @Override
    public void GSP_UC21009ViewSuccess(int requestCode, Object responseBean) {
        if (responseBean != null) {
            // The parsed bean is stored in MemoryData and also sent in the intent. mCorpAuthBean
            // goes along as it is, so it is null if onSuccess has not stored an entry yet.
            GspUc21009ResponseBean gspUc21009ResponseBean = JSON.parseObject((String) responseBean, GspUc21009ResponseBean.class);
            if (gspUc21009ResponseBean != null) {
                MemoryData.getInstance().setGspUc21009UserInfo(gspUc21009ResponseBean);
                Intent intent = new Intent(getActivity(), FaRenSpaceActivity.class);
                intent.putExtra("intent_data", gspUc21009ResponseBean);
                intent.putExtra("intent_data_standby", mCorpAuthBean);
                startActivity(intent);
            }
        }
    }

    @Override
    public void userQueryHttpFail(String content) {
        // The server's failure text is shown as a toast; the views keep what they showed before.
        showToast(content);
    }

    @Override
    public void companyQueryHttpFail(String content) {
        showToast(content);
    }

    //接受广播，认证成功
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void authen(AuthenBean bean) {
        // Runs on the main thread because it changes views. It acts only when the message is
        // exactly "已认证": it sets the auth icon and shows the masked user name.
        if (bean.getMessage().equals("已认证")) {
            iv_mine_auth.setImageResource(R.mipmap.mine_auth);
            tv_name.setText(TuoMinUtil.getTuoMinUserName(MemoryData.getInstance().getUserInfo()));
        }
    }

    //接受广播，未认证
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cancelauth(UnAuthenBean bean) {
        // Only the exact message "未认证" resets the icon and shows the masked login number.
        if (bean.getMessage().equals("未认证")) {
            iv_mine_auth.setImageResource(R.mipmap.mine_not_auth);
            tv_name.setText(TuoMinUtil.getTuoMinLoginNo(MemoryData.getInstance().getUserInfo()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The name is set on every resume, before the login check; while logged out getName
        // usually returns "", so the name clears. The remaining refresh runs only when logged in.
        tv_name.setText(getName());
        if (UserInfoUtil.isLogin()) {
            setData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the registration in initView so the destroyed fragment stops receiving auth
        // events.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onFaceVerifySuccess() {
        // A new presenter is made on each success. Its success listener reruns setData, which
        // requeries the user so the badge reflects the new level.
        FaceUpdateLevelPrestener faceUpdateLevelPresenter = new FaceUpdateLevelPrestener(getBaseActivity());
        faceUpdateLevelPresenter.setFaceSuccessListener(() -> {
            setData();
        });
        faceUpdateLevelPresenter.appsConvoyFaceVerifyQueryHttpSuccess();
    }

    @Override
    public void onFaceVerifyFailure() {

    }

    @Override
    public void queryPayWalletUrlSuccess(String result) {
        // An empty result does nothing. Otherwise four fields of the reply and the user's position
        // from the router are put in the map handed to WalletController.toWallet.
        if (!TextUtils.isEmpty(result)) {
            JSONObject dataJson = JSON.parseObject(result);
            String tprt_Mode = dataJson.getString("Tprt_Mode");
            String tprt_Parm = dataJson.getString("Tprt_Parm");
            String bsn_Data = dataJson.getString("Bsn_Data");
            String url = dataJson.getString("url");
            String longitude = (String) CCBRouter.getInstance().build("/GASPD/getUserLongitude").value();
            String latitude = (String) CCBRouter.getInstance().build("/GASPD/getUserLatitude").value();

            HashMap hashMap = new HashMap();
            hashMap.put("url", url);
            hashMap.put("Tprt_Mode", tprt_Mode);
            hashMap.put("Tprt_Parm", tprt_Parm);
            hashMap.put("Bsn_Data", bsn_Data);
            // The position is written as "+latitude/-longitude"; e.g. latitude 20.0 and longitude
            // 110.3 give "+20.0/-110.3", with the signs fixed by this string rather than by the
            // values.
            hashMap.put("UQPSGPS_Lo", "+" + latitude + "/-" + longitude);
            hashMap.put("showBtn", "true");
            WalletController.getInstance().toWallet(getContext(), hashMap);
        }
    }
}
