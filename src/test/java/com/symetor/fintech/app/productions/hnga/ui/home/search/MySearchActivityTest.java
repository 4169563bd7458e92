/*
 * Tests MySearchActivity, whose list rc_home holds the hot words, search history and results, with
 * the back end started once for the class. Each test grants storage, plus audio where needed,
 * through grant before building the screen, and reads the list through list, shown and count. The
 * tests cover turning the hot word page, blank and real keyword searches leading to a news detail,
 * and history surviving a destroyed and rebuilt activity until cleared through a confirm dialog.
 * The last one checks that the permission callbacks build the hot word and history sections once,
 * then drives voice input through ShadowSpeechRecognizer.
 */
package com.symetor.fintech.app.productions.hnga.ui.home.search;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.http.bean.response.GspFsx11005ResponseBean;
import com.symetor.fintech.app.commons.router.core.CCBRouter;
import com.symetor.fintech.app.productions.hnga.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Search: hot words and their pages, history kept and cleared, keyword and voice search, a news
 * result's detail, and the permission steps the screen is built on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MySearchActivityTest {
    /**
     * Storage is granted in every test; grant adds whatever else a test needs on top.
     */
    private static final String[] STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private MySearchActivity search;

    @BeforeClass
    public static void backend() throws Exception {
        startBackend();
    }

    @Test
    public void hotWordsPagesKeywordResultsAndNewsDetail() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        search = Robolectric.buildActivity(MySearchActivity.class).setup().get();
        assertNotNull(waitFor(() -> shown(list(), "驾驶证")));
        // 换一批 loads the next page of hot words, which replaces the first, so the first page's 驾驶证
        // is gone.
        shown(list(), "换一批").performClick();
        waitFor(() -> shown(list(), "港澳通行证"));
        assertNull(shown(list(), "驾驶证"));

        // A lone space is refused as empty, so the keyword is judged after trimming.
        searchFor(" ");
        assertEquals("搜索内容不能为空", latestToast());
        searchFor("身份证");
        waitFor(() -> shown(list(), "居民身份证换领"));
        // Clicking the news item opens its detail, which receives the whole response bean as a
        // serializable extra, checked here by its title.
        waitFor(() -> shown(list(), "居民身份证换领可全程网上申请")).performClick();
        Intent news = waitFor(() -> nextStarted());
        assertEquals("居民身份证换领可全程网上申请", ((GspFsx11005ResponseBean) news.getSerializableExtra("GspFsx11005ResponseBean")).getTitle());
    }

    @Test
    public void historyIsKeptOnLeavingShownOnReturnAndClearedAfterTheDialog() throws Exception {
        grant(Manifest.permission.RECORD_AUDIO);
        ActivityController<MySearchActivity> first = Robolectric.buildActivity(MySearchActivity.class).setup();
        search = first.get();
        searchFor("护照");
        // Taking the first activity through pause, stop and destroy is the point where the history
        // must be kept; the second, new instance reads it back.
        first.pause().stop().destroy();

        search = Robolectric.buildActivity(MySearchActivity.class).setup().get();
        assertNotNull(waitFor(() -> shown(list(), "护照")));
        shown(list(), "清空").performClick();
        // The 清空 dialog must be confirmed; settle lets the clear finish before the history header
        // is checked to be gone.
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        settle();
        assertNull(shown(list(), "搜索历史"));
    }

    @Test
    public void grantsBuildTheScreenOnceAndVoiceFillsTheBox() throws Exception {
        // Seeds the history store through the router with one entry, so the history section has
        // content without a prior search.
        CCBRouter.getInstance().build("/GASPD/setObjectToShare").withString("spName", "MySearchActivity_HistoryList_SP")
                .withString("key", "MySearchActivity_HistoryList_SP").withString("object", "[\"护照\"]").go();
        // Storage only: audio is held back so the screen has to ask for it.
        grant();
        search = Robolectric.buildActivity(MySearchActivity.class).setup().get();
        // The storage part of the request granted:
        search.authorizationSuccessful(0);
        // The history shows with storage alone, and the screen goes on to request just
        // RECORD_AUDIO.
        assertNotNull(waitFor(() -> shown(list(), "护照")));
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, shadowOf(search).getLastRequestedPermission().requestedPermissions);
        grant(Manifest.permission.RECORD_AUDIO);
        // Granting audio and replaying the callback adds the hot words; one header of each kind
        // shows the two grant paths did not build a section twice.
        search.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> shown(list(), "驾驶证"));
        assertEquals(1, count(list(), "热门搜索"));
        assertEquals(1, count(list(), "搜索历史"));

        Application app = RuntimeEnvironment.getApplication();
        // Registers a recognition service with the package manager so SpeechRecognizer finds a
        // provider and the mic press can create a recognizer.
        ResolveInfo recognizer = new ResolveInfo();
        recognizer.serviceInfo = new ServiceInfo();
        recognizer.serviceInfo.packageName = "speech";
        recognizer.serviceInfo.name = "speech.Recognizer";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(RecognitionService.SERVICE_INTERFACE), recognizer);
        search.findViewById(R.id.micophone).performClick();
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_voice).getVisibility());
        View mic = search.findViewById(R.id.bule_micp);
        // The mic records while held: the touch down starts listening and the up at 500 ms ends
        // it.
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowSpeechRecognizer recognizerShadow = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        // Partial results arrive one after another; the final one below repeats the last.
        recognizerShadow.triggerOnPartialResults(heard("身份"));
        recognizerShadow.triggerOnPartialResults(heard("身份证"));
        mic.dispatchTouchEvent(MotionEvent.obtain(0, 500, MotionEvent.ACTION_UP, 5, 5, 0));
        // The final result repeats the partials, as Android gives it:
        recognizerShadow.triggerOnResults(heard("身份证"));
        // The box holds 身份证 once, so the final result replaces the partials rather than being
        // added to them.
        assertEquals("身份证", ((EditText) search.findViewById(R.id.search_tv)).getText().toString());
        // Closing the voice panel searches for the heard text.
        search.findViewById(R.id.btn_off_voice).performClick();
        assertNotNull(waitFor(() -> shown(list(), "居民身份证丢失补领")));

        // A network error gets its own toast.
        recognizerShadow.triggerOnError(SpeechRecognizer.ERROR_NETWORK);
        assertEquals("网络连接发生异常", latestToast());
        // A final result with no partial before it:
        recognizerShadow.triggerOnResults(heard("护照"));
        // A final result with no partials still fills the box and shows the heard-input header.
        assertEquals("检测到您的语音输入内容为：", ((TextView) search.findViewById(R.id.bigtext)).getText().toString());
        assertEquals("护照", ((EditText) search.findViewById(R.id.search_tv)).getText().toString());
        // Nothing heard at all:
        recognizerShadow.triggerOnResults(heard(""));
        // An empty result switches the header to the nothing-heard message.
        assertEquals("未检测到有语音输入：", ((TextView) search.findViewById(R.id.bigtext)).getText().toString());
    }

    private static void grant(String... more) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(STORAGE);
        shadowOf(app).grantPermissions(more);
    }

    private View list() {
        return search.findViewById(R.id.rc_home);
    }

    private void searchFor(String keyword) {
        EditText box = search.findViewById(R.id.search_tv);
        box.setText(keyword);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * Wraps one recognised string in the results bundle form that the recognizer callbacks take.
     */
    private static Bundle heard(String text) {
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(text)));
        return results;
    }

    /**
     * Counts, depth first, every TextView under the view whose text equals the given one; used to
     * prove a section header was not added twice.
     */
    private static int count(View view, String text) {
        int found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        // The type check sits in the loop condition, so a leaf that is not a ViewGroup skips the
        // loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += count(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }
}
