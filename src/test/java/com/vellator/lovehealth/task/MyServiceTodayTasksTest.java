/*
 * Exercises the task list on the main screen's first tab, holding one reminder task from plan
 * 9002. The tests cover the row's time and text, the intent its text starts, and the picker that
 * changes or clears the reminder time. setUp resets the backend, signs in, starts the plan, opens
 * MainActivity at index 0 and waits until the list holds exactly one row; tearDown destroys that
 * screen. Every read builds a new row through the adapter's getView, so a check made after a
 * change sees the adapter's current data rather than an old view.
 */
package com.vellator.lovehealth.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.view.common.WheelView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Today's tasks on the "my service" tab: what a task row shows, acting on it, and changing its alarm. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceTodayTasksTest {

    private Application app;
    private ActivityController<MainActivity> controller;
    /**
     * Holds the list that row() and the waits read; it is used only after setUp has seen its
     * adapter report one item.
     */
    private ListView tasks;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
        // a running plan with a reminder task at 12:00
        PlanDataEntity plan = ProtocolImpl.getInstance().getPlanDetail("9002", 3).getData();
        assertEquals(0, ProtocolImpl.getInstance().onCreatePlan(plan).getRetcode());
        // The index extra 0 opens the main screen on the tab whose list these tests read.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("index", 0)).setup();
        tasks = controller.get().findViewById(R.id.lv_mine_plan);
        // The adapter can be null until the tab's first fetch finishes; the null check keeps the
        // poll from throwing before the data arrives.
        TestSupport.waitUntil(() -> tasks.getAdapter() != null && tasks.getAdapter().getCount() == 1);
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private View row() {
        // Passing a null convertView builds a new view for position 0 each time, with the
        // listeners getView attaches, so clicks on it act on the current data.
        return tasks.getAdapter().getView(0, null, tasks);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void reminderTaskShowsItsTimeAndOpensTheReminderScreen() {
        View row = row();
        assertEquals("12:00", text(row, R.id.tv_item_mine_plan_time));
        assertEquals("记录今日三餐", text(row, R.id.tv_item_mine_plan_content));

        // Intents started during setUp are cleared, so getNextStartedActivity returns the one
        // started by this click.
        shadowOf(app).clearNextStartedActivities();
        row.findViewById(R.id.tv_item_mine_plan_content).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(RemindTaskActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("记录今日三餐", next.getStringExtra("content"));
        // The task id goes as an int extra named taskid, and the seeded reminder task is expected
        // to be 502.
        assertEquals(502, next.getIntExtra("taskid", 0));
    }

    /** A new time is stored and shown; switching the alarm off leaves the task for the whole day. */
    @Test
    public void changingTheAlarmTimeOrTurningItOff() {
        // Tapping the time opens a PopupWindow with the picker; the test reaches it as the
        // application shadow's latest popup.
        row().findViewById(R.id.tv_item_mine_plan_time).performClick();
        View picker = shadowOf(app).getLatestPopupWindow().getContentView();
        ((WheelView) picker.findViewById(R.id.wheelview_hour)).setCurrentItem(9);
        ((WheelView) picker.findViewById(R.id.wheelview_minute)).setCurrentItem(15);
        picker.findViewById(R.id.numberpicker_done).performClick();
        // If the wait times out, the latest toast's text is added to the failure, so any message
        // the save showed instead appears in the report.
        try {
            TestSupport.waitUntil(() -> ShadowToast.showedToast(controller.get().getString(R.string.clock_change_time, "09:15")));
        } catch (AssertionError e) {
            throw new AssertionError("latest toast: " + ShadowToast.getTextOfLatestToast(), e);
        }
        // The row is rebuilt on every poll, since the list refreshes only after the save's reply
        // has been handled.
        TestSupport.waitUntil(() -> "09:15".equals(text(row(), R.id.tv_item_mine_plan_time)));

        row().findViewById(R.id.tv_item_mine_plan_time).performClick();
        PopupWindow second = shadowOf(app).getLatestPopupWindow();
        // The alarm switch is toggled before done, so done saves the reminder as switched off.
        second.getContentView().findViewById(R.id.btn_clock).performClick();
        second.getContentView().findViewById(R.id.numberpicker_done).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast(controller.get().getString(R.string.clock_close)));
        // 全天 is the text the row is expected to show once the task has no reminder time.
        TestSupport.waitUntil(() -> "全天".equals(text(row(), R.id.tv_item_mine_plan_time)));
        // The server is queried directly for today: an empty remindtime on the first task shows
        // the change was stored, not only displayed.
        assertTrue(ProtocolImpl.getInstance().getTodayTaskEntity(
                new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date())).data.data.get(0).remindtime.isEmpty());
    }
}
