/*
 * Robolectric tests of the health risk screen. Both share the backend setup, and only the first
 * signs in the demo user. The signed-in test waits for two recommended evaluations, checks which
 * sections show, then checks the report name and its three labels. It then clicks an evaluation
 * and inspects the web page intent. The signed-out test expects the refusal toast and the retry
 * view instead of the no-risk view.
 */
package com.vellator.lovehealth.main.healthrisk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The health risk page: the user's risks and the recommended evaluations. */
@RunWith(RobolectricTestRunner.class)
public class HealthRiskActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Sign-in is left to each test so that the refused case can run signed out.
        TestSupport.backend();
    }

    /**
     * The demo user (BMI in range) has no body risk: the evaluations show, and one opens its page; the latest report
     * shows with a label for each item out of its limits.
     */
    @Test
    public void showsEvaluations_andOpensOne() {
        TestSupport.loginDemoUser();
        ActivityController<HealthRiskActivity> controller = Robolectric.buildActivity(HealthRiskActivity.class).setup();
        HealthRiskActivity activity = controller.get();
        ListView evaluations = activity.findViewById(R.id.lv_risk_evaluation);
        // Two evaluations show the data has arrived. The visibility checks then expect the
        // evaluations and the report shown and the risk record hidden.
        TestSupport.waitUntil(() -> evaluations.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_risk_evaluation).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ll_risk_record).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_risk_report).getVisibility());
        assertEquals("2023年度健康体检报告", ((TextView) activity.findViewById(R.id.tv_risk_report_name)).getText().toString());
        ViewGroup labels = activity.findViewById(R.id.risk_label);
        // One label per item out of its limits gives three here. The first label is the high total
        // cholesterol one.
        assertEquals(3, labels.getChildCount());
        assertEquals("总胆固醇偏高", ((TextView) labels.getChildAt(0)).getText().toString());

        shadowOf(app).clearNextStartedActivities();
        // Position 1 is the sleep evaluation. Its intent is read without a wait, so the start must
        // happen within the click.
        evaluations.performItemClick(null, 1, 1);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(EvaluationWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.service.example/h5/eval/sleep", page.getStringExtra("url"));
        // The default of true makes this check strict: the extra must be present and set to false.
        assertFalse(page.getBooleanExtra("isMyEva", true));
        controller.pause().stop().destroy();
    }

    /** Signed out the request is refused: its message and the retry view show. */
    @Test
    public void refusedRequest_showsRetryView() {
        ActivityController<HealthRiskActivity> controller = Robolectric.buildActivity(HealthRiskActivity.class).setup();
        // The toast signals the refusal. The two visibility checks then tell the retry view apart
        // from an empty result.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_risk_no_network).getVisibility());
        assertEquals(View.GONE, controller.get().findViewById(R.id.ll_risk_no_risk).getVisibility());
        controller.pause().stop().destroy();
    }
}
