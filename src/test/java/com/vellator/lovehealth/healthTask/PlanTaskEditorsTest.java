/*
 * Robolectric tests that start from an adopted plan's detail (detail type 2), tap task rows and
 * work the editor each row opens: the diet suggestion for type 4, the memo editor for type 3 and
 * the sport editor for type 2. A last test checks a failed clock change on the measure editor.
 * openMyPlan adopts the plan through ProtocolImpl before opening its detail. tapTask finds a row
 * by task type and returns the intent the detail starts, and start builds that screen and records
 * its controller. The memo test passes the editor's result back to the detail with receiveResult
 * to see the detail react.
 */
package com.vellator.lovehealth.healthTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.entity.UserTaskEntity;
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

/** From my running plan's detail: the diet suggestion and the sport / memo task editors. */
@RunWith(RobolectricTestRunner.class)
public class PlanTaskEditorsTest {

    /**
     * Every screen built through start, destroyed in tearDown.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> c : screens) {
            c.pause().stop().destroy();
        }
    }

    /** My adopted plan's detail (detail type 2), loaded. */
    private NewPlanDetailActivity openMyPlan(String planid) {
        // Adoption must return 0, so each test can open a given plan this way only once.
        PlanDataEntity plan = ProtocolImpl.getInstance().getPlanDetail(planid, 3).getData();
        assertEquals(0, ProtocolImpl.getInstance().onCreatePlan(plan).getRetcode());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewPlanDetailActivity.class)
                .putExtra("detailtype", 2).putExtra("planid", planid);
        NewPlanDetailActivity detail = start(NewPlanDetailActivity.class, intent);
        View content = detail.findViewById(R.id.sv_detail_content);
        TestSupport.waitUntil(() -> content.getVisibility() == View.VISIBLE);
        return detail;
    }

    /**
     * Builds any screen with setup() and records its controller for tearDown.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    /** Taps the task row of the given type and returns the screen it starts. */
    private static Intent tapTask(NewPlanDetailActivity detail, int tasktype) {
        // Rows are scanned in order and the first row of the type is clicked; its position is also
        // passed as the id.
        ListView tasks = detail.findViewById(R.id.lv_detail_task);
        for (int i = 0; i < tasks.getAdapter().getCount(); i++) {
            if (((UserTaskEntity) tasks.getAdapter().getItem(i)).getTasktype() == tasktype) {
                tasks.performItemClick(tasks.getAdapter().getView(i, null, tasks), i, i);
                // The intent the detail starts in answer to the click is returned for the test to
                // check and build.
                return shadowOf(detail).getNextStartedActivity();
            }
        }
        // A missing type fails the test at this point, rather than returning null to the caller.
        throw new AssertionError("no task of type " + tasktype);
    }

    @Test
    public void dietRowShowsThePlansEnergyAndPortions() {
        NewPlanDetailActivity detail = openMyPlan("9002");
        // Plan 9002 has a type 4 row that opens the diet suggestion.
        Intent next = tapTask(detail, 4);
        assertEquals(DietSuggestActivity.class.getName(), next.getComponent().getClassName());

        DietSuggestActivity diet = start(DietSuggestActivity.class, next);
        // The energy line is item_detail_ka formatted with 1800, the plan's energy value.
        assertEquals(diet.getString(R.string.item_detail_ka, "1800"),
                ((TextView) diet.findViewById(R.id.tv_diet_energy)).getText().toString());
        ListView portions = diet.findViewById(R.id.lv_diet);
        // Two portion rows, the first one named 谷薯类.
        assertEquals(2, portions.getAdapter().getCount());
        View first = portions.getAdapter().getView(0, null, portions);
        assertEquals("谷薯类", ((TextView) first.findViewById(R.id.tv_item_diet_name)).getText().toString());
    }

    /** The memo editor turns the reminder off and hands the task back; the detail then offers to save the plan. */
    @Test
    public void memoEditorTurnsTheReminderOffAndTheDetailOffersSaving() {
        NewPlanDetailActivity detail = openMyPlan("9002");
        // The type 3 row of plan 9002 opens the memo editor.
        Intent next = tapTask(detail, 3);
        assertEquals(ModifyMemoActivity.class.getName(), next.getComponent().getClassName());

        ModifyMemoActivity editor = start(ModifyMemoActivity.class, next);
        // The editor shows the task's project name and its 12:00 reminder.
        assertEquals("记录饮食", ((TextView) editor.findViewById(R.id.tv_measure_project_value)).getText().toString());
        assertEquals("12:00", ((TextView) editor.findViewById(R.id.tv_measure_clock_value)).getText().toString());
        // One tap turns the reminder off, because it starts on at 12:00.
        editor.findViewById(R.id.btn_measure_clock).performClick();
        // Saving finishes the editor with code 2 and the edited task in the "data" extra.
        editor.findViewById(R.id.btn_title_right).performClick();

        assertEquals(2, shadowOf(editor).getResultCode());
        Intent result = shadowOf(editor).getResultIntent();
        UserTaskEntity edited = (UserTaskEntity) result.getSerializableExtra("data");
        assertEquals("", edited.getRemindtime());
        // The result is handed back with the same request intent; the detail then treats the plan
        // as changed and offers to save it.
        shadowOf(detail).receiveResult(next, 2, result);
        assertEquals(detail.getString(R.string.save_plan),
                ((TextView) detail.findViewById(R.id.btn_detail_execute)).getText().toString());
    }

    /** The sport task opens the sport editor; a changed time comes back with the task. */
    @Test
    public void sportEditorReturnsTheTaskWithItsReminder() {
        // Plan 9001 holds the type 2 sport task.
        NewPlanDetailActivity detail = openMyPlan("9001");
        Intent next = tapTask(detail, 2);
        assertEquals(ModifySportActivity.class.getName(), next.getComponent().getClassName());

        ModifySportActivity editor = start(ModifySportActivity.class, next);
        assertEquals("健走", ((TextView) editor.findViewById(R.id.tv_measure_project_value)).getText().toString());
        // off, then on again: the reminder is set to the current time
        editor.findViewById(R.id.btn_measure_clock).performClick();
        editor.findViewById(R.id.btn_measure_clock).performClick();
        // The time shown after switching back on is read here, so the check below does not depend
        // on the clock.
        String now = ((TextView) editor.findViewById(R.id.tv_measure_clock_value)).getText().toString();
        editor.findViewById(R.id.btn_title_right).performClick();

        assertEquals(2, shadowOf(editor).getResultCode());
        UserTaskEntity edited = (UserTaskEntity) shadowOf(editor).getResultIntent().getSerializableExtra("data");
        assertNotNull(edited);
        // The returned task carries exactly the time the editor showed.
        assertEquals(now, edited.getRemindtime());
    }

    /** Changing the clock of a task that is not in my plans fails: the wait dialog closes, so the user can try again. */
    @Test
    public void failedClockChangeClosesTheWaitDialog() {
        // This task is taken from the plan detail and never adopted, so the backend reports that
        // it does not exist.
        UserTaskEntity task = ProtocolImpl.getInstance().getPlanDetail("9001", 3).getData().getData().get(0);
        // The measure editor is opened to change the clock of that task.
        ModifyMeasureActivity editor = start(ModifyMeasureActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ModifyMeasureActivity.class)
                        .putExtra("data", task).putExtra("changeClock", true));
        editor.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(() -> "任务不存在fail".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure toast the wait dialog is closed and the editor stays open for another
        // try.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(editor.isFinishing());
    }
}
