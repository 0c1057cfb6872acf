/*
 * Follows the user from the report introduction to the personalised report screen and checks the
 * text it builds from the demo user's reports. The introduction's select button must start
 * PersonalityCustomizationHealthReportActivity. That intent is then replayed to build the screen,
 * whose root view is a single TextView filled once the backend answers.
 */
package com.sydevex.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydevex.report.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PersonalityCustomizationHealthReportActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** Job: from the report introduction the user opens the personalised report, drawn from the user's reports. */
    @Test
    public void introduction_opensPersonalisedReport() {
        ActivityController<ReportIntroduceActivity> intro = Robolectric.buildActivity(ReportIntroduceActivity.class).setup();
        intro.get().findViewById(R.id.btn_select).performClick();
        Intent next = shadowOf(intro.get()).getNextStartedActivity();
        // Only the target class of the started intent is checked here; the same intent is reused
        // unchanged to build the next screen.
        assertEquals(PersonalityCustomizationHealthReportActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<PersonalityCustomizationHealthReportActivity> report =
                Robolectric.buildActivity(PersonalityCustomizationHealthReportActivity.class, next).setup();
        ViewGroup frame = report.get().findViewById(android.R.id.content);
        TextView content = (TextView) frame.getChildAt(0);
        // The text starts empty and is filled after the request returns, so the test waits for any
        // text before reading it.
        TestSupport.waitUntil(() -> content.getText().length() > 0);
        String text = content.getText().toString();
        // The expected sentence ties the screen to the backend's data: one report, dated
        // 2023-06-12, with the same title the PDF test uses.
        assertTrue(text, text.startsWith("您共有1份报告，最近一份：2023-06-12 2023年度健康体检报告。"));
        assertTrue(text, text.contains("需要关注：总胆固醇偏高、空腹血糖偏低、尿蛋白异常。建议3个月后复查血脂四项。"));
        report.pause().stop().destroy();
        intro.pause().stop().destroy();
    }
}
