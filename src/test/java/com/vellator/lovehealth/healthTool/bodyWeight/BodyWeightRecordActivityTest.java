package com.vellator.lovehealth.healthTool.bodyWeight;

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
public class BodyWeightRecordActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        // the demo user is 175 cm tall
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
    }

    private BodyWeightRecordActivity type(String value) {
        BodyWeightRecordActivity activity = Robolectric.buildActivity(BodyWeightRecordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_value)).setText(value);
        activity.findViewById(R.id.btn_save).performClick();
        return activity;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String grade(double weight) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BodyWeightResultActivity.class)
                .putExtra("weightValue", weight).putExtra("heightValue", 175).putExtra("time", "2024-05-01 08:00")
                .putExtra("notes", "");
        return Robolectric.buildActivity(BodyWeightResultActivity.class, intent).create().start().resume().get()
                .tvBubble.getText().toString();
    }

    /** Job: record a weight on the ruler screen; it is stored with height and BMI, uploaded, and the BMI graded. */
    @Test
    public void recordsWeightAndShowsBmiGrade() {
        BodyWeightRecordActivity activity = type("80.0");
        // uploaded (nothing left to send), with the demo user's four readings brought down by the same sync
        TestSupport.waitUntil(() -> DbOperator.getInstance().getUploadData().isEmpty());
        List<DownItem> stored = DbOperator.getInstance().getAllByType("BC");
        assertEquals(5, stored.size());
        String value = stored.get(0).getValue();
        assertTrue(value, value.contains("80.0") && value.contains("175") && value.contains("26.12"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BodyWeightResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(26.12, next.getDoubleExtra("bmiValue", 0), 0.001);
        BodyWeightResultActivity result = Robolectric.buildActivity(BodyWeightResultActivity.class, next)
                .create().start().resume().get();
        // BMI 26.12 is overweight
        assertEquals(text(R.string.str_bmi_item3), result.tvBubble.getText().toString());
    }

    /** On a phone set to a language that writes a decimal comma, the ruler screen opens and a weight is stored. */
    @Test
    public void recordsWeightWithDecimalCommaLocale() {
        java.util.Locale before = java.util.Locale.getDefault();
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            BodyWeightRecordActivity activity = type("80.0");
            assertEquals(BodyWeightResultActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            String value = DbOperator.getInstance().getAllByType("BC").get(0).getValue();
            assertTrue(value, value.contains("80.0") && value.contains("26.12"));
        } finally {
            java.util.Locale.setDefault(before);
        }
    }

    /** Empty, zero and above 230 kg are refused with their message and nothing is stored. */
    @Test
    public void refusesValuesOutOfRange() {
        type("");
        assertEquals(text(R.string.bmi_value_not_null), ShadowToast.getTextOfLatestToast());
        type("0");
        assertEquals(text(R.string.bmi_value_not_zero), ShadowToast.getTextOfLatestToast());
        type("231");
        assertEquals(text(R.string.bmi_value_not_in_range), ShadowToast.getTextOfLatestToast());
        assertTrue(DbOperator.getInstance().getAllByType("BC").isEmpty());
    }

    /** BMI grades at 175 cm: below 18.5 underweight, below 24 normal, below 28 overweight, then obese. */
    @Test
    public void gradesBmi() {
        assertEquals(text(R.string.str_bmi_item1), grade(56));
        assertEquals(text(R.string.str_bmi_item2), grade(70));
        assertEquals(text(R.string.str_bmi_item3), grade(80));
        assertEquals(text(R.string.str_bmi_item4), grade(90));
    }
}
