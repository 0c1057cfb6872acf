/*
 * Robolectric tests of the my-service tab of MainActivity, which openMyService opens at tab index
 * 0. setUp signs in the demo user, empties both local databases and inserts one step record for
 * today, so each test starts from that single reading. The step test opens the tab twice: first
 * without step sensors, expecting dashes, then with the step counter and detector features,
 * expecting today's figures and the steps screen on click. The grid test lays the sign grid out by
 * hand, reads three cells and follows two clicks.
 */
package com.vellator.lovehealth.main.servicehall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureRecordActivity;
import com.vellator.lovehealth.healthTool.bong.TodayStepActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The "my service" tab's step panel and its grid of latest signs. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceDashboardTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        // Both stores are cleared first so that the only reading present is the step record
        // inserted below.
        DbOperator.getInstance().clearData();
        DeviceDataSourceDbHelper.getInstance().clearData();
        // today's 6000 steps, 4.2 km, 180 kcal from the phone's step counter (source 4)
        DownItem item = new DownItem();
        item.setType("SP");
        item.setSource("4");
        // Offset 0 with the yyyy-MM-dd pattern dates the record today, and 08:00 is appended as
        // the time.
        item.setTime(DateUtils.nextDay(0, "yyyy-MM-dd") + " 08:00");
        // A JSON object keyed SP holds three items: step count 6000, distance 4200 (shown later as
        // 4.2 km, so metres) and calorie 180.
        item.setValue("{\"itemKey\":\"SP\",\"items\":[{\"itemId\":\"SP_STEPCOUNT\",\"itemValue\":\"6000\"},"
                + "{\"itemId\":\"SP_DISTANCE\",\"itemValue\":\"4200\"},{\"itemId\":\"SP_CALORIE\",\"itemValue\":\"180\"}]}");
        item.setIsUpload(0);
        DbOperator.getInstance().insertUpData(item);
    }

    private ActivityController<MainActivity> openMyService() {
        Intent intent = new Intent(app, MainActivity.class).putExtra("index", 0);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /**
     * Two overloads read a text view's string, one from an activity and one from any view such as
     * a grid cell.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * With the phone's step counter as the step source, the panel shows today's steps, km and grams of fat and
     * opens today's steps; without any step source it shows dashes.
     */
    @Test
    public void steps_showTodaysSteps_andOpenTodaysSteps() {
        UserCache.getInstance().setDeviceInfo(true); // a returning user: the device info is known
        // This first launch has no step sensor features, so the panel is visible but shows dashes
        // instead of the stored 6000.
        ActivityController<MainActivity> noSource = openMyService();
        View panel = noSource.get().findViewById(R.id.ll_steps);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals("--", text(noSource.get(), R.id.tv_step));
        assertEquals("--", text(noSource.get(), R.id.tv_km));
        noSource.pause().stop().destroy();

        // Declaring both step features makes the phone's counter a step source, and a fresh
        // activity is opened so the tab picks it up.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_COUNTER, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_STEP_DETECTOR, true);
        ActivityController<MainActivity> controller = openMyService();
        MainActivity activity = controller.get();
        // Polled until the step text reads 6000. The distance 4200 then shows as 4.2, and the
        // calories as 180 / 1.43 = 125.87, rounded to one decimal as 125.9.
        TestSupport.waitUntil(() -> "6000".equals(text(activity, R.id.tv_step)));
        assertEquals("4.2", text(activity, R.id.tv_km));
        assertEquals("125.9", text(activity, R.id.tv_meat)); // 180 kcal at 1.43 kcal per gram

        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.ll_steps).performClick();
        // The click starts the steps screen within the click, so the intent is read without
        // waiting.
        assertEquals(TodayStepActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /**
     * The grid lists the latest signs (a sign with this month's record shows its value); a sign without a record
     * opens its entry screen, and the eighth cell reads "more" and opens all records.
     */
    @Test
    public void signGrid_showsLatestValues_andOpensEntryOrAllRecords() throws Exception {
        TestSupport.syncedBefore(); // the demo user's server readings are not on this device
        ActivityController<MainActivity> controller = openMyService();
        RecyclerView grid = controller.get().findViewById(R.id.rv_sign_rank);
        // Eight cells: seven signs followed by a final more cell.
        TestSupport.waitUntil(() -> grid.getAdapter().getItemCount() == 8);
        // The grid is measured at 1080 px wide with unbounded height and laid out by hand so that
        // view holders exist for the positions read below. findViewHolderForAdapterPosition
        // returns null for cells that are not laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        grid.layout(0, 0, 1080, grid.getMeasuredHeight());

        // Cell 0 is sport, which has this month's step record, so its data block is visible and
        // carries the 6000 steps.
        View sport = grid.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.VISIBLE, sport.findViewById(R.id.rl_mode_data).getVisibility());
        assertEquals("运动", text(sport, R.id.tv_name_2));
        assertEquals("6000", text(sport, R.id.tv_value));
        // Cell 3 is blood pressure with no record. Its data block is gone, and its name is in
        // tv_name rather than tv_name_2.
        View pressure = grid.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.GONE, pressure.findViewById(R.id.rl_mode_data).getVisibility());
        assertEquals("血压", text(pressure, R.id.tv_name));
        View more = grid.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("更多", text(more, R.id.tv_name));

        shadowOf(app).clearNextStartedActivities();
        // A sign without a record opens its entry screen, and the more cell then opens all
        // records.
        pressure.performClick();
        assertEquals(BloodPressureRecordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        more.performClick();
        assertEquals(MyRecordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
