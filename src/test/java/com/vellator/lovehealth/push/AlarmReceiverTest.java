package com.vellator.lovehealth.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
    }

    /** Adopts library plan planid and lets the app fetch and cache the user's alarms; returns the plan's alarm. */
    private AlarmClockEntity.Data adoptAndCacheAlarm(String planid) {
        PlanDataEntity plan = ProtocolImpl.getInstance().getPlanDetail(planid, 3).getData();
        assertEquals(0, ProtocolImpl.getInstance().onCreatePlan(plan).getRetcode());
        AlarmClockLogic.getInstance().onAlarmClockDetail(app);
        TestSupport.waitUntil(() -> HealthApplication.mUserCache.getAlarms().data != null);
        return HealthApplication.mUserCache.getAlarms().data.get(0);
    }

    /** Sends the broadcast the alarm job sets, with the alarm as its item. */
    private void ring(AlarmClockEntity.Data alarm) {
        app.sendBroadcast(new Intent("vellatorAlarmReceiver").putExtra("item", new Gson().toJson(alarm)));
        TestSupport.waitUntil(() -> true);
    }

    @Test
    public void dueAlarmOpensTheReminderAndOkCompletesTheTask() {
        AlarmClockEntity.Data alarm = adoptAndCacheAlarm("9002");
        alarm.alarmClockTime = new SimpleDateFormat("HH:mm").format(new Date());
        ring(alarm);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), next.getComponent().getClassName());
        AlarmActivity reminder = Robolectric.buildActivity(AlarmActivity.class, next).setup().get();
        assertEquals("记录饮食", ((TextView) reminder.findViewById(R.id.alarm_hint)).getText().toString());
        reminder.findViewById(R.id.alarm_ok_btn).performClick();
        TestSupport.waitUntil(reminder::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertEquals(1, ProtocolImpl.getInstance().getTodayTaskEntity(today).data.data.get(0).state);
    }

    @Test
    public void alarmNotDueOrOfAnotherTaskOrSignedOutShowsNothing() {
        AlarmClockEntity.Data alarm = adoptAndCacheAlarm("9002");
        alarm.alarmClockTime = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 3600000L));
        ring(alarm);
        assertNull(shadowOf(app).getNextStartedActivity());

        alarm.alarmClockTime = new SimpleDateFormat("HH:mm").format(new Date());
        alarm.taskId = "999";
        ring(alarm);
        assertNull(shadowOf(app).getNextStartedActivity());

        alarm.taskId = HealthApplication.mUserCache.getAlarms().data.get(0).taskId;
        HealthApplication.mUserCache.setLogined(false);
        ring(alarm);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
