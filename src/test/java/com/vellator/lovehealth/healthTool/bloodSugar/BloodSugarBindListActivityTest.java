/*
 * Robolectric checks the glucose "device record" route: the entry screen's title button opens the
 * meter page, and that page's OK button starts manual entry again and finishes itself. Both
 * screens are set up in turn from the captured intents and torn down at the end.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BloodSugarBindListActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        // No database clearing is needed, because this route stores nothing.
        TestSupport.loginDemoUser();
    }

    /** Job: "device record" on the glucose entry screen opens the meter page, which leads back to manual entry. */
    @Test
    public void deviceRecordOpensMeterPageThenManualEntry() {
        ActivityController<BloodSugarRecordActivity> record = Robolectric.buildActivity(BloodSugarRecordActivity.class).setup();
        record.get().findViewById(R.id.btn_title_right).performClick();
        Intent next = shadowOf(record.get()).getNextStartedActivity();
        assertEquals(BloodSugarBindListActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<BloodSugarBindListActivity> meters = Robolectric.buildActivity(BloodSugarBindListActivity.class, next).setup();
        // With no meter bound, OK goes back to manual entry instead of a meter screen.
        meters.get().findViewById(R.id.btn_ok).performClick();
        assertEquals(BloodSugarRecordActivity.class.getName(),
                shadowOf(meters.get()).getNextStartedActivity().getComponent().getClassName());
        // The meter page finishes itself, so back navigation does not return to it.
        assertTrue(meters.get().isFinishing());
        meters.pause().stop().destroy();
        record.pause().stop().destroy();
    }
}
