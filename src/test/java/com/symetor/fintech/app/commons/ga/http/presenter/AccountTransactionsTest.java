/*
 * Runs account transactions end to end through the app's presenters against a back end that
 * BackendServer starts once for the whole class. One dynamic proxy implements every view interface
 * and records each callback. Helpers chain the steps a registration needs: a face check and its
 * confirmation yield a trace id, an SMS code is requested and read back from AccountHandlers'
 * record of sent messages, and then the person is registered. Each test uses its own mobile
 * number, from 13912340001 to 13912340007.
 */
package com.symetor.fintech.app.commons.ga.http.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsConvoyFaceVerifyQueryRequest;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsLoginNpRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUC99002RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc00001RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspUc00002RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsConvoyFaceVerifyQueryResponse;
import com.symetor.fintech.app.commons.ga.http.bean.response.AppsLoginNpResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspUc10003ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.UserInfoResponseBean;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAppsConvoyFaceVerifyQueryView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IFingerprintSwitchView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ILoginView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IUserQueryView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IUserQuitView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.UserLogoutView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.VerificationCodeGetView;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.bean.HnGspUc10046RequestBean;
import com.symetor.fintech.app.productions.hnga.bean.HnGspUc10046ResponseBean;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnCompanyRegisterPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnFingerprintLoginPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnFingerprintPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnPasswordPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnUserRegisterPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnCompanyRegisterView;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnFingerLoginView;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnPasswordView;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnRegisterView;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;
import com.symetor.framework.signcontract.CcbUploadIDcardHelper;
import com.symetor.framework.signcontract.model.SignContractSJPX03Model;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.AccountHandlers;
import backend.BackendServer;

/**
 * The account transactions through their presenters against the back end's stand-in. A view
 * records each callback; a test waits for the one it expects while running the main looper.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccountTransactionsTest {
    /**
     * Every registration and login here uses this password, encrypted with AESUtils before it is
     * sent.
     */
    private static final String PASSWORD = "Hn@123456";
    /**
     * Each entry is a callback's method name followed by its arguments. answer empties the whole
     * list, unmatched calls included, whenever it finds a match, so later waits never see earlier
     * callbacks.
     */
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * A single object, cast to whichever view interface a presenter needs.
     */
    private Object view;

    @BeforeClass
    public static void startBackend() throws Exception {
        BackendServer.start();
    }

    @Before
    public void setUp() {
        // Initialised for each test with the Robolectric application; the login test later reads
        // the token through this router at /GASPD/getToken.
        CCBRouter.init(RuntimeEnvironment.getApplication());
        Class<?>[] views = {ILoginView.class, IUserQueryView.class, VerificationCodeGetView.class, IHnRegisterView.class,
                IAppsConvoyFaceVerifyQueryView.class, UserLogoutView.class, IUserQuitView.class,
                IFingerprintSwitchView.class, IHnFingerLoginView.class, IHnPasswordView.class, IHnCompanyRegisterView.class};
        // Every method of every listed interface lands here and returns null, which suits only
        // void or reference return types; a primitive return type would fail to unbox the null.
        view = Proxy.newProxyInstance(getClass().getClassLoader(), views, (proxy, method, args) -> {
            List<Object> call = new ArrayList<>();
            call.add(method.getName());
            // args is null for a method without parameters, so that call is recorded as just its
            // name.
            call.addAll(args == null ? new ArrayList<>() : Arrays.asList(args));
            calls.add(call.toArray());
            return null;
        });
    }

    @Test
    public void registerThenLogInWithTheSamePassword() throws Exception {
        HnGspUc10046ResponseBean registered = register("13912340001", "张三", "430102199001011238");
        assertEquals("RC04", registered.getUserInfo().getUserRealLvl());

        // login returns the callback name at index 0, to tell success from refusal, and the
        // profile or the refusal text at index 1.
        Object[] login = login("13912340001", PASSWORD, "01");
        assertEquals("loginHttpSeccess", login[0]);
        assertEquals("430102199001011238", ((UserInfoResponseBean) login[1]).getCertNo());
        assertFalse(((String) CCBRouter.getInstance().build("/GASPD/getToken").value()).isEmpty());

        assertEquals("用户名或密码错误", login("13912340001", "Wrong@123", "01")[1]);
        // A registration code requested for a mobile that is already registered comes back with
        // REGISTEDCODE_REGISTERED as the callback's first argument.
        assertEquals("REGISTEDCODE_REGISTERED", requestCode("13912340001", "01")[1]);
    }

    @Test
    public void aCodeIsAcceptedOnceAndRefusedAfter() throws Exception {
        // Runs register's steps one by one so that the same trace and code can be sent twice.
        String trace = faceTrace("李四", "430102198512124563", "13912340002");
        String code = codeFor("13912340002", "01");
        userRegister("李四", "13912340002", "430102198512124563", trace, code);
        assertEquals("onHttpUserRegisterSuccess", answer("onHttpUserRegisterSuccess", "onHttpUserRegisterFailure")[0]);
        userRegister("李四", "13912340002", "430102198512124563", trace, code);
        // The second attempt with the same code is refused with the back end's message, so one
        // successful registration uses up the code.
        assertEquals("验证码错误或已失效", answer("onHttpUserRegisterSuccess", "onHttpUserRegisterFailure")[1]);
    }

    @Test
    public void aSessionTokenRestoresTheProfileUntilLogout() throws Exception {
        HnGspUc10046ResponseBean registered = register("13912340003", "王五", "430523199001011231");
        UserInfoUtil.saveUser(registered.getToken(), registered.getUserInfo());

        new UserQueryPresenter((IUserQueryView) view).queryUserInfo();
        GspUc10003ResponseBean profile = (GspUc10003ResponseBean) answer("userQueryHttpSuccess", "userQueryHttpFail")[1];
        assertEquals("王五", profile.getUserInfo().getName());
        assertEquals("13912340003", profile.getUserInfo().getPhone());

        new UserLogoutPresenter((UserLogoutView) view).userLogout();
        answer("userlogoutSuccess");
        new UserQueryPresenter((IUserQueryView) view).queryUserInfo();
        // After logout the same query is refused, with the expired-login message as its argument.
        assertEquals("登录已失效，请重新登录", answer("userQueryHttpSuccess", "userQueryHttpFail")[1]);
    }

    @Test
    public void writeOffRemovesTheAccount() throws Exception {
        HnGspUc10046ResponseBean registered = register("13912340004", "赵六", "430102199203031237");
        UserInfoUtil.saveUser(registered.getToken(), registered.getUserInfo());
        GspUc00002RequestBean codeRequest = new GspUc00002RequestBean();
        // Requested with the session token; the SMS code it produces goes into the write-off
        // request.
        codeRequest.setValidateCodeType("07");
        new VerificationCodeGetPresenter((VerificationCodeGetView) view).getVerificationCodeWithToken(codeRequest);
        answer("onGetCodeSuccess");

        new UserQuitPresenter((IUserQuitView) view).userQuit(new GspUC99002RequestBean(smsCode("13912340004"), "不再使用", "1"));
        answer("onUserQuitSuccess");
        // Once the account is written off, its old password is refused with the same text as a
        // wrong password.
        assertEquals("用户名或密码错误", login("13912340004", PASSWORD, "01")[1]);
    }

    @Test
    public void theFingerprintSecretWorksAfterOpenAndNotAfterClose() throws Exception {
        HnGspUc10046ResponseBean registered = register("13912340005", "钱七", "430102198808081232");
        UserInfoUtil.saveUser(registered.getToken(), registered.getUserInfo());
        HnFingerprintPresenter fingerprint = new HnFingerprintPresenter((IFingerprintSwitchView) view);
        fingerprint.open(AESUtils.encrypt(PASSWORD));
        // switchOnSuccess's argument is JSON text, and its secretStr is what both fingerprint
        // logins below send.
        String secret = JSON.parseObject((String) answer("switchOnSuccess", "switchOnFail")[1]).getString("secretStr");

        new HnFingerprintLoginPresenter((IHnFingerLoginView) view).login(secret);
        Object[] success = answer("onFingerPrintSuccess", "onFingerPrintFailure");
        // Index 2 is the callback's second argument, which carries the login response.
        assertEquals("13912340005", ((AppsLoginNpResponseBean) success[2]).getUserInfo().getUserMobile());

        fingerprint.close(AESUtils.encrypt(PASSWORD));
        answer("switchOffSuccess");
        new HnFingerprintLoginPresenter((IHnFingerLoginView) view).login(secret);
        // After close, the same secret only has to produce the failure callback; its text is not
        // checked.
        assertEquals("onFingerPrintFailure", answer("onFingerPrintSuccess", "onFingerPrintFailure")[0]);
    }

    @Test
    public void aForgottenPasswordIsResetByAnSmsCode() throws Exception {
        register("13912340006", "孙八", "430102199105051234");
        // The reset uses a code requested with purpose 02, not the 01 used at registration.
        new HnPasswordPresenter((IHnPasswordView) view).resetPassword("13912340006", codeFor("13912340006", "02"),
                AESUtils.encrypt("New@654321"), "01");
        answer("onPasswordSuccess");
        assertEquals("loginHttpSeccess", login("13912340006", "New@654321", "01")[0]);
        assertEquals("用户名或密码错误", login("13912340006", PASSWORD, "01")[1]);
    }

    @Test
    public void aLegalPersonRegistersThenLogsIn() throws Exception {
        new HnCompanyRegisterPresenter((IHnCompanyRegisterView) view).companyRegister("长沙示例商贸有限公司", "111",
                "91430100MA4TEST01X", "20200101", "20400101", "周九", "430102198001011233", "13912340007",
                codeFor("13912340007", "01"), AESUtils.encrypt(PASSWORD));
        // The company's profile is expected to have user type 1, and the login below uses user
        // type 02.
        assertEquals(1, ((UserInfoResponseBean) answer("onCompanyRegisterSuccess")[1]).getUser_Type());
        Object[] login = login("13912340007", PASSWORD, "02");
        assertEquals("长沙示例商贸有限公司", ((UserInfoResponseBean) login[1]).getCorpName());
    }

    /**
     * Face check, SMS code and registration of a person; fails the test unless it succeeds.
     */
    private HnGspUc10046ResponseBean register(String mobile, String name, String certNo) throws Exception {
        // The face check comes first because its trace id is part of the registration request.
        String trace = faceTrace(name, certNo, mobile);
        userRegister(name, mobile, certNo, trace, codeFor(mobile, "01"));
        // Only success is awaited, so if registration fails, the wait runs out with an
        // AssertionError after 500 polls of at least 20 ms each, about ten seconds.
        return (HnGspUc10046ResponseBean) answer("onHttpUserRegisterSuccess")[1];
    }

    private void userRegister(String name, String mobile, String certNo, String trace, String code) {
        new HnUserRegisterPresenter((IHnRegisterView) view).userRegister(new HnGspUc10046RequestBean(name, mobile, "111",
                certNo, "01", trace, "", AESUtils.encrypt(PASSWORD), code, "9999999"));
    }

    /**
     * The back end's face check (SJPX03) of a face image, then its confirmation for registration.
     */
    private String faceTrace(String name, String certNo, String mobile) throws Exception {
        // The image is the UTF-8 text "face of " plus the name, so a given name always yields the
        // same bytes and digest.
        byte[] image = ("face of " + name).getBytes(StandardCharsets.UTF_8);
        StringBuilder hash = new StringBuilder();
        // Hex-encodes the 32-byte SHA-256 digest as 64 lowercase characters; a byte of -1 formats
        // as "ff" and a byte of 10 as "0a".
        for (byte b : MessageDigest.getInstance("SHA-256").digest(image)) {
            hash.append(String.format("%02x", b));
        }
        final SignContractSJPX03Model[] result = new SignContractSJPX03Model[1];
        // The trace id passed is "R" followed by the ID number. The listener stores the model
        // whether or not isOpenSuccess is true, so the wait below only continues while the model
        // is null.
        CcbUploadIDcardHelper.INSTANCE.sendIdentityVerifyEN(RuntimeEnvironment.getApplication(), "1351", "FACE-CQZW",
                "R" + certNo, hash.toString(), name, certNo, mobile, image, new CcbUploadIDcardHelper.ISignContractResultListener() {
                    @Override
                    public void openFinish(boolean isOpenSuccess, SignContractSJPX03Model model) {
                        result[0] = model;
                    }
                });
        SignContractSJPX03Model checked = waitFor(() -> result[0]);
        // The confirmation is built from the check's fields, and it must answer with code "0"
        // before the trace id is returned.
        new AppsConvoyFaceVerifyQueryPresenter((IAppsConvoyFaceVerifyQueryView) view).validation(new AppsConvoyFaceVerifyQueryRequest(
                checked.getComm_Auth_Fields(), checked.SYS_EVT_TRACE_ID, checked.getCrdt_No(), checked.getCst_Nm()));
        assertEquals("0", ((AppsConvoyFaceVerifyQueryResponse) answer("appsConvoyFaceVerifyQueryHttpSuccess")[1]).getCode());
        return checked.getSYS_EVT_TRACE_ID();
    }

    private String codeFor(String mobile, String purpose) throws Exception {
        assertEquals("onGetCodeSuccess", requestCode(mobile, purpose)[0]);
        return smsCode(mobile);
    }

    private Object[] requestCode(String mobile, String purpose) throws Exception {
        GspUc00001RequestBean bean = new GspUc00001RequestBean();
        bean.setUserMobile(mobile);
        bean.setValidateCodeType(purpose);
        new VerificationCodeGetPresenter((VerificationCodeGetView) view).getVerificationCodeWithoutToken(bean);
        return answer("onGetCodeSuccess", "onGetCodeFail");
    }

    /**
     * The code in the last SMS the stand-in's gateway "sent" to the mobile.
     */
    private static String smsCode(String mobile) {
        // Takes the first run of six digits in the message, so a longer run such as 1234567 yields
        // 123456. With no run of six, find fails and group throws IllegalStateException.
        Matcher matcher = Pattern.compile("\\d{6}").matcher(AccountHandlers.lastSms(mobile));
        matcher.find();
        return matcher.group();
    }

    /**
     * @return loginHttpSeccess with the profile, or showToast with the refusal
     */
    private Object[] login(String mobile, String password, String userType) throws Exception {
        AppsLoginNpRequestBean bean = new AppsLoginNpRequestBean(mobile, AESUtils.encrypt(password));
        bean.setAcctType("20");
        bean.setUserType(userType);
        new LoginPresenter((ILoginView) view).login(bean);
        // showToast stands for the refusal, so index 1 of a failed login is the text the tests
        // compare.
        return answer("loginHttpSeccess", "showToast");
    }

    /**
     * Waits for the first of the named callbacks: its name, then its arguments.
     */
    private Object[] answer(String... names) throws Exception {
        List<String> wanted = Arrays.asList(names);
        // Scans the list in recorded order, so when several names match, the earliest callback
        // wins.
        return waitFor(() -> {
            for (Object[] call : calls) {
                if (wanted.contains(call[0])) {
                    calls.clear();
                    return call;
                }
            }
            return null;
        });
    }

    /**
     * Makes up to 500 rounds of idle, poll and 20 ms sleep; the sleep gives work on other threads
     * time to finish before the next idle.
     */
    private static <T> T waitFor(Callable<T> found) throws Exception {
        for (int i = 0; i < 500; i++) {
            // Idling runs the callbacks presenters have posted to the main thread, so the poll
            // right after it can see them.
            shadowOf(Looper.getMainLooper()).idle();
            T value = found.call();
            if (value != null) {
                return value;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no answer from the back end");
    }
}
