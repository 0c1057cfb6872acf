/*
 * Robolectric tests for adopting a plan through CreatePlanLogic and for changing an adopted task's
 * reminder on ModifyClockActivity. adoptPlan registers an observer, starts the adoption, waits for
 * the callback and unregisters, then returns the reported retcode. The clock tests adopt plan 9001
 * first, so the task list holds a task. They open the screen with that task, press the title-right
 * save button, and then check the task and the alarm list in the backend. Each test calls
 * adoptPlan expecting 0, so each relies on setUp providing a backend where plan 9001 has not been
 * adopted.
 */
package com.vellator.lovehealth.healthTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.entity.UserTaskEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTask.controller.CreatePlanLogic;
import com.vellator.lovehealth.healthTask.observer.CreatePlanObserver;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class ModifyClockActivityTest {

    /**
     * Every controller built here, destroyed in tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    /** Adopts library plan 9001 through CreatePlanLogic and returns the retcode it reports. */
    private int adoptPlan() {
        // Integer.MIN_VALUE means no callback yet. A real retcode equal to it could not be told
        // apart from no callback.
        final AtomicInteger code = new AtomicInteger(Integer.MIN_VALUE);
        CreatePlanObserver observer = (retcode, message) -> code.set(retcode);
        // The observer is registered before onCreatePlan so the callback cannot arrive before
        // anyone listens.
        CreatePlanLogic.getInstance().addObserver(observer);
        PlanDataEntity plan = ProtocolImpl.getInstance().getPlanDetail("9001", 3).getData();
        CreatePlanLogic.getInstance().onCreatePlan(plan);
        TestSupport.waitUntil(() -> code.get() != Integer.MIN_VALUE);
        // Removing the observer stops observers piling up on the singleton; a leftover one would
        // keep writing into this call's counter during later adoptions.
        CreatePlanLogic.getInstance().removeObserver(observer);
        return code.get();
    }

    @Test
    public void adoptingTwice_isRefused() {
        // The first adoption of 9001 succeeds with 0; the second is refused with any non-zero
        // code.
        assertEquals(0, adoptPlan());
        assertTrue(adoptPlan() != 0);
    }

    /** The task's reminder screen, opened to change its clock. */
    private ModifyClockActivity openClock(UserTaskEntity task) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyClockActivity.class);
        // The task travels as the "data" extra; changeClock asks the screen to change the clock of
        // an existing task.
        intent.putExtra("data", task);
        intent.putExtra("changeClock", true);
        ActivityController<ModifyClockActivity> controller = Robolectric.buildActivity(ModifyClockActivity.class, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void changeClock_sendsTheTaskIdAndMovesTheAlarm() {
        assertEquals(0, adoptPlan());
        // The first task-list entry is the plan that was just adopted.
        UserTaskEntity task = ProtocolImpl.getInstance().getTaskList().getData().get(0).getTask();
        ModifyClockActivity activity = openClock(task);
        ((TextView) activity.findViewById(R.id.tv_clock_clock_value)).setText("08:15");
        activity.findViewById(R.id.btn_title_right).performClick();
        // Saving is asynchronous, so the test waits for the screen to finish.
        TestSupport.waitUntil(activity::isFinishing);
        // The screen finishes with result code 2.
        assertEquals(2, shadowOf(activity).getResultCode());
        AlarmClockEntity alarms = ProtocolImpl.getInstance().getAlarmClockList();
        // One alarm exists, holding the task's id 501 and the new time.
        assertEquals(1, alarms.data.size());
        assertEquals("501", alarms.data.get(0).taskId);
        assertEquals("08:15", alarms.data.get(0).alarmClockTime);
    }

    @Test
    public void alarmToggle_switchesTheAlarmOff() {
        assertEquals(0, adoptPlan());
        UserTaskEntity task = ProtocolImpl.getInstance().getTaskList().getData().get(0).getTask();
        // The adopted task starts with a 07:30 reminder.
        assertEquals("07:30", task.getRemindtime());
        ModifyClockActivity activity = openClock(task);
        // The toggle turns the reminder off by clearing the shown time to an empty string.
        activity.findViewById(R.id.btn_clock_clock).performClick();
        assertEquals("", ((TextView) activity.findViewById(R.id.tv_clock_clock_value)).getText().toString());
        activity.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(activity::isFinishing);
        // Saving stores the empty reminder on the task and leaves no alarm.
        assertEquals("", ProtocolImpl.getInstance().getTaskList().getData().get(0).getTask().getRemindtime());
        assertTrue(ProtocolImpl.getInstance().getAlarmClockList().data.isEmpty());
    }

    /** A task that is no longer in my plans: the change fails, the wait dialog closes and the screen stays. */
    @Test
    public void failedClockChangeClosesTheWaitDialog() {
        // This task comes from the plan's detail, not from the task list, so the backend has no
        // such task to change.
        UserTaskEntity task = ProtocolImpl.getInstance().getPlanDetail("9001", 3).getData().getData().get(0);
        ModifyClockActivity activity = openClock(task);
        activity.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(() -> "任务不存在fail".equals(ShadowToast.getTextOfLatestToast()));
        // The latest dialog is the wait dialog shown while saving; after the failure toast it must
        // be closed, and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
    }
}
