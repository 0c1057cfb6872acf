package com.vellator.lovehealth.healthTool.bloodPressure;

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
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureRecordActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
    }

    private BloodPressureRecordActivity type(String high, String low, String heart) {
        BloodPressureRecordActivity activity = Robolectric.buildActivity(BloodPressureRecordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_value)).setText(high);
        ((TextView) activity.findViewById(R.id.et_value_low)).setText(low);
        ((TextView) activity.findViewById(R.id.et_value_hr)).setText(heart);
        activity.findViewById(R.id.btn_save).performClick();
        return activity;
    }

    /** Job: record a blood pressure by hand, it is stored and uploaded, and the result screen grades it. */
    @Test
    public void recordsReadingAndShowsGrade() {
        BloodPressureRecordActivity activity = type("145", "92", "70");
        List<DownItem> stored = DbOperator.getInstance().getAllByType("BP");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).getValue(), stored.get(0).getValue().contains("145"));
        // the sync with the backend gives the reading its server id
        TestSupport.waitUntil(() -> DbOperator.getInstance().getUploadData().isEmpty());

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BloodPressureResultActivity.class.getName(), next.getComponent().getClassName());
        // not made visible: the result screen re-lays its bubble on every layout pass, which never settles here
        BloodPressureResultActivity result = Robolectric.buildActivity(BloodPressureResultActivity.class, next)
                .create().start().resume().get();
        // 145/92 is grade 1 hypertension
        assertEquals(result.getString(R.string.str_blood_pressure_item4), result.tvBubble.getText().toString());
    }

    /** A systolic value not above the diastolic one is refused and nothing is stored. */
    @Test
    public void refusesHighNotAboveLow() {
        type("90", "95", "70");
        assertEquals(result(R.string.hp_must_greater_lp), ShadowToast.getTextOfLatestToast());
        assertTrue(DbOperator.getInstance().getAllByType("BP").isEmpty());
    }

    private static String result(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
