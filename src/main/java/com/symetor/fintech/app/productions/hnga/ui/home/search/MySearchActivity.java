/*
 * Runs a search screen that shows hot-search terms and search history until a keyword is
 * submitted, then swaps the same RecyclerView over to result sections. A keyword can come from the
 * keyboard's search action, from tapping a hot or history entry, or from press-and-hold speech
 * recognition through the shared ChatUtils, whose callbacks collect text for a confirm button.
 * Each submission goes through initSearch, which reports the term, sends an all-search request and
 * a matter query, and rebuilds the list with work and app sections that the presenters' success
 * callbacks then fill. The history list is read from shared storage in initVariables, grows on
 * each keyboard search, is cut to its last six entries on cancel, and is written back in
 * onDestroy. Building the list and input listeners waits on permissions, either in openPermiss or
 * in authorizationSuccessful.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.search;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.SingleLayoutHelper;
import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.chat.ChatUtils;
import com.symetor.fintech.app.commons.chat.MySpeechError;
import com.symetor.fintech.app.commons.core.utils.log.LogUtils;
import com.symetor.fintech.app.commons.ga.http.bean.request.GmlWeb10021RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypt12006RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl10007RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl12015RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx03010ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx11005ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10007ResponseBean;
import com.symetor.fintech.app.commons.ga.http.memory.MemoryData;
import com.symetor.fintech.app.commons.ga.http.presenter.HotSearchPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.NewAllSearchPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.NewsDetailPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.OperationPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IHotSearchView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.INewAllSearchView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IOperationView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.NewsDetailView;
import com.symetor.fintech.app.commons.ga.utils.check.ViewSetValueUtil;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10017ResponseBean;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;
import com.symetor.fintech.app.productions.hnga.http.presenter.GmlWebPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.IGmlWeb10017View;
import com.symetor.fintech.app.productions.hnga.ui.base.YnBaseActivity;
import com.symetor.fintech.app.productions.hnga.ui.home.activity.NewsDetailWebViewActivity;
import com.symetor.fintech.app.productions.hnga.widget.YesOrNoDialog;
import com.janalytics.stat.JumpAnalyticsSDK;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 描    述：搜索
 */
public class MySearchActivity extends YnBaseActivity implements MyProt, ChatUtils.ChatRecognizerListener, View.OnClickListener, INewAllSearchView, IHotSearchView, NewsDetailView, IOperationView, IGmlWeb10017View {

    /**
     * The one list view for both modes: hot and history sections before a search, work and app
     * result sections after one.
     */
    RecyclerView mRcHome;
    protected DelegateAdapter delegateAdapter;
    /**
     * Sections in display order for the DelegateAdapter; invalidateAdapter and addAdapterHostory
     * clear it before rebuilding, and addAdapterSearch appends to it.
     */
    protected List<DelegateAdapter.Adapter> adapters = new LinkedList<>();
    private NewAllSearchPresenter mSearchPresenter;
    private HotSearchPresenter mHotSearchPresenter;

    /**
     * Initial list given to the history adapter when it is built; the visible history comes from
     * later flesh(historyList) calls.
     */
    private List<String> hotItmeHostroy = new ArrayList<>();
    private List<String> hotItmeData;
    private HotSearchAdapter hotSearchAdapter;
    private WorkSearchItemAdapter workSearchItemAdapter;
    private AppSearchItemAdapter appSearchItemAdapter;
    private HistorySearchItemAdapter historySearchItemAdapter;
    /**
     * Page number for hot searches: getNetData resets it to 1, and getNewData moves it forward
     * only while isMore is true.
     */
    private int index = 1;

    /**
     * The last submitted term; it goes into both search requests and is passed to the result
     * adapters along with their data.
     */
    private String keyword = null;
    private ChatUtils chatUtils;
    private int max_vol = 0;
    ImageView voicepic;
    Button btn_off_voice;
    TextView smtext, smtext1, smtext2, bigtext;
    Button bule_micp;
    EditText editText;
    private boolean isHostry = false;
    private boolean isStart = true;
    /**
     * Latest recognizer fragment with punctuation stripped; noVoice also puts it into the edit
     * box.
     */
    private String text;
    /**
     * Text the confirm button (btn_off_voice) searches for; set at the end of each utterance.
     */
    private String mtext;
    /**
     * Collects partial recognition fragments until the final callback; reset to empty after a
     * non-empty final result.
     */
    private String lastText = "";
    RelativeLayout mLlVoice;
    /**
     * True when the last hot-search response had six or more entries, which tells getNewData to
     * fetch the next page instead of page 1.
     */
    private boolean isMore;
    /**
     * Search history in insertion order, duplicates included; persisted as a JSON array string.
     */
    private List<String> historyList = new ArrayList<>();
    private NewsDetailPresenter newsDetailPresenter;
    private OperationPresenter operationPresenter;
    private Disposable disposable;

    @Override
    protected int getLayout() {
        return R.layout.activity_my_search;
    }

    @Override
    public boolean needLogin() {
        // The screen opens without a signed-in user.
        return false;
    }

    @Override
    protected void initView() {
        mRcHome = (RecyclerView) findViewById(R.id.rc_home);
        editText = (EditText) findViewById(R.id.search_tv);
        btn_off_voice = (Button) findViewById(R.id.btn_off_voice);
        btn_off_voice.setOnClickListener(this);
        findViewById(R.id.button_cancel).setOnClickListener(this);
        findViewById(R.id.micophone).setOnClickListener(this);
        voicepic = (ImageView) findViewById(R.id.voicepic);
        smtext1 = (TextView) findViewById(R.id.smtext1);
        smtext2 = (TextView) findViewById(R.id.smtext2);
        smtext = (TextView) findViewById(R.id.smtext);
        bigtext = (TextView) findViewById(R.id.bigtext);
        bule_micp = (Button) findViewById(R.id.bule_micp);
        mLlVoice = (RelativeLayout) findViewById(R.id.rl_voice);
        // Builds the list, listeners and voice input at once if all permissions are held;
        // otherwise that setup waits for authorizationSuccessful.
        openPermiss();
        // historySearchItemAdapter exists only if openPermiss already built the list. Otherwise
        // authorizationSuccessful shows the history once it creates the adapters.
        if (historySearchItemAdapter != null) {
            historySearchItemAdapter.flesh(historyList);
        }
        try {
            // One analytics event is sent each time the screen's views are set up; a JSON failure
            // is only printed.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("eventName", "搜索框");
            JumpAnalyticsSDK.getInstance().track(mActivity, "Click_sousuo", jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initVariables() {
        super.initVariables();
        operationPresenter = new OperationPresenter(this);
        // Reads the saved history through a router path as a JSON array string, using the same
        // spName and key that onDestroy writes.
        String historyStr = (String) CCBRouter.getInstance().build("/GASPD/getObjectFromShare").withString("spName", "MySearchActivity_HistoryList_SP").withString("key", "MySearchActivity_HistoryList_SP").value();
        // A missing or empty string keeps the default empty list.
        if (!TextUtils.isEmpty(historyStr)) {
            historyList = JSON.parseArray(historyStr, String.class);
        }
    }


    //列表初始化
    public void initAdapter(RecyclerView mRecyler) {
        // A null view leaves delegateAdapter as it was.
        if (mRecyler != null) {
            VirtualLayoutManager layoutManager = new VirtualLayoutManager(mActivity);
            mRecyler.setLayoutManager(layoutManager);

            final RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
            mRecyler.setRecycledViewPool(viewPool);

            // Up to 10 recycled views of item view type 0 are kept in this pool.
            viewPool.setMaxRecycledViews(0, 10);

            // A new DelegateAdapter is created on each call, so rebuilding the list starts with no
            // sections; false means view types are not treated as shared across sub-adapters.
            delegateAdapter = new DelegateAdapter(layoutManager, false);
            mRecyler.setAdapter(delegateAdapter);
        }
    }

    /**
     * 语音识别初始化
     */
    private void setVoicInit() {
        // ChatUtils is a shared instance; this screen becomes its listener here and detaches in
        // onDestroy.
        chatUtils = ChatUtils.getInstance();
        chatUtils.setChatRecognizerListener(this);
        // One animator is loaded per setup and aimed at voicepic; it runs while the button is held
        // down.
        final Animator animotor = AnimatorInflater.loadAnimator(getApplication(), R.animator.right_to_left);    //初始化动画
        animotor.setTarget(voicepic);
        //按住说话
        bule_micp.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Press: hide prompts, initialise and start the recognizer. Release or cancel:
                // stop listening and show the "recognising" text. Results then arrive through
                // onResult.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        voicepic.setVisibility(View.VISIBLE);
                        smtext.setVisibility(View.GONE);
                        smtext1.setVisibility(View.GONE);
                        smtext2.setVisibility(View.GONE);
                        btn_off_voice.setVisibility(View.GONE);
                        bigtext.setText("您说，我在听...");
                        // The recognizer is initialised again on every press, before
                        // ChatSpeechRecognizerStart.
                        chatUtils.ChatSpeechRecognizerInit(getBaseContext());
                        bule_micp.setBackgroundResource(R.mipmap.clickbtn);
                        animotor.start();
                        chatUtils.ChatSpeechRecognizerStart();

                        break;
                    case MotionEvent.ACTION_UP:
                        bigtext.setText("识别中...");
                        voicepic.setVisibility(View.GONE);
                        bule_micp.setBackgroundResource(R.mipmap.mic2);
                        chatUtils.RecognizerStopListening();
                        animotor.end();
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        bigtext.setText("识别中...");
                        animotor.end();
                        LogUtils.e("quxiao", "3");
                        voicepic.setVisibility(View.GONE);
                        bule_micp.setBackgroundResource(R.mipmap.mic2);
                        chatUtils.RecognizerStopListening();
                        break;
                }
                // Returning false leaves the event unconsumed, so the button's own touch handling
                // still runs.
                return false;
            }
        });
    }


    private void getHotHosData() {
        // Fresh presenters bound to this view are made on each call, and the first page of hot
        // searches is requested.
        mSearchPresenter = new NewAllSearchPresenter(this);
        mHotSearchPresenter = new HotSearchPresenter(this);
        getNetData();
    }

    private void inputGetData() {
        //键盘搜索
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; both paths return false, so the editor's
                // default action handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    hideSoftKeyboard();
                    // A trimmed empty entry triggers only a toast and sends no request.
                    if (editText.getText().toString().trim().length() > 0) {
                        keyword = editText.getText().toString().trim();
                        initSearch(keyword);
                        // Each keyboard search is appended to history, even when repeated; the
                        // length is limited only when cancel is pressed.
                        if (historyList != null) {
                            historyList.add(editText.getText().toString().trim());
                        }
                    } else {
                        showToast("搜索内容不能为空");
                    }

                    return false;
                }
                return false;
            }
        });

    }

    private void getNetData() {
        // Hot searches always restart at page 1 here.
        index = 1;
        mHotSearchPresenter.getYNHotSearchHome(index);
    }


    private void addAdapterHostory() {
        // Hot terms go first and history second; hotItmeData is a new empty list that
        // onHotSearchSuccess fills later.
        adapters.clear();
        //起始位置加入热搜
        hotItmeData = new ArrayList<>();
        hotSearchAdapter = new HotSearchAdapter(MySearchActivity.this, new SingleLayoutHelper(), hotItmeData, MySearchActivity.this);
        adapters.add(hotSearchAdapter);
        //加入搜索历史
        historySearchItemAdapter = new HistorySearchItemAdapter(MySearchActivity.this, new SingleLayoutHelper(), hotItmeHostroy, MySearchActivity.this);
        adapters.add(historySearchItemAdapter);
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();

    }

    /**
     * Appends to whatever adapters holds; invalidateAdapter(1) clears it first, so results show
     * work items above app items.
     */
    private void addAdapterSearch() {
        //起始位置加入搜索
        workSearchItemAdapter = new WorkSearchItemAdapter(MySearchActivity.this, new SingleLayoutHelper());
        adapters.add(workSearchItemAdapter);
        //起始位置加入搜索
        appSearchItemAdapter = new AppSearchItemAdapter(MySearchActivity.this, new SingleLayoutHelper(), new ArrayList<>());
        adapters.add(appSearchItemAdapter);
        delegateAdapter.setAdapters(adapters);
        delegateAdapter.notifyDataSetChanged();
    }


    //刷新重新加载
    private void invalidateAdapter(int type) {
        // Throws away the old sections and builds a new layout manager and DelegateAdapter. Type 1
        // gives result sections; any other value gives hot and history and starts a new hot-search
        // fetch.
        adapters.clear();
        if (delegateAdapter != null)
            delegateAdapter.clear();
        initAdapter(mRcHome);
        if (type == 1) {
            addAdapterSearch();
        } else {
            addAdapterHostory();
            getHotHosData();
        }

    }

    /**
     * Order: report the term, store it as keyword, hide the voice panel, send both requests, then
     * rebuild the list with empty result sections for the success callbacks to fill.
     */
    private void initSearch(String keyword) {
        goOperation(keyword);
        this.keyword = keyword;
        setisVoiceShow(false);
        getAllSearchHome();
        invalidateAdapter(1);
    }


    private void getAllSearchHome() {

        GspYypthl10007RequestBean requestBean = new GspYypthl10007RequestBean();
        requestBean.setHandleWay("1");
        requestBean.setKeyword(keyword);
        requestBean.setType("");
        // Uses the region code held in memory, or the fixed fallback code when that is null or
        // empty.
        requestBean.setRegnCode((MemoryData.getInstance().getRegionCode() != null && !"".equals(MemoryData.getInstance().getRegionCode())) ? MemoryData.getInstance().getRegionCode() : "430000000000");
        mSearchPresenter.getAllSearchHome(requestBean);

        // A second request with a new presenter each time and a fixed region code; its result
        // comes back in queryGmlWeb10021Success.
        GmlWebPresenter serviceXZSPPresenter = new GmlWebPresenter(this);
        GmlWeb10021RequestBean gmlWeb10021RequestBean = new GmlWeb10021RequestBean(keyword, "439900000000");
        serviceXZSPPresenter.getQueryMatter10021(gmlWeb10021RequestBean);
    }


    /**
     * Paging hook for the hot-search section. If the last page held 6 or more items, index goes
     * 1→2 and so on; after a shorter or empty page, the next call starts again at 1.
     */
    @Override
    public void getNewData() {
        if (isMore) {
            index = index + 1;
        } else {
            index = 1;
        }
        mHotSearchPresenter.getYNHotSearchHome(index);
    }

    @Override
    public void clearData() {
        // Asks for confirmation; only a positive answer replaces history with a new empty list and
        // refreshes the section. The emptied list is saved in onDestroy.
        YesOrNoDialog yesOrNoDialog = new YesOrNoDialog(MySearchActivity.this,
                "温馨提示", "确定要清除搜索历史！", 0, new YesOrNoDialog.OnYesOrNoClickListener() {
            @Override
            public void onDialogButtonClick(int requestCode, boolean isPositive) {
                if (isPositive) {
                    historyList = new ArrayList<>();
                    historySearchItemAdapter.flesh(historyList);
                }
            }
        });
        yesOrNoDialog.show();
    }


    @Override
    public void searchHotOrHostoryKey(String key) {
        // Fills the box with the tapped hot or history term and searches it; this path does not
        // add the term to history.
        editText.setText(key);
        initSearch(key);

    }

    /**
     * Exactly one of the result list and the voice panel is visible after each call.
     */
    private void setisVoiceShow(boolean isShow) {
        if (isShow) {
            ViewSetValueUtil.setVisibility(mRcHome, View.GONE);
            ViewSetValueUtil.setVisibility(mLlVoice, View.VISIBLE);
        } else {
            ViewSetValueUtil.setVisibility(mRcHome, View.VISIBLE);
            ViewSetValueUtil.setVisibility(mLlVoice, View.GONE);
        }
    }

    /**
     * 开启权限
     */
    private boolean openPermiss() {
        // Storage and microphone permissions. If all three are held, the whole setup runs here and
        // returns true; otherwise a request with code 0 is made and the setup moves to
        // authorizationSuccessful.
        String[] perms = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            // Already have permission, do the thing
            initAdapter(mRcHome);
            addAdapterHostory();
            getHotHosData();
            inputGetData();
            setVoicInit();
            return true;
        } else {
            // Do not have permissions, request them now
            accessPermissions("使用该功能需开通相关权限，否则，将不能使用", 0,
                    perms, "暂不开通", "前往开通");
            return false;
        }
    }

    @Override
    protected void authorizationSuccessful(int permissionsrequestCode) {
        super.authorizationSuccessful(permissionsrequestCode);
        switch (permissionsrequestCode) {
            case 0:
                boolean isAudioGranted;
                String[] perms = {
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };

                // The list and keyboard search depend only on storage permission, so they are
                // built even without the microphone.
                boolean isStorageGranted = EasyPermissions.hasPermissions(this,
                        perms);
                if (isStorageGranted) {
                    initAdapter(mRcHome);
                    addAdapterHostory();
                    getHotHosData();
                    inputGetData();
                    // The history adapter exists only after addAdapterHostory, so the saved
                    // history is shown here.
                    historySearchItemAdapter.flesh(historyList);
                }

                // Voice input is set up only with microphone permission; otherwise only the
                // microphone is requested again, with the same code 0.
                isAudioGranted = EasyPermissions.hasPermissions(this,
                        Manifest.permission.RECORD_AUDIO);
                if (isAudioGranted) {
                    setVoicInit();
                } else {
                    accessPermissions("使用该功能需开通麦克风权限", 0, new String[]{Manifest.permission.RECORD_AUDIO}, "暂不开通", "前往开通");
                }
                break;
            default:
                break;
        }
    }


    //语音识别开始说话
    @Override
    public void onBeginOfSpeech() {

    }

    //语音识别错误回调
    @Override
    public void onError(MySpeechError error) {
        // error may be null; a toast appears only for the network-failure description. Every path
        // resets the button image and hides the confirm button.
        if (error != null) {
            LogUtils.e("AIPSDKDemo", "[" + Thread.currentThread().getName() + "][" + "][onError]" + "  error:" + error);
            if ("网络连接发生异常".equals(error.getDescription())) {
                showToast("网络连接发生异常");
            }

        }
        isStart = false;

        bule_micp.setBackgroundResource(R.mipmap.mic2);
        LogUtils.e("SDK:", "听写失败,错误码：" + error);
        btn_off_voice.setVisibility(View.GONE);

    }

    //语音识别结束
    @Override
    public void onEndOfSpeech() {
        isStart = false;
    }

    //语音识别结果回调
    @Override
    public void onResult(String results, boolean isLast) {
        // Listening stops on every result callback, partial or final.
        chatUtils.RecognizerStopListening();
        if (!TextUtils.isEmpty(results)) {
            LogUtils.e("AIPSDKDemo", "RESULT:::" + results + isLast);
            // The recognized text is read from the "result" field of the JSON payload, then the
            // full-width period and the ASCII ?, ! and comma are removed. Example: partial "交通"
            // then final "违章。" gives lastText "交通违章", which becomes mtext.
            text = JSON.parseObject(results).getString("result");
            text = text.replace("。", "");
            text = text.replace("?", "");
            text = text.replace("!", "");
            text = text.replace(",", "");
            if (isLast) {
                // On the final callback, this callback's own fragment is appended to the text
                // gathered from earlier partial callbacks. The whole becomes mtext for the confirm
                // button and is then cleared for the next utterance.
                lastText = lastText + text;
                // If the joined text is still empty, the "no voice detected" state is shown
                // instead.
                if (!lastText.equals("")) {
                    editText.setText(lastText);
                    editText.setSelection(editText.length());
                    smtext.setVisibility(View.VISIBLE);
                    btn_off_voice.setVisibility(View.VISIBLE);
                    voicepic.setVisibility(View.GONE);
                    smtext2.setVisibility(View.VISIBLE);
                    smtext1.setVisibility(View.GONE);
                    bule_micp.setBackgroundResource(R.mipmap.mic2);
                    bigtext.setText("检测到您的语音输入内容为：");
                    smtext.setText("“" + lastText + "”");
                    mtext = lastText;
                    isStart = false;
                    lastText = "";
                } else {
                    noVoice();

                }
            } else {
                // Non-empty partial fragments are added to the text for the final callback.
                if (text != null && !text.equals("")) {
                    lastText = lastText + text;
                }

            }
        } else {
            // An empty payload matters only on the final callback; an empty partial is ignored.
            if (isLast) {
                noVoice();

            }

        }
    }

    /**
     * Shows the "no voice input detected" state, puts the last cleaned fragment (possibly empty or
     * null) into the box and mtext, hides the confirm button and stops listening.
     */
    private void noVoice() {
        editText.setText(text);
        smtext.setVisibility(View.VISIBLE);
        btn_off_voice.setVisibility(View.GONE);
        voicepic.setVisibility(View.GONE);
        smtext2.setVisibility(View.VISIBLE);
        bule_micp.setBackgroundResource(R.mipmap.mic2);
        bigtext.setText("未检测到有语音输入：");
        smtext.setText("");
        mtext = text;
        isStart = false;
        chatUtils.RecognizerStopListening();
    }

    //分贝值返回
    @Override
    public void onVolumeChanged(int volume, byte[] data) {

        if (volume > max_vol + 5) {

        }
        if (volume < max_vol - 5) {

        }
        if (volume >= max_vol - 5 && volume <= max_vol + 5) {

        }
        // Only the latest volume is kept.
        max_vol = volume;
    }

    //SDK内部事件回调
    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }


    //监听识别
    @Override
    public void onWakeUp(final String message, final int code) {
        // Runs the toast on the UI thread; a code of 0 shows nothing.
        isStart = false;
        runOnUiThread(new Runnable() {
            public void run() {
                if (code != 0) {
                    showToast(message);
                }
            }
        });

    }

    @Override
    public void Init(int code) {

    }

    @Override
    public void InitError(int code) {

    }

    @Override
    public void hideSoftKeyboard() {
        // The keyboard is hidden only when some view has focus, since its window token is needed.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    @Override
    public void onClick(View view) {
        // Cancel closes the screen when the box is empty. Otherwise it returns to hot and history
        // mode, clears the box and keeps only the last six history entries. For example, 9 entries
        // give subList(3, 9).
        switch (view.getId()) {
            case R.id.button_cancel:
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    finish();
                } else {
                    invalidateAdapter(0);
                    ViewSetValueUtil.setText(editText, "");
                    editText.setHint("请输入关键字搜索");
                    if (historyList != null && historyList.size() > 6) {
                        historyList = historyList.subList(historyList.size() - 6, historyList.size());
                    }
                    historySearchItemAdapter.flesh(historyList);
                }
                break;
            case R.id.btn_off_voice:
                // Searches the confirmed voice text; nothing happens before any utterance has set
                // mtext.
                if (mtext != null) {
                    isStart = false;
                    initSearch(mtext);
                }
                break;
            case R.id.micophone:
                // Opens the voice panel and hides the list.
                setisVoiceShow(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAllSearchSuccess(GspYypthl10007ResponseBean gspYypthl10007ResponseBean, int loadType) {
        if (gspYypthl10007ResponseBean != null) {

            if (gspYypthl10007ResponseBean.getList() != null) {
                // Only entries of type "3" reach the app section, together with the keyword;
                // entries of other types are ignored.
                for (GspYypthl10007ResponseBean.Lists item : gspYypthl10007ResponseBean.getList()) {
                    if (item != null) {
                        if ("3".equals(item.getType())) {
                            appSearchItemAdapter.flesh(item.getInfo_list(), item.getType(), keyword);
                        }

                    }

                }
            }
        }

    }

    @Override
    public void fail() {

    }

    /**
     * Reports the searched term with type "1"; onSuccess only logs the reply.
     */
    private void goOperation(String keyword) {
        GspYypt12006RequestBean gspYypt12006RequestBean = new GspYypt12006RequestBean();
        gspYypt12006RequestBean.name = keyword;
        gspYypt12006RequestBean.type = "1";
        operationPresenter.getYYPT12006(gspYypt12006RequestBean);
    }

    /**
     * 热门搜索
     */
    @Override
    public void onHotSearchSuccess(GspFsx03010ResponseBean gspFsx03010ResponseBean) {
        // Fewer than 6 terms marks the last page. An empty or null list sets isMore to false and
        // leaves the section's data as it was.
        if (gspFsx03010ResponseBean != null) {
            if (gspFsx03010ResponseBean.getList() != null && !gspFsx03010ResponseBean.getList().isEmpty()) {
                if (gspFsx03010ResponseBean.getList().size() < 6) {
                    isMore = false;
                } else {
                    isMore = true;
                }
                hotSearchAdapter.flesh(gspFsx03010ResponseBean.getList());
            } else {
                isMore = false;
            }
        }
    }

    public void getNewsDetail(String id) {
        // An empty id sends nothing; each request uses a new presenter, and the reply arrives in
        // newsDetailSuccess.
        if (!TextUtils.isEmpty(id)) {

            GspYypthl12015RequestBean bean = new GspYypthl12015RequestBean();
            bean.setId(id);
            newsDetailPresenter = new NewsDetailPresenter(this);
            newsDetailPresenter.newsDetaiYN(bean);
        }

    }

    /**
     * 资讯详情接口
     */
    @Override
    public void newsDetailSuccess(GspFsx11005ResponseBean responseBean) {
        // Passes the whole response with a fixed title and type "1" to the web view screen.
        Bundle bundle = new Bundle();
        bundle.putSerializable("GspFsx11005ResponseBean", responseBean);
        bundle.putString("title", "资讯详情");
        bundle.putString("type", "1");
        startActivity(NewsDetailWebViewActivity.class, bundle);

    }

    @Override
    public void onSuccess(int requestCode, String result) {
        LogUtils.e("运营接口请求成功");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saves history as JSON under the same spName and key that initVariables reads.
        CCBRouter.getInstance().build("/GASPD/setObjectToShare").withString("spName", "MySearchActivity_HistoryList_SP").withString("key", "MySearchActivity_HistoryList_SP").withString("object", JSON.toJSONString(historyList)).go();
        // The shared ChatUtils no longer reports to this closed screen.
        if (chatUtils != null) {
            chatUtils.setChatRecognizerListener(null);
        }
    }

    @Override
    public void queryMatterSuccess(GmlWeb10017ResponseBean gmlWeb10017ResponseBean) {

    }

    @Override
    public void queryGmlWeb10021Success(GmlWeb10021ResponseBean gmlWeb10021ResponseBean) {
        // Only a non-empty LIST2 refreshes the work section; otherwise it stays as built by
        // invalidateAdapter.
        if (gmlWeb10021ResponseBean != null && gmlWeb10021ResponseBean.getLIST2() != null && (!gmlWeb10021ResponseBean.getLIST2().isEmpty())) {
            workSearchItemAdapter.flesh(gmlWeb10021ResponseBean.getLIST2(), keyword);
        }
    }

    @Override
    public void queryMatterFailure(int requestCode, String type) {

    }
}
