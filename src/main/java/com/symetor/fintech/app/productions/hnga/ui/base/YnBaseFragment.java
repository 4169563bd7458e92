/*
 * Gives pages a fixed creation order and a visibility model built on the ViewPager user-visible
 * hint. onCreateView may first open the login screen, then inflates the layout and calls initView
 * and init. dispatchVisible is the one place the visible flag changes, so onFragmentVisibleChange
 * hears each real change once. A refresh request waits in mRefreshState until setRefshState, a
 * visible switch or onResume finds the page visible. The other methods forward to the hosting
 * YnBaseActivity and wrap runtime permission requests.
 */
package com.symetor.fintech.app.productions.hnga.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symetor.fintech.app.commons.base.ui.BaseActivity;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsMatterVistorResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.ServiceInfoResponseBean;

/**
 * Base fragment of the app's pages. onCreateView inflates getLayout, then runs initView and init.
 * Visibility in a ViewPager is reported through onFragmentVisibleChange; the first time the page
 * shows, onFragmentFirstVisible runs, and later showings run refersh when setRefshState(true) is
 * pending.
 */
public abstract class YnBaseFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onAttach from the context, so it is null before attach; accessPermissions and
     * onCreateView use it.
     */
    protected Activity mActivity;
    /**
     * True until the page has been visible once.
     */
    protected boolean isFirstVisible = true;
    /**
     * Last visibility passed to onFragmentVisibleChange. It is cleared when the view is destroyed
     * so that a recreated view reports visible again.
     */
    private boolean isFragmentVisible;
    /**
     * Pending refresh request. It is cleared each time refersh runs, and also dropped at first
     * showing, where onFragmentFirstVisible runs instead.
     */
    private boolean mRefreshState;
    private View mRootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Login is opened but creation goes on, so the page is still built behind the login
        // screen.
        if (needLogin()) {
            BaseActivity.openLogin(mActivity);
        }
        mRootView = inflater.inflate(getLayout(), container, false);
        initView(mRootView);
        init();
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A page created while already visible, such as the current ViewPager page, gets its
        // visible event here, because setUserVisibleHint may have run before the view existed.
        if (getUserVisibleHint()) {
            dispatchVisible(true);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints that arrive before the view exists are ignored; onViewCreated picks up the hint
        // later.
        if (mRootView != null) {
            dispatchVisible(isVisibleToUser);
        }
    }

    private void dispatchVisible(boolean visible) {
        // Repeated hints with the same value do nothing, so the callbacks fire only on a change.
        if (visible == isFragmentVisible) {
            return;
        }
        isFragmentVisible = visible;
        onFragmentVisibleChange(visible);
        if (!visible) {
            return;
        }
        // First showing takes priority over a pending refresh: a page marked for refresh before it
        // was ever shown runs only onFragmentFirstVisible.
        if (isFirstVisible) {
            isFirstVisible = false;
            mRefreshState = false;
            onFragmentFirstVisible();
        } else if (mRefreshState) {
            mRefreshState = false;
            refersh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Covers returning from another screen: a page that was visible when paused reloads now if
        // a refresh was set in the meantime.
        if (isFragmentVisible && mRefreshState) {
            mRefreshState = false;
            refersh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mRootView = null;
        // Reset so that the next view gets a fresh visible event from onViewCreated.
        // isFirstVisible stays false, so a rebuilt view does not run onFragmentFirstVisible again.
        isFragmentVisible = false;
    }

    protected abstract int getLayout();

    protected void initView(View view) {
    }

    protected void init() {
    }

    /**
     * @return true when the page may only be shown to a logged-in user
     */
    public boolean needLogin() {
        return false;
    }

    /**
     * Runs once, the first time the page becomes visible.
     */
    protected void onFragmentFirstVisible() {
    }

    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    /**
     * Reloads the page; runs when it is visible with a refresh pending.
     */
    protected void refersh() {
    }

    /**
     * Marks the page for refresh; a visible resumed page refreshes at once.
     */
    public void setRefshState(boolean refresh) {
        mRefreshState = refresh;
        // Otherwise the flag waits for the next visible switch or onResume; passing false cancels
        // a pending refresh.
        if (refresh && isResumed() && isFragmentVisible) {
            mRefreshState = false;
            refersh();
        }
    }

    @Override
    public void onClick(View v) {
    }

    public YnBaseActivity getBaseActivity() {
        // The cast requires the host to be a YnBaseActivity, and each forwarding helper below
        // relies on it.
        return (YnBaseActivity) getActivity();
    }

    public void showToast(String msg) {
        getBaseActivity().showToast(msg);
    }

    public void setNetworkStackTag(int requestCode) {
        getBaseActivity().setNetworkStackTag(requestCode);
    }

    public void onHttpLoadingDialogShow() {
        getBaseActivity().onHttpLoadingDialogShow();
    }

    public void onHttpLoadingDialogDismiss() {
        getBaseActivity().onHttpLoadingDialogDismiss();
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * @param bundle copied into the extras; may be null
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * The result comes back to this fragment's onActivityResult.
     */
    public void startActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
    }

    /**
     * Asks for the runtime permissions; authorizationSuccessful(requestCode) runs once all are
     * granted, at once when they already are.
     */
    protected void accessPermissions(String rationale, final int requestCode, final String[] permissions) {
        if (BaseActivity.hasPermissions(mActivity, permissions)) {
            authorizationSuccessful(requestCode);
            return;
        }
        // The rationale dialog appears when any one of the permissions asks for it and a rationale
        // text was given; cancelling there requests nothing.
        boolean explain = false;
        for (String permission : permissions) {
            explain |= shouldShowRequestPermissionRationale(permission);
        }
        if (explain && !TextUtils.isEmpty(rationale)) {
            new AlertDialog.Builder(mActivity).setMessage(rationale)
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> requestPermissions(permissions, requestCode))
                    .show();
        } else {
            requestPermissions(permissions, requestCode);
        }
    }

    protected void authorizationSuccessful(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The callback runs only when allGranted accepts the results; otherwise nothing is called
        // back.
        if (BaseActivity.allGranted(grantResults)) {
            authorizationSuccessful(requestCode);
        }
    }

    public void loadService(ServiceInfoResponseBean serviceInfo) {
        getBaseActivity().loadService(serviceInfo);
    }

    public void loadService(GspYypthl10001ResponseBean.Children.SematterList sematter) {
        getBaseActivity().loadService(sematter);
    }

    public void loadService(AppsMatterVistorResponseBean.ListBean matter) {
        getBaseActivity().loadService(matter);
    }
}
