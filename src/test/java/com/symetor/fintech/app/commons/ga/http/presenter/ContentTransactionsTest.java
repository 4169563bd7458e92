/*
 * Runs the content presenters (guide lists, news, search, matter query, area list, login and
 * unread count) against a back end started once for the class, and checks what comes back. One
 * dynamic proxy implements every view interface those presenters call. It records each callback as
 * an array holding the method name followed by its arguments. Each helper builds a presenter on
 * that proxy, fires one request, blocks in answer until a named callback appears, and picks its
 * result out by position. Because answer clears the record whenever it returns, a later wait never
 * matches a callback recorded before the previous wait ended.
 */
package com.symetor.fintech.app.commons.ga.http.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.symetor.fintech.app.commons.ga.http.bean.request.AppsLoginNpRequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GmlWeb10021RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspFsx02005RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl10001RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.request.GspYypthl10007RequestBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx03001ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10001ResponseBean;
import com.symetor.fintech.app.commons.ga.http.bean.response.GspYypthl10007ResponseBean;
import com.symetor.fintech.app.commons.ga.http.utils.user.UserInfoUtil;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IAreaListView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.ILoginView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.IMessageQueryUnReadNumberView;
import com.symetor.fintech.app.commons.ga.http.viewinterface.INewAllSearchView;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.bean.GmlWeb10021ResponseBean;
import com.symetor.fintech.app.productions.hnga.http.presenter.GmlWebPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.HnNewHomeServicePresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.IGmlWeb10017View;
import com.symetor.fintech.app.productions.hnga.http.presenter.IHnNewHomeServiceView;
import com.symetor.fintech.app.productions.hnga.http.presenter.Xwzx00001Request;
import com.symetor.fintech.app.productions.hnga.http.presenter.XwzxPresenter;
import com.symetor.fintech.app.productions.hnga.http.presenter.XwzxView;
import com.symetor.fintech.app.productions.hnga.util.AESUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

/**
 * The content transactions through their presenters against the back end's stand-in, one rule
 * each. A view records each callback; a test waits for the one it expects.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContentTransactionsTest {
    /**
     * Callbacks in arrival order. Index 0 holds the method name, so the n-th argument sits at
     * index n. JUnit builds a fresh instance for each test, so the list starts empty every time.
     */
    private final List<Object[]> calls = new ArrayList<>();
    /**
     * The recording proxy, cast to whichever view interface a presenter's constructor takes.
     */
    private Object view;

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once for the whole class, since every test here sends requests to the back end.
        BackendServer.start();
    }

    @Before
    public void setUp() {
        // Binds the router to this test's application before any presenter is created.
        CCBRouter.init(RuntimeEnvironment.getApplication());
        // One proxy implementing all seven interfaces lets every presenter in the class share the
        // same recording list.
        Class<?>[] views = {IHnNewHomeServiceView.class, XwzxView.class, INewAllSearchView.class, IGmlWeb10017View.class,
                IAreaListView.class, IMessageQueryUnReadNumberView.class, ILoginView.class};
        view = Proxy.newProxyInstance(getClass().getClassLoader(), views, (proxy, method, args) -> {
            // A method with no parameters receives null args; the empty array keeps such a record
            // as just the name.
            List<Object> call = new ArrayList<>(Arrays.asList(args == null ? new Object[0] : args));
            call.add(0, method.getName());
            calls.add(call.toArray());
            // Every view method is recorded and returns null, whatever its declared return type.
            return null;
        });
    }

    @Test
    public void guideListsComeBackPerClassificationCode() throws Exception {
        // Codes joined by '^' come back as one list entry per code, in request order: the entry
        // for "qrqm-qrqm" holds 9 matters, then the entry for "114".
        List<GspYypthl10001ResponseBean> home = guideList("qrqm-qrqm^114");
        assertEquals(2, home.size());
        assertEquals("qrqm-qrqm", home.get(0).getClassiCode());
        assertEquals(9, home.get(0).getSematterList().size());
        assertEquals("114", home.get(1).getClassiCode());
        assertEquals("身份证换领", home.get(1).getSematterList().get(0).getAbbreName());

        List<GspYypthl10001ResponseBean> zone = guideList("zq-crj");
        assertEquals(1, zone.size());
        assertEquals("护照办理", zone.get(0).getSematterList().get(0).getAbbreName());
        assertEquals(5, guideList("grfw").get(0).getChildren().size());
        // An unknown classification code. Both the success name and "fail" are given to answer, so
        // an unexpected success is returned and fails the assertion with its name instead of
        // timing out.
        new HnNewHomeServicePresenter((IHnNewHomeServiceView) view).getGuideList(1, 0, new GspYypthl10001RequestBean("nothing", "", "1"), 0);
        assertEquals("fail", answer("onGuideListSuccess", "fail")[0]);
    }

    @Test
    public void newsComeOnlyFromInsideTheDates() throws Exception {
        LocalDate today = LocalDate.now();
        // A window from seven days ago up to today. The back end returns five items, and the loop
        // checks that none is dated before the start.
        List<String> lastWeek = newsDates(today.minusDays(7), today);
        assertEquals(5, lastWeek.size());
        for (String date : lastWeek) {
            assertTrue(date, !LocalDate.parse(date).isBefore(today.minusDays(7)));
        }
        // A window from 20 to 8 days ago yields exactly the items dated 9 and 15 days ago, and the
        // order is asserted too: newest first.
        assertEquals(Arrays.asList(today.minusDays(9).toString(), today.minusDays(15).toString()),
                newsDates(today.minusDays(20), today.minusDays(8)));
    }

    @Test
    public void searchFindsByKeywordAndNotOtherwise() throws Exception {
        // Search results are grouped by type, "1" before "2", and each group carries its own
        // info_list.
        GspYypthl10007ResponseBean found = search("护照");
        assertEquals("1", found.getList().get(0).getType());
        assertEquals("普通护照签发", found.getList().get(0).getInfo_list().get(0).getName());
        assertEquals("2", found.getList().get(1).getType());
        assertEquals("普通护照办理", found.getList().get(1).getInfo_list().get(0).getName());
        // A keyword that matches nothing still reaches onAllSearchSuccess, with an empty list
        // rather than a failure callback.
        assertTrue(search("驾照以外的事").getList().isEmpty());

        // The matter query goes through a separate presenter and region code; it returns two
        // matters for one keyword and none for another.
        assertEquals(2, matters("身份证").getLIST2().size());
        assertTrue(matters("居住证").getLIST2().isEmpty());
    }

    @Test
    public void theAreaListGivesTheChildrenOfTheCodeAsked() throws Exception {
        List<GspFsx03001ResponseBean.GspFsx03001ResponseChildBean> cities = areas("430000000000");
        // Children of the province-level code: 14 entries, with the first asserted by name.
        assertEquals(14, cities.size());
        assertEquals("长沙市", cities.get(0).getREGNNM());
        List<GspFsx03001ResponseBean.GspFsx03001ResponseChildBean> districts = areas("430100000000");
        assertEquals(9, districts.size());
        for (GspFsx03001ResponseBean.GspFsx03001ResponseChildBean district : districts) {
            // Each district code keeps the city's first four digits, then two digits, then six
            // zeros (for example 430102000000), and its parent field is the code asked for.
            assertTrue(district.getREGNCODE(), district.getREGNCODE().matches("4301\\d{2}000000"));
            assertEquals("430100000000", district.getSUPR_REGN_CODE());
        }
        // A district-level code has no children here, so the list is empty rather than a failure.
        assertTrue(areas("430104000000").isEmpty());
    }

    @Test
    public void theUnreadCountFollowsTheAccount() throws Exception {
        // The same password is used with different login numbers and user types, and gives
        // different counts, so the unread query is made as whoever is logged in.
        assertEquals("2", unreadAfterLogin("13800000010", "01"));
        assertEquals("1", unreadAfterLogin("hnqy_demo", "02"));
        // With no stored user, the query must report failure. Both names are given to answer so
        // that a success would surface instead of a timeout.
        UserInfoUtil.cleanUser();
        new MessageQueryUnReadNumberPresenter((IMessageQueryUnReadNumberView) view).messageQueryList(new GspFsx02005RequestBean());
        assertEquals("messageQueryUnReadNumberFailure", answer("messageQueryUnReadNumberSuccess", "messageQueryUnReadNumberFailure")[0]);
    }

    @SuppressWarnings("unchecked")
    private List<GspYypthl10001ResponseBean> guideList(String codes) throws Exception {
        // The result list is the callback's second argument, which is index 2 of the record.
        new HnNewHomeServicePresenter((IHnNewHomeServiceView) view).getGuideList(1, 0, new GspYypthl10001RequestBean(codes, "", "1"), 2);
        return (List<GspYypthl10001ResponseBean>) answer("onGuideListSuccess")[2];
    }

    private List<String> newsDates(LocalDate start, LocalDate end) throws Exception {
        Xwzx00001Request.BODY body = new Xwzx00001Request.BODY();
        body.setStartTime(start.toString());
        body.setEndTime(end.toString());
        Xwzx00001Request request = new Xwzx00001Request(body);
        request.setMatter_id("123");
        // The endpoint path is passed explicitly, along with the request.
        new XwzxPresenter((XwzxView) view).lanmuXwzx("gsp/hn/xwzx00001", request, 0);
        List<String> dates = new ArrayList<>();
        // The third callback argument is JSON text whose "data" array holds the news items. Each
        // item's publishTime is in the yyyy-MM-dd form that LocalDate.parse reads back in the
        // test.
        for (Object news : JSON.parseObject((String) answer("xwzx00001Success")[2]).getJSONArray("data")) {
            dates.add(((JSONObject) news).getString("publishTime"));
        }
        return dates;
    }

    private GspYypthl10007ResponseBean search(String keyword) throws Exception {
        GspYypthl10007RequestBean bean = new GspYypthl10007RequestBean();
        bean.setHandleWay("1");
        bean.setKeyword(keyword);
        bean.setType("");
        // Every search in this class is scoped to this region code.
        bean.setRegnCode("430000000000");
        new NewAllSearchPresenter((INewAllSearchView) view).getAllSearchHome(bean);
        // The result bean is the callback's first argument, at index 1.
        return (GspYypthl10007ResponseBean) answer("onAllSearchSuccess")[1];
    }

    private GmlWeb10021ResponseBean matters(String keyword) throws Exception {
        new GmlWebPresenter((IGmlWeb10017View) view).getQueryMatter10021(new GmlWeb10021RequestBean(keyword, "439900000000"));
        return (GmlWeb10021ResponseBean) answer("queryGmlWeb10021Success")[1];
    }

    private List<GspFsx03001ResponseBean.GspFsx03001ResponseChildBean> areas(String code) throws Exception {
        // The code decides whose children are listed; 0 and 10 are passed unchanged on every call.
        new AreaListPresenter((IAreaListView) view).getAreaList(0, 10, code);
        return ((GspFsx03001ResponseBean) answer("onAreaListSuccess")[1]).getList();
    }

    private String unreadAfterLogin(String loginNo, String userType) throws Exception {
        // Both test accounts log in with this password, AES-encrypted through AESUtils before it
        // goes into the bean.
        AppsLoginNpRequestBean login = new AppsLoginNpRequestBean(loginNo, AESUtils.encrypt("Hnga@2020"));
        login.setUserType(userType);
        new LoginPresenter((ILoginView) view).login(login);
        // Waits until login has succeeded before querying, so the unread query runs as the new
        // user; the callback's arguments are not needed.
        answer("loginHttpSeccess");
        new MessageQueryUnReadNumberPresenter((IMessageQueryUnReadNumberView) view).messageQueryList(new GspFsx02005RequestBean());
        // The count arrives as a string in the callback's first argument.
        return (String) answer("messageQueryUnReadNumberSuccess")[1];
    }

    /**
     * Waits for the first of the named callbacks: its name, then its arguments.
     */
    private Object[] answer(String... names) throws Exception {
        List<String> wanted = Arrays.asList(names);
        // 500 rounds with a 20 ms sleep each allow about 10 seconds, plus looper time, before
        // giving up.
        for (int i = 0; i < 500; i++) {
            // Runs the tasks queued on the main looper, so callbacks posted there reach the proxy
            // before the scan.
            shadowOf(Looper.getMainLooper()).idle();
            // Scans in arrival order, so when several wanted names are recorded, the earliest one
            // wins.
            for (Object[] call : calls) {
                if (wanted.contains(call[0])) {
                    // Discards everything recorded so far, including unmatched callbacks, so the
                    // next wait starts clean.
                    calls.clear();
                    return call;
                }
            }
            Thread.sleep(20);
        }
        // Reached only when the full wait has passed with none of the names recorded.
        throw new AssertionError("no answer from the back end: " + wanted);
    }
}
