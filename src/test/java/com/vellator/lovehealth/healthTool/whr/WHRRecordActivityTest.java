/*
 * Robolectric tests of recording the waist-to-hip ratio and of grading it. type fills waist and
 * hip on a fresh record screen and presses save, leaving the outcome in the toast, the store and
 * the started intent. grade opens the result screen through action2WhrResult with a ratio given in
 * percent and returns its bubble text. The demo user is a man, and gradesBySex switches the cached
 * sex to 2 to check the women's limit.
 */
package com.vellator.lovehealth.healthTool.whr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WHRRecordActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        // the demo user is a man
        TestSupport.loginDemoUser();
        // The store is cleared after login, so each count and check below sees only WHR records
        // made in the test.
        DbOperator.getInstance().clearData();
    }

    private WHRRecordActivity type(String waist, String hip) {
        // A new screen on every call means both fields start empty and no earlier toast or save
        // carries over.
        WHRRecordActivity activity = Robolectric.buildActivity(WHRRecordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_value)).setText(waist);
        ((TextView) activity.findViewById(R.id.et_value_hip)).setText(hip);
        activity.findViewById(R.id.btn_save).performClick();
        return activity;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String grade(double percent) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The ratio goes in as a percent, 89 meaning 0.89, with a fixed time and empty notes.
        WhrResultActivity.action2WhrResult(from, percent, "2024-05-01 08:00", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The screen is taken to resume and its tvBubble field is read directly for the grade
        // text.
        return Robolectric.buildActivity(WhrResultActivity.class, intent).create().start().resume().get()
                .tvBubble.getText().toString();
    }

    /** Job: record waist and hip; the ratio is stored, uploaded, and the result screen grades it. */
    @Test
    public void recordsRatioAndShowsGrade() {
        // A waist of 95 over a hip of 100 gives 0.95, which is stored as 95.0 percent.
        WHRRecordActivity activity = type("95", "100");
        // uploaded (nothing left to send), with the demo user's three readings brought down by the same sync
        TestSupport.waitUntil(() -> DbOperator.getInstance().getUploadData().isEmpty());
        List<DownItem> stored = DbOperator.getInstance().getAllByType("WHR");
        assertEquals(4, stored.size());
        // The assertion expects the newly saved record at index 0, ahead of the synced ones.
        String value = stored.get(0).getValue();
        // ratio in percent, waist, hip, 3 = abnormal
        assertTrue(value, value.startsWith("95.0|95|100|3|"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WhrResultActivity.class.getName(), next.getComponent().getClassName());
        WhrResultActivity result = Robolectric.buildActivity(WhrResultActivity.class, next)
                .create().start().resume().get();
        // 0.95 is above the 0.90 limit for men
        assertEquals(text(R.string.str_whr_item2), result.tvBubble.getText().toString());
    }

    /** Each field is checked in turn: empty, below 50, above 210; nothing is stored. */
    @Test
    public void refusesValuesOutOfRange() {
        // Each case breaks one field and keeps the other valid (hip 100, waist 80), so the toast
        // must name the field at fault; waist is checked first.
        type("", "100");
        assertEquals("腰围数据不能为空", ShadowToast.getTextOfLatestToast());
        type("49", "100");
        assertEquals("腰围数据不能低于50", ShadowToast.getTextOfLatestToast());
        type("80", "");
        assertEquals("臀围数据不能为空", ShadowToast.getTextOfLatestToast());
        type("80", "211");
        assertEquals("臀围数据不能超过210", ShadowToast.getTextOfLatestToast());
        // None of the four refused saves may leave a WHR record.
        assertTrue(DbOperator.getInstance().getAllByType("WHR").isEmpty());
    }

    /** The limit is 0.90 for men and 0.85 for women. */
    @Test
    public void gradesBySex() {
        // 89 is below the men's limit of 90 and 90 is not, so 90 itself already grades as item2.
        assertEquals(text(R.string.str_whr_item1), grade(89));
        assertEquals(text(R.string.str_whr_item2), grade(90));
        // The sex is set on the shared user cache; with 2 the limit is 85, so 86 grades as item2.
        HealthApplication.mUserCache.setSex(2);
        assertEquals(text(R.string.str_whr_item2), grade(86));
    }
}
