/*
 * Robolectric tests for the doctor service history screen. Before each test, TestSupport prepares
 * the backend and logs in the demo user. One test loads the list, taps evaluate on its single row
 * and checks that the rating screen is started for a result with group 301. It then closes the
 * consultation through ProtocolImpl and feeds result code 20 back, so the list reloads as rated.
 * The other test builds a type 13 push, confirms it in the push dialog and follows the intent it
 * starts into the history screen. Both tests read the first row's state label through the state
 * helper.
 */
package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PushEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.JsonUtil;
import com.vellator.lovehealth.push.PushActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DoctorServiceHistoryActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * Inflates row 0 straight from the adapter rather than from the laid-out list, so it works
     * before any layout pass. It assumes the adapter holds at least one row, which each caller
     * waits for first.
     */
    private static String state(ListView list) {
        View row = list.getAdapter().getView(0, null, list);
        return ((TextView) row.findViewById(R.id.tv_service_state)).getText().toString();
    }

    /** Job: the service history lists the user's consultation unrated; evaluate opens the rating; once rated it reloads rated. */
    @Test
    public void historyListsConsultationAndReloadsAfterRating() {
        ActivityController<DoctorServiceHistoryActivity> controller = Robolectric.buildActivity(DoctorServiceHistoryActivity.class).setup();
        DoctorServiceHistoryActivity history = controller.get();
        ListView list = history.findViewById(R.id.listView);
        // The list loads asynchronously, so the test polls until the single consultation has
        // arrived before reading its row.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("未评价", state(list));

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_evaluate).performClick();
        ShadowActivity.IntentForResult evaluate = shadowOf(history).getNextStartedActivityForResult();
        assertEquals(EvaluationActivity.class.getName(), evaluate.intent.getComponent().getClassName());
        assertEquals(301, evaluate.intent.getIntExtra("groupId", 0));

        // The consultation is rated (as EvaluationActivity sends it), and the rating screen answers 20.
        ProtocolImpl.getInstance().getConsultSolve(501, "", "5", "1", 301, 7001, "");
        // The result is delivered only after the server-side state has changed, so the reload that
        // result code 20 triggers sees the rated consultation.
        shadowOf(history).receiveResult(evaluate.intent, 20, new Intent());
        TestSupport.waitUntil(() -> "已评价".equals(state(list)));
        controller.pause().stop().destroy();
    }

    /** Job: a service push (type 13) opens the service history from the push dialog, which lists the consultation. */
    @Test
    public void servicePushOpensHistory() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        PushEntity entity = JsonUtil.parse("{\"type\":13,\"id\":\"301\",\"ut\":\"u13\",\"content\":\"您的服务已结束\"}", PushEntity.class);
        PushActivity.startPushActivity(app, entity);
        // The push dialog is built from the intent that startPushActivity queued on the
        // application, so it receives the push entity's extras as sent.
        ActivityController<PushActivity> dialog = Robolectric.buildActivity(PushActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        dialog.get().findViewById(R.id.btn_ok).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(DoctorServiceHistoryActivity.class.getName(), open.getComponent().getClassName());
        // The push id reaches the history screen as the string extra serviceId, not as an int.
        assertEquals("301", open.getStringExtra("serviceId"));

        ActivityController<DoctorServiceHistoryActivity> controller = Robolectric.buildActivity(DoctorServiceHistoryActivity.class, open).setup();
        ListView list = controller.get().findViewById(R.id.listView);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("未评价", state(list));
        controller.pause().stop().destroy();
        dialog.pause().stop().destroy();
    }
}
