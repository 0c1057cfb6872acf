/*
 * Robolectric tests for HealthTaskActivity opened on a report's recommended plans, and for
 * HealthTaskFragment surviving recreation. openReportPlans builds the intent the way the report
 * analysis does, with a report id and fixed flags. Adopting through the screen changes the task
 * list that ProtocolImpl.getInstance() reports, and the tests read that list to check what was
 * adopted. Every controller is kept in screens and destroyed in tearDown.
 */
package com.vellator.lovehealth.healthTask;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HealthTaskActivityTest {

    /**
     * Every controller built here, including the second report screen in the first test, so
     * tearDown destroys them all.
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

    /** The report-plans screen, as the report analysis opens it. */
    private HealthTaskActivity openReportPlans(String rptId) {
        // Only rptId varies between calls; the type, child_type, isCustom and isPerform extras are
        // fixed for this entry point.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthTaskActivity.class)
                .putExtra("rptId", rptId).putExtra("type", 1).putExtra("child_type", 0)
                .putExtra("isCustom", true).putExtra("isPerform", true);
        ActivityController<HealthTaskActivity> controller = Robolectric.buildActivity(HealthTaskActivity.class, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void reportPlans_areAdoptedAllAtOnceThenListedAsMyPlans() {
        HealthTaskActivity activity = openReportPlans("9001");
        ListView list = activity.findViewById(R.id.lv_task);
        // Report 9001 recommends two plans in the test backend.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        // Before adoption the custom bar is shown and the title uses the custom-plan string.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_custom).getVisibility());
        assertEquals(activity.getString(R.string.title_cusome_plan),
                ((TextView) activity.findViewById(R.id.text_title_center)).getText().toString());

        // The custom button adopts every listed plan in one request; the success toast marks that
        // it has finished.
        activity.findViewById(R.id.btn_custom).performClick();
        TestSupport.waitUntil(() -> "计划执行成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_custom).getVisibility());
        // One task-list entry per adopted plan: 2 plans give 2 entries.
        assertEquals(2, ProtocolImpl.getInstance().getTaskList().getData().size());

        // the list reloads as "my plans" after the pull-to-refresh delay
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitUntil(() -> activity.getString(R.string.title_my_plan)
                .equals(((TextView) activity.findViewById(R.id.text_title_center)).getText().toString()));
        // The reloaded list, now showing my plans, still has the same two entries.
        assertEquals(2, list.getAdapter().getCount());

        // once adopted, the report's plans can't be adopted again
        HealthTaskActivity again = openReportPlans("9001");
        TestSupport.waitUntil(() -> again.findViewById(R.id.rl_custom).getVisibility() == View.VISIBLE);
        // The bar shows again, but its button is no longer clickable because the plans are already
        // in the task list.
        assertEquals(false, again.findViewById(R.id.btn_custom).isClickable());
    }

    @Test
    public void reportWithoutPlans_showsTheRetryPrompt() {
        // An id with no plans in the backend leads to the "no recommended plans" toast.
        HealthTaskActivity activity = openReportPlans("no-such-report");
        TestSupport.waitUntil(() -> "该报告暂无推荐计划".equals(ShadowToast.getTextOfLatestToast()));
        // The hint changes to the tap-to-retry text, and the custom bar stays hidden.
        assertEquals(activity.getString(R.string.req_fail_click_refresh),
                ((TextView) activity.findViewById(R.id.hint_txt)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_custom).getVisibility());
    }

    /** My plans' task list, recreated by the system (as on rotation), still shows the plans it was given. */
    @Test
    public void taskListKeepsItsPlansWhenRecreated() {
        // The plan is read straight from ProtocolImpl, without going through a screen, to give the
        // fragment one plan.
        ArrayList<PlanDataEntity> plans = new ArrayList<>();
        plans.add(ProtocolImpl.getInstance().getPlanDetail("9001", 3).getData());
        // A bare FragmentActivity hosts the fragment. commitNow adds it at once, so its view
        // exists before recreate.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(controller);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, HealthTaskFragment.newInstance(plans), "tasks").commitNow();

        // recreate destroys and rebuilds the activity. The fragment comes back from saved state
        // rather than from another newInstance call, so its plans must be carried through what it
        // saved.
        controller.recreate();
        // After recreate, controller.get() returns the new activity, and the tag finds the
        // restored fragment.
        View tasks = controller.get().getSupportFragmentManager().findFragmentByTag("tasks").getView();
        // With its one plan restored, the empty-list view stays hidden and the list has one row.
        assertEquals(View.GONE, tasks.findViewById(R.id.ll_detail_notask).getVisibility());
        assertEquals(1, ((ListView) tasks.findViewById(R.id.lv_task)).getAdapter().getCount());
    }
}
