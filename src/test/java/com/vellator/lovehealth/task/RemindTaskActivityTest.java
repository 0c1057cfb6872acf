/*
 * Tests the reminder screen that a task row opens. Completing a known task closes the screen and
 * changes the task's state on the server. An unknown id keeps the screen open, shows the server's
 * message and closes the wait dialog. setUp starts plan 9002 for the demo user, and each test
 * builds the screen through open, which stores the controller for tearDown.
 */
package com.vellator.lovehealth.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class RemindTaskActivityTest {

    /**
     * Set by open(); tearDown relies on every test having called open before it ends.
     */
    private ActivityController<RemindTaskActivity> controller;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        PlanDataEntity plan = ProtocolImpl.getInstance().getPlanDetail("9002", 3).getData();
        assertEquals(0, ProtocolImpl.getInstance().onCreatePlan(plan).getRetcode());
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    /** The reminder screen as the plan list opens it for a task without its own record screen. */
    private RemindTaskActivity open(int taskid) {
        // The extras match those a plan-list row sends: time, content, an int taskid, and examid 0
        // for a task without its own record screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RemindTaskActivity.class)
                .putExtra("time", "12:00").putExtra("content", "记录今日三餐")
                .putExtra("taskid", taskid).putExtra("examid", 0);
        controller = Robolectric.buildActivity(RemindTaskActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void fulfillingTheTaskMarksItDoneToday() {
        RemindTaskActivity screen = open(502);
        assertEquals("记录今日三餐", ((TextView) screen.findViewById(R.id.remind_task_taskcontent)).getText().toString());
        screen.findViewById(R.id.remind_task_fulfil).performClick();
        // isFinishing becomes true only after the completion reply has been handled on the main
        // looper and the screen has called finish.
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals("任务已完成", ShadowToast.getTextOfLatestToast());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // The server's record is read back, and the first of today's tasks is expected to have
        // state 3 after completion.
        assertEquals(3, ProtocolImpl.getInstance().getTodayTaskEntity(today).data.data.get(0).state);
    }

    @Test
    public void anUnknownTaskShowsTheServerMessageAndStays() {
        RemindTaskActivity screen = open(999);
        screen.findViewById(R.id.remind_task_fulfil).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("任务不存在"));
        // The screen must stay open after the refusal so the user can still act on it.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void anUnknownTaskClosesTheWaitDialog() {
        RemindTaskActivity screen = open(999);
        screen.findViewById(R.id.remind_task_fulfil).performClick();
        // This is checked right after the click, before any looper idling, while the request is
        // still out and the dialog is up.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        TestSupport.waitUntil(() -> ShadowToast.showedToast("任务不存在"));
        // The same dialog must be dismissed on the failure path, not only when the task completes.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
