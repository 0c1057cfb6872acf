package com.vellator.lovehealth.healthTool.bloodSugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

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
public class BloodSugarRecordActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
    }

    private BloodSugarRecordActivity type(String value) {
        BloodSugarRecordActivity activity = Robolectric.buildActivity(BloodSugarRecordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_value)).setText(value);
        activity.findViewById(R.id.btn_save).performClick();
        return activity;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static BloodSugarResultActivity result(String slot, double value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BloodSugarResultActivity.class)
                .putExtra("type", slot).putExtra("value", value).putExtra("time", "2024-05-01 08:00").putExtra("notes", "");
        return Robolectric.buildActivity(BloodSugarResultActivity.class, intent).create().start().resume().get();
    }

    /** Job: record a glucose reading by hand; it is stored, uploaded, and the result screen grades it. */
    @Test
    public void recordsReadingAndShowsGrade() {
        BloodSugarRecordActivity activity = type("5.0");
        // uploaded (nothing left to send), with the demo user's five readings brought down by the same sync
        TestSupport.waitUntil(() -> DbOperator.getInstance().getUploadData().isEmpty());
        List<DownItem> stored = DbOperator.getInstance().getAllByType("GLU");
        assertEquals(6, stored.size());
        assertTrue(stored.get(0).getValue(), stored.get(0).getValue().startsWith("5.0|"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BloodSugarResultActivity.class.getName(), next.getComponent().getClassName());
        BloodSugarResultActivity result = Robolectric.buildActivity(BloodSugarResultActivity.class, next)
                .create().start().resume().get();
        // 5.0 mmol/L is normal in every meal slot
        assertEquals(text(R.string.str_blood_sugar_item2), result.tvBubble.getText().toString());
    }

    /** Empty, zero and above 34 mmol/L are refused with their message and nothing is stored. */
    @Test
    public void refusesValuesOutOfRange() {
        type("");
        assertEquals(text(R.string.blood_sugar_can_not_null), ShadowToast.getTextOfLatestToast());
        type("0");
        assertEquals(text(R.string.blood_sugar_can_not_zero), ShadowToast.getTextOfLatestToast());
        type("34.5");
        assertEquals(text(R.string.blood_sugar_can_not_in_range), ShadowToast.getTextOfLatestToast());
        assertTrue(DbOperator.getInstance().getAllByType("GLU").isEmpty());
    }

    /** The grade scale follows the meal slot: fasting (5 grades), before/after a meal, two hours after. */
    @Test
    public void gradesByMealSlot() {
        assertEquals(text(R.string.str_blood_sugar_item1), result("1", 3.5).tvBubble.getText().toString());
        assertEquals(text(R.string.str_blood_sugar_item3), result("1", 6.5).tvBubble.getText().toString());
        // 9.0 before lunch is raised, the middle of three grades
        assertEquals(text(R.string.str_blood_sugar_item3), result("000061616500", 9.0).tvBubble.getText().toString());
        // 17.0 two hours after a meal is the top grade
        assertEquals(text(R.string.str_blood_sugar_item5), result("3", 17.0).tvBubble.getText().toString());
    }
    /** The title's "device record" opens the glucose meter page; with no meter bound it leads to manual entry. */
    @Test
    public void deviceRecordOpensMeterPage() {
        BloodSugarRecordActivity activity = Robolectric.buildActivity(BloodSugarRecordActivity.class).setup().get();
        activity.findViewById(R.id.btn_title_right).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BloodSugarBindListActivity.class.getName(), next.getComponent().getClassName());
        BloodSugarBindListActivity meters = Robolectric.buildActivity(BloodSugarBindListActivity.class, next).setup().get();
        meters.findViewById(R.id.btn_ok).performClick();
        assertEquals(BloodSugarRecordActivity.class.getName(),
                shadowOf(meters).getNextStartedActivity().getComponent().getClassName());
        assertTrue(meters.isFinishing());
    }
}
