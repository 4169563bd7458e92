/*
 * Robolectric tests of dialogs and custom widgets, each shown over a plain Activity or over the
 * screen that opens them. The paper-type picker runs twice, first cancelled and then confirmed, so
 * only the confirmed pick reaches the callback. The legal-space filter and the notification list
 * first log in to the in-memory back end. The load-more list and the setting row are built
 * directly. The row and idle helpers drain the main looper before reading RecyclerView rows, so
 * any pending layout has run first.
 */
package com.symetor.fintech.app.productions.hnga.widget;

import static com.symetor.fintech.app.productions.hnga.AppTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.symetor.fintech.app.commons.ga.ui.eventauthorization.FaRenSpaceActivity;
import com.symetor.fintech.app.commons.ga.ui.mine.MyMessageNotiActivity;
import com.symetor.fintech.app.productions.hnga.R;
import com.symetor.fintech.app.productions.hnga.ui.mine.dialog.PapersTypeDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Dialogs and widgets: paper-type picker, legal-space filter panel, load-more list, setting row
 * and the notification list.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogsAndWidgetsTest {
    /**
     * JUnit makes a fresh instance for each test method, so each test gets its own host activity.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void paperTypePickerShowsThePickAndReportsItOnConfirmOnly() {
        List<Object> picked = new ArrayList<>();
        // The first round taps cancel and the second taps confirm; one picked list collects the
        // results of both rounds.
        for (int button : new int[]{R.id.tv_dialog_papers_type_cancle, R.id.tv_dialog_papers_type_sure}) {
            PapersTypeDialog dialog = new PapersTypeDialog(host, picked::add);
            dialog.show();
            RecyclerView list = dialog.findViewById(R.id.rcy_dialog_papers_type);
            // Tapping row 1 after row 0 moves the selection: row 0 returns to normal colours and
            // row 1 shows white on app blue.
            row(list, 0).performClick();
            row(list, 1).performClick();
            assertEquals(color(R.color.res_text) + " on " + color(R.color.white), look(row(list, 0)));
            assertEquals(color(R.color.white) + " on " + color(R.color.app_blue), look(row(list, 1)));
            dialog.findViewById(button).performClick();
            assertFalse(dialog.isShowing());
        }
        // Only the confirmed round reports back, with the label of row 1.
        assertEquals(Collections.singletonList("港澳通行证"), picked);
    }

    @Test
    public void legalSpaceFilterHandsItsFieldsBackInOneDateFormat() throws Exception {
        startBackend();
        // COMPANY logs in with type "02", the legal-person login, before opening the legal-person
        // space.
        logIn(COMPANY, SEED_PASSWORD, "02");
        FaRenSpaceActivity space = Robolectric.buildActivity(FaRenSpaceActivity.class).setup().get();
        space.findViewById(R.id.toolbar_right).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        ((EditText) filter.findViewById(R.id.et_dialog_fsm_name)).setText(" 王建国 ");
        ((EditText) filter.findViewById(R.id.et_dialog_fsm_xinyong_code)).setText("91430100MA4L8X0Q2K");
        ((EditText) filter.findViewById(R.id.et_dialog_fsm_shouquan_people)).setText("李湘");
        filter.findViewById(R.id.two_jingban_dialog_fsm).performClick();
        filter.findViewById(R.id.rb_seven_days_dialog_fsm).performClick();
        filter.findViewById(R.id.tv_dialog_fsm_star_time).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from 0, so month index 2 appears as -03- in the summary.
        picker.updateDate(2020, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked date reaches the filter through the main looper, so the looper is drained
        // before confirming.
        idle();
        filter.findViewById(R.id.tv_confirm).performClick();
        String shown = ((TextView) space.findViewById(R.id.tv_fa_ren_filter)).getText().toString();
        // The end time comes from the clock, so only its shape is matched. The name typed with
        // surrounding spaces is shown trimmed, and the chosen role is shown as A02.
        assertTrue(shown, shown.matches("经办角色：A02\n时间：2020-03-05 00:00:00 至 \\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}\n"
                + "法人名称：王建国\n信用代码：91430100MA4L8X0Q2K\n授权人：李湘"));
        assertFalse(filter.isShowing());
    }

    @Test
    public void loadMoreListLoadsOnceAtTheEnd() {
        LMListView list = new LMListView(host);
        // A one-element array, so the lambda can count loads.
        int[] loads = new int[1];
        list.setOnLoadMoreListener(() -> loads[0]++);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < 40; i++) {
            items.add("办件 " + i);
        }
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, items));
        host.setContentView(list);
        idle();
        // Stopping a scroll before the end of the list loads nothing.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, loads[0]);
        // Selecting the last of 40 rows brings the end into view. Two scroll stops there still
        // load only once, and they leave one footer until setLoadCompleted removes it.
        list.setSelection(39);
        idle();
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads[0]);
        assertEquals(1, list.getFooterViewsCount());
        list.setLoadCompleted();
        assertEquals(0, list.getFooterViewsCount());
    }

    @Test
    public void settingRowShowsItsAttributes() {
        // Builds the row from an attribute set, as inflating it from a layout would.
        // siv_visible_right set to false hides the right arrow while the icon stays visible.
        SettingItemView row = new SettingItemView(host, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.siv_icon, "@mipmap/icon_message").addAttribute(R.attr.siv_left_text, "清除缓存")
                .addAttribute(R.attr.siv_right_text, "12.5M").addAttribute(R.attr.siv_visible_right, "false").build());
        assertEquals("清除缓存", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals("12.5M", ((TextView) row.findViewById(R.id.right_text)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.image)).getDrawable());
        assertEquals(View.VISIBLE, row.findViewById(R.id.image).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.img_arrow).getVisibility());
    }

    @Test
    public void notificationListShowsTitlesAndTimesAndReportsTaps() throws Exception {
        startBackend();
        // An account of its own: listing the messages marks them read.
        logIn("13800000030", SEED_PASSWORD, "01");
        MyMessageNotiActivity messages = Robolectric.buildActivity(MyMessageNotiActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.rcy_message_noti);
        // The messages arrive from the back end, so the test waits until this account's two rows
        // are bound.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View first = row(list, 0);
        assertEquals("您的户口迁移申请已受理", ((TextView) first.findViewById(R.id.title_notification)).getText().toString());
        assertTrue(((TextView) first.findViewById(R.id.time_notification)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        // Tapping a row opens a dialog whose text starts with the message title followed by a line
        // break.
        first.performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertTrue(((TextView) detail.findViewById(R.id.dialog_msg)).getText().toString().startsWith("您的户口迁移申请已受理\n"));
    }

    /**
     * Drains the main looper first so the RecyclerView has bound the row. If no holder exists for
     * that position, the itemView access throws NullPointerException.
     */
    private static View row(RecyclerView list, int position) {
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int color(int id) {
        return host.getResources().getColor(id);
    }

    /**
     * Text colour and background colour as ints, in the same "x on y" form that the color() pairs
     * are built in. The background must be a ColorDrawable.
     */
    private static String look(View label) {
        return ((TextView) label).getCurrentTextColor() + " on " + ((ColorDrawable) label.getBackground()).getColor();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
