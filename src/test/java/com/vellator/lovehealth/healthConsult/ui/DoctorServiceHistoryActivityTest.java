package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DoctorServiceHistoryActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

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
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("未评价", state(list));

        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_evaluate).performClick();
        ShadowActivity.IntentForResult evaluate = shadowOf(history).getNextStartedActivityForResult();
        assertEquals(EvaluationActivity.class.getName(), evaluate.intent.getComponent().getClassName());
        assertEquals(301, evaluate.intent.getIntExtra("groupId", 0));

        // The consultation is rated (as EvaluationActivity sends it), and the rating screen answers 20.
        ProtocolImpl.getInstance().getConsultSolve(501, "", "5", "1", 301, 7001, "");
        shadowOf(history).receiveResult(evaluate.intent, 20, new Intent());
        TestSupport.waitUntil(() -> "已评价".equals(state(list)));
        controller.pause().stop().destroy();
    }
}
