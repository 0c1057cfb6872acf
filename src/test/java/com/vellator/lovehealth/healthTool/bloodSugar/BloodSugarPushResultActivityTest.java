package com.vellator.lovehealth.healthTool.bloodSugar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.PushEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.push.PushLogic;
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
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BloodSugarPushResultActivityTest {

    private Application app;
    private ActivityController<BloodSugarPushResultActivity> controller;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        // the push starts a sync; the seed's readings came down before, so the last stored reading is the test's own
        TestSupport.syncedBefore();
        DbOperator.getInstance().clearData();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** A cloud glucose meter's reading arrives as push type 8 (the server sends it as the message content). */
    private BloodSugarPushResultActivity push(String ut, String value, long time) {
        String content = "{\\\"value\\\":\\\"" + value + "\\\",\\\"time\\\":\\\"" + time
                + "\\\",\\\"dname\\\":\\\"云血糖仪\\\",\\\"pic\\\":\\\"\\\"}";
        PushLogic.getInstance().processCustomMessage(app,
                "{\"type\":8,\"id\":\"88\",\"ut\":\"" + ut + "\",\"content\":\"" + content + "\"}", false);
        // in the foreground the message goes to the main screen, which hands it on
        Intent main = shadowOf(app).getNextStartedActivity();
        PushLogic.getInstance().mainGoToPush(app, (PushEntity) main.getSerializableExtra("PushEntity"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BloodSugarPushResultActivity.class.getName(), intent.getComponent().getClassName());
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // a result screen keeps requesting layout: built without idling the looper
        controller = Robolectric.buildActivity(BloodSugarPushResultActivity.class, intent).create().start().resume();
        return controller.get();
    }

    private static String text(BloodSugarPushResultActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Job: a reading pushed by the user's cloud glucose meter opens its result with the meter, time and unit. */
    @Test
    public void pushedReadingShowsResult() {
        long time = 1717400700000L;
        BloodSugarPushResultActivity screen = push("ut-glu-1", "6.4", time);
        assertEquals(screen.getString(R.string.data_from) + "云血糖仪", text(screen, R.id.tv_data_source));
        String minute = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new java.util.Date(time));
        assertEquals(screen.getString(R.string.tool_record_time, minute), text(screen, R.id.tv_time));
        assertEquals("mmol/L", text(screen, R.id.tv_unit));
        assertEquals(screen.getString(R.string.record_memo), text(screen, R.id.tv_memo));
    }

    /** A reading more than 0.5 away from the last stored one asks for a memo; one within 0.5 does not. */
    @Test
    public void fluctuationAsksForMemo() {
        DownItem last = new DownItem();
        last.setType("GLU");
        last.setSource("3");
        last.setTime("2024-06-01 07:00");
        last.setValue("5.0|1|0||0");
        last.setIsUpload(0);
        DbOperator.getInstance().insertUpData(last);

        BloodSugarPushResultActivity far = push("ut-glu-2", "5.6", 1717400700000L);
        assertEquals("您近期的血糖浓度波动有点异常，快去备注下原因吧！", text(far, R.id.tv_memo));
        BloodSugarPushResultActivity near = push("ut-glu-3", "5.4", 1717400760000L);
        assertEquals(near.getString(R.string.record_memo), text(near, R.id.tv_memo));
    }
}
