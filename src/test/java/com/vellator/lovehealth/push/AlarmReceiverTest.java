/*
 * Tests the alarm broadcast receiver: a library plan is adopted, the user's alarms are fetched and
 * cached, and the alarm broadcast is sent with an alarm as JSON. A due alarm for a cached task
 * while signed in opens the reminder; an alarm that is not due, has another task id or arrives
 * while signed out starts nothing. setUp waits for the shared executor to drain so earlier tests
 * cannot overwrite the alarm cache mid-test, and every activity controller a test builds is added
 * to screens and torn down in tearDown.
 */
package com.vellator.lovehealth.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;
import android.xutil.ThreadUtil;

import com.google.gson.Gson;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.AlarmClockEntity;
import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.controller.AlarmClockLogic;
import com.vellator.lovehealth.main.observer.AlarmClockObserver;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {

    private Application app;

    /**
     * Controllers built by a test, all destroyed in tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() throws InterruptedException {
        // Background tasks that earlier tests left running (SplashActivity, login, push and the plan screens all
        // fetch the alarm list) write the alarm cache when they end; they finish before this test's state is set.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) ThreadUtil.getExecutor();
        // Polls every 20 ms for at most 10 s; if the executor is still busy then, the test goes on
        // anyway.
        long end = System.currentTimeMillis() + 10000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    /** Adopts library plan planid and lets the app fetch and cache the user's alarms; returns the plan's alarm. */
    private AlarmClockEntity.Data adoptAndCacheAlarm(String planid) {
        // The plan's detail is fetched and sent back as a new plan, which adopts it for the
        // signed-in user.
        PlanDataEntity plan = ProtocolImpl.getInstance().getPlanDetail(planid, 3).getData();
        assertEquals(0, ProtocolImpl.getInstance().onCreatePlan(plan).getRetcode());
        AtomicBoolean fetched = new AtomicBoolean();
        // Only a successful fetch sets the flag, so a failed fetch leaves the wait below unmet.
        AlarmClockLogic.getInstance().addObserver(new AlarmClockObserver() {
            @Override
            public void OnAlarmClockFail(int retcode, String message) {
            }

            @Override
            public void OnAlarmClockSuccess(AlarmClockEntity result) {
                fetched.set(true);
            }
        });
        AlarmClockLogic.getInstance().onAlarmClockDetail(app);
        TestSupport.waitUntil(fetched::get);
        // The first cached alarm is taken as the plan's; the taskId check proves it, with the
        // numeric task id compared as a string.
        AlarmClockEntity.Data alarm = HealthApplication.mUserCache.getAlarms().data.get(0);
        assertEquals(plan.getTask().getTaskid() + "", alarm.taskId);
        return alarm;
    }

    /** Sends the broadcast the alarm job sets, with the alarm as its item. */
    private void ring(AlarmClockEntity.Data alarm) {
        // The alarm travels as Gson JSON in the "item" extra, as the receiver reads it.
        app.sendBroadcast(new Intent("vellatorAlarmReceiver").putExtra("item", new Gson().toJson(alarm)));
        // The condition is already true, so the call serves only for whatever pending work
        // waitUntil runs before it returns.
        TestSupport.waitUntil(() -> true);
    }

    @Test
    public void dueAlarmOpensTheReminderAndOkCompletesTheTask() {
        AlarmClockEntity.Data alarm = adoptAndCacheAlarm("9002");
        // Setting the alarm to the current minute makes it due: at 08:15 it reads "08:15".
        alarm.alarmClockTime = new SimpleDateFormat("HH:mm").format(new Date());
        ring(alarm);

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(AlarmActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<AlarmActivity> controller = Robolectric.buildActivity(AlarmActivity.class, next).setup();
        screens.add(controller);
        AlarmActivity reminder = controller.get();
        // The reminder shows the hint of the plan's task.
        assertEquals("记录饮食", ((TextView) reminder.findViewById(R.id.alarm_hint)).getText().toString());
        reminder.findViewById(R.id.alarm_ok_btn).performClick();
        // OK completes the task, closes the reminder and starts the main screen.
        TestSupport.waitUntil(reminder::isFinishing);

        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // the completion is sent in the background after the reminder closes
        TestSupport.waitUntil(() -> ProtocolImpl.getInstance().getTodayTaskEntity(today).data.data.get(0).state == 3);
    }

    @Test
    public void alarmNotDueOrOfAnotherTaskOrSignedOutShowsNothing() {
        AlarmClockEntity.Data alarm = adoptAndCacheAlarm("9002");
        // One hour ahead, so the minutes never match now: at 08:15 it reads "09:15", and at 23:30
        // it reads "00:30".
        alarm.alarmClockTime = new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + 3600000L));
        ring(alarm);
        assertNull(shadowOf(app).getNextStartedActivity());

        alarm.alarmClockTime = new SimpleDateFormat("HH:mm").format(new Date());
        // The time is due again but task 999 is not among the cached alarms.
        alarm.taskId = "999";
        ring(alarm);
        assertNull(shadowOf(app).getNextStartedActivity());

        // The cached task id is restored, so only the sign-out below keeps the reminder from
        // opening.
        alarm.taskId = HealthApplication.mUserCache.getAlarms().data.get(0).taskId;
        HealthApplication.mUserCache.setLogined(false);
        ring(alarm);
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
