/*
 * Robolectric tests for NewPlanDetailActivity in its library mode (detail type 1) and my-plan mode
 * (detail type 2). openLibraryPlan gets the start intent from action2PlanDetail using a throwaway
 * caller, builds the detail from it, and waits until the detail content shows. Joining first shows
 * a wait dialog and then a dialog with an OK button; createdDialog tells the two apart by that
 * button. The tests check the detail's result code and extras and the backend's task list.
 */
package com.vellator.lovehealth.healthTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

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

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewPlanDetailActivityTest {

    private Application app;
    /**
     * Only detail screens are kept and destroyed here; the plain caller activities built in
     * openLibraryPlan are not added.
     */
    private final List<ActivityController<NewPlanDetailActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<NewPlanDetailActivity> c : screens) {
            c.pause().stop().destroy();
        }
    }

    /** The library plan's detail as the plan list opens it (detail type 1), loaded and ready to join. */
    private NewPlanDetailActivity openLibraryPlan(String planid) {
        // A plain Activity serves only as a caller from which to capture the intent the helper
        // starts.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Detail type 1 with the given plan id; the two false flags are passed as the plan list
        // passes them.
        NewPlanDetailActivity.action2PlanDetail(caller, 1, planid, false, false);
        Intent start = shadowOf(caller).getNextStartedActivity();
        ActivityController<NewPlanDetailActivity> controller = Robolectric.buildActivity(NewPlanDetailActivity.class, start).setup();
        screens.add(controller);
        NewPlanDetailActivity detail = controller.get();
        // the content shows once the detail has arrived
        View content = detail.findViewById(R.id.sv_detail_content);
        TestSupport.waitUntil(() -> content.getVisibility() == View.VISIBLE);
        return detail;
    }

    /** Waits for the dialog that reports the plan made (the wait dialog shown while saving has no OK button). */
    private static Dialog createdDialog() {
        // The latest dialog must exist, be showing and have btn_ok. The last condition skips the
        // wait dialog, which is also the latest dialog while saving.
        TestSupport.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void joiningALibraryPlanAdoptsItAndReturnsToTheCaller() {
        NewPlanDetailActivity detail = openLibraryPlan("9001");
        detail.findViewById(R.id.btn_detail_execute).performClick();
        // Tapping OK on the created dialog finishes the detail.
        createdDialog().findViewById(R.id.btn_ok).performClick();

        assertTrue(detail.isFinishing());
        // The caller gets result code 100 with isCreate set to true.
        assertEquals(100, shadowOf(detail).getResultCode());
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("isCreate", false));
        // The adopted plan is now the first task-list entry.
        assertEquals("9001", ProtocolImpl.getInstance().getTaskList().getData().get(0).getPlanid());
    }

    @Test
    public void stoppingMyRunningPlanAfterConfirmingEndsIt() {
        PlanDataEntity plan = ProtocolImpl.getInstance().getPlanDetail("9001", 3).getData();
        // The plan is adopted directly through ProtocolImpl, which returns retcode 0, so the
        // detail opens on a plan already running.
        assertEquals(0, ProtocolImpl.getInstance().onCreatePlan(plan).getRetcode());
        // my plan's detail as the Mine tab opens it (detail type 2)
        Intent intent = new Intent(app, NewPlanDetailActivity.class).putExtra("detailtype", 2).putExtra("planid", "9001");
        ActivityController<NewPlanDetailActivity> controller = Robolectric.buildActivity(NewPlanDetailActivity.class, intent).setup();
        screens.add(controller);
        NewPlanDetailActivity detail = controller.get();
        View content = detail.findViewById(R.id.sv_detail_content);
        TestSupport.waitUntil(() -> content.getVisibility() == View.VISIBLE);

        // On a running plan, the execute button asks whether to stop the plan instead of adopting
        // it.
        detail.findViewById(R.id.btn_detail_execute).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // the button that reads OK (the dialog passes it as its cancel button) confirms the stop
        Button ok = confirm.findViewById(R.id.btn_cancel);
        // Checking the label makes the test fail if the OK and cancel roles are ever swapped.
        assertEquals(detail.getString(R.string.str_ok), ok.getText().toString());
        ok.performClick();
        TestSupport.waitUntil(detail::isFinishing);
        // Stopping finishes with result code 111 and leaves the task list empty.
        assertEquals(111, shadowOf(detail).getResultCode());
        assertTrue(ProtocolImpl.getInstance().getTaskList().getData().isEmpty());
    }

    @Test
    public void joiningAPlanAlreadyRunningIsRefused() {
        NewPlanDetailActivity first = openLibraryPlan("9001");
        first.findViewById(R.id.btn_detail_execute).performClick();
        // Waiting for the created dialog makes sure the first adoption has finished before the
        // second attempt.
        createdDialog();

        // A second detail of the same plan; its join is refused with a toast, and it stays open.
        NewPlanDetailActivity again = openLibraryPlan("9001");
        again.findViewById(R.id.btn_detail_execute).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("您已制定该计划"));
        assertFalse(again.isFinishing());
    }
}
