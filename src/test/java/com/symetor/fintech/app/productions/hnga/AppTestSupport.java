package com.symetor.fintech.app.productions.hnga;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.bean.request.AppsLoginNpRequestBean;
import com.symetor.fintech.app.commons.ga.http.presenter.CompleteInfoPresenter;
import com.symetor.fintech.app.commons.ga.http.presenter.LoginPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ICompleteInfoView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ILoginView;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.commons.storage.sp.SharedPreferencesHelper;
import com.symetor.fintech.app.productions.hnga.ui.MainActivity;
import com.symetor.fintech.app.productions.hnga.ui.starter.PermissionsExplainActivity;
import com.symetor.fintech.app.productions.hnga.ui.starter.StartPageActivity;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.AccountHandlers;
import backend.BackendServer;

/**
 * What the tests share: the back-end stand-in, waiting for its answers on the main looper,
 * the SMS codes it "sent", a stored session and what the app showed or opened.
 */
public final class AppTestSupport {
    /** The stand-in's seed accounts (stubs/backend/data.json). */
    public static final String PERSON = "13800000010";
    public static final String COMPANY = "hnqy_demo";
    public static final String SEED_PASSWORD = "Hnga@2020";

    /** SMS texts whose codes a test has taken: a code is waited for until a new one is sent. */
    private static final Set<String> USED_SMS = new HashSet<>();

    private AppTestSupport() {
    }

    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    /**
     * Runs the main looper until found gives a value (the back end answers on another thread).
     */
    public static <T> T waitFor(Callable<T> found) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.call();
            if (value != null && !Boolean.FALSE.equals(value)) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer from the back end");
    }

    /**
     * Runs the main looper for a while, so that answers already on their way arrive.
     */
    public static void settle() throws Exception {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * The code in the last SMS the stand-in's gateway "sent" to the mobile.
     */
    public static String smsCode(String mobile) throws Exception {
        String sms = waitFor(() -> USED_SMS.contains(AccountHandlers.lastSms(mobile)) ? null : AccountHandlers.lastSms(mobile));
        USED_SMS.add(sms);
        // The app hears of the sent code just after the gateway stand-in has it.
        settle();
        Matcher matcher = Pattern.compile("\\d{6}").matcher(sms);
        matcher.find();
        return matcher.group();
    }

    /**
     * Logs in through the app's own LoginPresenter, which stores the session as the login screen does.
     *
     * @param userType "01" person, "02" legal person
     */
    public static void logIn(String loginNo, String password, String userType) throws Exception {
        final boolean[] done = new boolean[1];
        ILoginView view = (ILoginView) Proxy.newProxyInstance(AppTestSupport.class.getClassLoader(),
                new Class<?>[]{ILoginView.class}, (proxy, method, args) -> {
                    if (method.getName().equals("loginHttpSeccess")) {
                        done[0] = true;
                    }
                    return null;
                });
        AppsLoginNpRequestBean bean = new AppsLoginNpRequestBean(loginNo, AESUtils.encrypt(password));
        bean.setAcctType("20");
        bean.setUserType(userType);
        LoginPresenter presenter = new LoginPresenter(view);
        presenter.setShowLoading(false);
        presenter.login(bean);
        waitFor(() -> done[0]);
    }

    /**
     * Registers a new person (no real name yet, level RC01) on the profile-completion path of
     * the app's CompleteInfoPresenter, which stores the session; the password is SEED_PASSWORD.
     */
    public static void newAccount(String mobile) throws Exception {
        final List<String> calls = new CopyOnWriteArrayList<>();
        CompleteInfoPresenter presenter = new CompleteInfoPresenter((ICompleteInfoView) Proxy.newProxyInstance(
                AppTestSupport.class.getClassLoader(), new Class<?>[]{ICompleteInfoView.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));
        presenter.setShowLoading(false);
        presenter.phoneCode(mobile, "01");
        presenter.completeInfo(mobile, SEED_PASSWORD, mobile, smsCode(mobile), "", "", null, null);
        waitFor(() -> calls.contains("onCompleteInfoSuccess"));
    }

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The next activity the app started, or null; the system's permission prompts are passed over.
     */
    public static Intent nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(next.getAction())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /**
     * A later start of the app: the splash, then the main screen it opens.
     */
    public static MainActivity startMain() throws Exception {
        SharedPreferencesHelper.setParam(RuntimeEnvironment.getApplication(), PermissionsExplainActivity.PERMISSIONS_EXPLAIN_KEY, true);
        CCBRouter.getInstance().build("/GASPD/setFirstOpen").withBoolean("firstOpen", false).go();
        Robolectric.buildActivity(StartPageActivity.class).setup();
        Intent main = waitFor(AppTestSupport::nextStarted);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        // The location permission prompt it may open is left unanswered.
        while (nextStarted() != null) {
        }
        return activity;
    }

    /**
     * Starts the app as startMain does and taps the "mine" tab; what the main screen opened by
     * itself is dropped.
     */
    public static MainActivity openMineTab() throws Exception {
        MainActivity main = startMain();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(3).performClick();
        Intent dropped;
        do {
            dropped = nextStarted();
        } while (dropped != null);
        return main;
    }

    /**
     * Taps the shown view of the latest dialog whose text is the given one.
     */
    public static void tapInDialog(String text) {
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    /**
     * Grants what the wallet and the face checks ask for, as a user who allowed it before.
     */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * The shown view under root whose text is the given one, or null.
     */
    public static View shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
