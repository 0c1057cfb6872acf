/*
 * Robolectric checks that two blood pressure readings saved through the logic singleton reach the
 * trend screen's statistics list and title, and that its share button leads to a list dialog. The
 * readings are written before the activity is built, so the screen finds them when it is set up.
 * Each run starts from a logged-in demo user and an emptied local database.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BloodPressTrendAndStaticsActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        // Emptying the store makes the counts below depend only on the two readings saved in the
        // test.
        DbOperator.getInstance().clearData();
    }

    /** Job: stored readings show in the ring (latest) and in the 30-day statistics of the trend screen; the trend can be shared. */
    @Test
    public void showsStoredReadings() {
        // Readings are dated now so that they fall inside the 30-day period named in the title;
        // substring(0, 10) gives the yyyy-MM-dd date and substring(11) gives HH:mm.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        // The second number of each call is the one the first statistics row sums up: 120 here and
        // 150 below give a count of 2, a max of 150 and a min of 120.
        BloodPressureLogic.getInstance().savaUpData(now.substring(0, 10), now.substring(11), 80, 120, 70, new DecimalFormat("#"), RuntimeEnvironment.getApplication(), 1, "");
        BloodPressureLogic.getInstance().savaUpData(now.substring(0, 10), now.substring(11), 90, 150, 80, new DecimalFormat("#"), RuntimeEnvironment.getApplication(), 1, "");

        ActivityController<BloodPressTrendAndStaticsActivity> controller = Robolectric.buildActivity(BloodPressTrendAndStaticsActivity.class).setup();
        BloodPressTrendAndStaticsActivity activity = controller.get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_time).getVisibility());
        ListView stats = activity.findViewById(R.id.statistics_list);
        // Row 0 of the statistics adapter holds the upper value's figures.
        StaticEntity high = (StaticEntity) stats.getAdapter().getItem(0);
        assertEquals(2, high.getCount());
        assertEquals(150f, high.getMax(), 0.01f);
        assertEquals(120f, high.getMin(), 0.01f);
        String title = ((TextView) activity.findViewById(R.id.tv_statistics_title)).getText().toString();
        assertTrue(title, title.contains("30") && title.contains("血压"));

        // sharing uploads a screenshot of the trend, then opens the share board
        activity.findViewById(R.id.btn_title_right).performClick();
        // The dialog appears only after the asynchronous screenshot upload, so the test polls for
        // it instead of asserting at once.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(6, ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getCount());
        // The activity is torn down through its lifecycle so it does not carry over into the next
        // test.
        controller.pause().stop().destroy();
    }
}
