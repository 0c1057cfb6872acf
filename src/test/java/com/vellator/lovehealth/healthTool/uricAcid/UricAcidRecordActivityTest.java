package com.vellator.lovehealth.healthTool.uricAcid;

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
public class UricAcidRecordActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        // the demo user is a man: his upper limit is 420 umol/L
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
    }

    private UricAcidRecordActivity type(String value) {
        UricAcidRecordActivity activity = Robolectric.buildActivity(UricAcidRecordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_value)).setText(value);
        activity.findViewById(R.id.btn_save).performClick();
        return activity;
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static String grade(double value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UricAcidResultActivity.class)
                .putExtra("value", value).putExtra("time", "2024-05-01 08:00").putExtra("notes", "");
        return Robolectric.buildActivity(UricAcidResultActivity.class, intent).create().start().resume().get()
                .tvBubble.getText().toString();
    }

    /** Job: record a uric acid reading by hand; it is stored, uploaded, and the result screen grades it. */
    @Test
    public void recordsReadingAndShowsGrade() {
        UricAcidRecordActivity activity = type("480");
        // uploaded (nothing left to send), with the demo user's three readings brought down by the same sync
        TestSupport.waitUntil(() -> DbOperator.getInstance().getUploadData().isEmpty());
        List<DownItem> stored = DbOperator.getInstance().getAllByType("AU");
        assertEquals(4, stored.size());
        assertTrue(stored.get(0).getValue(), stored.get(0).getValue().startsWith("480"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(UricAcidResultActivity.class.getName(), next.getComponent().getClassName());
        UricAcidResultActivity result = Robolectric.buildActivity(UricAcidResultActivity.class, next)
                .create().start().resume().get();
        assertEquals(text(R.string.str_blood_sugar_item3), result.tvBubble.getText().toString());
    }

    /** Empty, zero and above 3100 umol/L are refused with their message and nothing is stored. */
    @Test
    public void refusesValuesOutOfRange() {
        type("");
        assertEquals(text(R.string.uric_acid_value_not_null), ShadowToast.getTextOfLatestToast());
        type("0");
        assertEquals(text(R.string.uric_acid_value_not_zero), ShadowToast.getTextOfLatestToast());
        type("3200");
        assertEquals(text(R.string.uric_acid_value_not_in_range), ShadowToast.getTextOfLatestToast());
        assertTrue(DbOperator.getInstance().getAllByType("AU").isEmpty());
    }

    /** Grades for a man: up to 420 normal, below 540 raised, then high. */
    @Test
    public void gradesByLimit() {
        assertEquals(text(R.string.str_blood_sugar_item2), grade(420));
        assertEquals(text(R.string.str_blood_sugar_item3), grade(539));
        assertEquals(text(R.string.str_blood_sugar_item4), grade(540));
    }
}
