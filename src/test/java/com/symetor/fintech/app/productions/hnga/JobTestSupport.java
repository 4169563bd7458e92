package com.symetor.fintech.app.productions.hnga;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.symetor.fintech.app.commons.ga.http.bean.request.AppsLoginNpRequestBean;
import com.symetor.fintech.app.commons.ga.http.presenter.LoginPresenter;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ILoginView;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.AccountHandlers;
import backend.BackendServer;

/**
 * What the job tests share: the back-end stand-in, waiting for its answers on the main looper,
 * the SMS codes it "sent", a stored session and what the app showed or opened.
 */
public final class JobTestSupport {
    /** The stand-in's seed accounts (stubs/backend/data.json). */
    public static final String PERSON = "13800000010";
    public static final String COMPANY = "hnqy_demo";
    public static final String SEED_PASSWORD = "Hnga@2020";

    private JobTestSupport() {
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
        String sms = waitFor(() -> AccountHandlers.lastSms(mobile));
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
        ILoginView view = (ILoginView) Proxy.newProxyInstance(JobTestSupport.class.getClassLoader(),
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

    public static String latestToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * The next activity the app started, or null.
     */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
