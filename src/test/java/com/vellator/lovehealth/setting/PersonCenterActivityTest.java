/*
 * Tests the settings screen's health task reminder toggle. Turning it off asks for confirmation in
 * an AlertDialog that answer() clicks through, while turning it on asks nothing; APPCache holds
 * the reminder flag that the toggle reflects. reminderSet() reports whether the reminder's alarm
 * is scheduled, so the second test can check that refusing the switch-off leaves the alarm in
 * place.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.ToggleButton;

import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.util.APPCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;
import com.vellator.lovehealth.util.AlarmUtil;

import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    private static void answer(int button) {
        // Only the most recent AlertDialog is used, so answer() must follow the click that opened
        // it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getWindow().getDecorView().findViewById(button).performClick();
    }

    @Test
    public void healthTaskReminderIsTurnedOffOnlyWhenConfirmed() {
        APPCache.getInstance().setIsAlertHealthTask(true);
        ActivityController<PersonCenterActivity> controller = Robolectric.buildActivity(PersonCenterActivity.class).setup();
        ToggleButton reminder = controller.get().findViewById(R.id.helth_task_alert_btn);
        assertTrue(reminder.isChecked());

        // "取消" keeps the reminder on
        reminder.performClick();
        // As the comments above state, btn_ok carries the keep-on choice here, so both the toggle
        // and the cached flag stay on.
        answer(R.id.btn_ok);
        assertTrue(reminder.isChecked());
        assertTrue(APPCache.getInstance().getIsAlertHealthTask());

        // "确定" turns it off
        reminder.performClick();
        // btn_cancel carries the turn-off choice, which clears both the toggle and the cached
        // flag.
        answer(R.id.btn_cancel);
        assertFalse(reminder.isChecked());
        assertFalse(APPCache.getInstance().getIsAlertHealthTask());

        // on again at once, with no question
        reminder.performClick();
        // Switching back on shows no dialog, so the flag is set without a call to answer().
        assertTrue(APPCache.getInstance().getIsAlertHealthTask());
        controller.pause().stop().destroy();
    }

    /** Whether the reminder's alarm is set, once the alarm job has run. */
    private static boolean reminderSet() {
        // Idling first lets the posted alarm job run before the scheduled alarms are read; an
        // alarm matches by the action of its saved intent.
        shadowOf(Looper.getMainLooper()).idle();
        AlarmManager am = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        return shadowOf(am).getScheduledAlarms().stream()
                .anyMatch(a -> "vellatorAlarmReceiver".equals(shadowOf(a.operation).getSavedIntent().getAction()));
    }

    /** Keeping the reminder on ("取消") keeps its alarm set. */
    @Test
    public void keepingTheReminderOnKeepsItsAlarm() {
        APPCache.getInstance().setIsAlertHealthTask(true);
        AlarmClockEntity.Data task = new AlarmClockEntity.Data();
        task.taskId = "7";
        task.repeatMode = "1";
        task.startTime = "2099-01-01";
        task.doTime = "1";
        task.alarmClockTime = "08:00";
        AlarmClockEntity alarms = new AlarmClockEntity();
        alarms.data = Collections.singletonList(task);
        // One task is passed to updateAlarms so that a reminder alarm exists before the screen
        // opens, and the assertion confirms it.
        AlarmUtil.getAlarmUtil().updateAlarms(alarms);
        assertTrue(reminderSet());

        ActivityController<PersonCenterActivity> controller = Robolectric.buildActivity(PersonCenterActivity.class).setup();
        controller.get().findViewById(R.id.helth_task_alert_btn).performClick();
        answer(R.id.btn_ok);
        // The alarm must still be scheduled after the reminder was kept on.
        assertTrue(reminderSet());
        controller.pause().stop().destroy();
    }
}
