/*
 * Robolectric tests of the heart-rate history list and trend screen. bandDay inserts one day's
 * record with a chosen resting rate and a fixed minimum of 55, maximum of 120 and three continuous
 * samples. row lays out the list so its rows can be read and tapped. The first two tests check
 * values, navigation and empty views. The third stops and restarts one list screen around store
 * changes to check that resuming reloads the rows and the empty view.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HeartJumpTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
    }

    /** A day's heart-rate record from the band, already synced. */
    private static void bandDay(String time, String resting) {
        DownItem item = new DownItem();
        item.setType("HR");
        item.setSource("12");
        item.setTime(time);
        // The resting rate is passed as text so a test can store "0". The fixed 55 and 120 are
        // what the trend's min/max line is checked against.
        item.setValue("{\"itemKey\":\"HR\",\"items\":[{\"itemId\":\"HR_RESTING\",\"itemValue\":\"" + resting + "\"},"
                + "{\"itemId\":\"HR_MIN\",\"itemValue\":\"55\"},{\"itemId\":\"HR_MAX\",\"itemValue\":\"120\"},"
                + "{\"itemId\":\"HR_CONTINUOUS\",\"itemValue\":\"60,62,64\"}]}");
        item.setIsUpload(0);
        item.setDeviceName("bong手环");
        DbOperator.getInstance().insertUpData(item);
    }

    private static View row(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        list.measure(0, 0);
        // Without a measure and layout pass the RecyclerView has no bound holders and the lookup
        // returns null.
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Job: the heart-rate list shows each day's resting rate; a tap opens that day's trend with its values. */
    @Test
    public void listOpensTrendOfTappedDay() {
        bandDay("2024-05-02 23:00", "62");
        HeartJumpListActivity list = Robolectric.buildActivity(HeartJumpListActivity.class).setup().get();
        View first = row(list, 0);
        // The row's value column shows the record's resting rate, here 62.
        assertEquals("62", text(first, R.id.tv_total_time));
        assertEquals("bong手环", text(first, R.id.tv_resource));

        first.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(HeartJumpTrendAndStaticsActivity.class.getName(), next.getComponent().getClassName());
        // The trend is built from the intent the tapped row started, so it shows that day's
        // record.
        HeartJumpTrendAndStaticsActivity trend = Robolectric.buildActivity(HeartJumpTrendAndStaticsActivity.class, next).setup().get();
        View chart = trend.findViewById(R.id.ll_chart);
        assertEquals(trend.getString(R.string.hr_resting, "62"), text(chart, R.id.normal_hr));
        assertEquals(trend.getString(R.string.hr_min_max, "55", "120"), text(chart, R.id.tv_hr_min_max));
        // The title's right button is hidden when the trend is opened from the list.
        assertEquals(View.GONE, trend.findViewById(R.id.btn_title_right).getVisibility());
    }

    /** No record: list and trend (opened from My records) show the empty view; a resting rate of 0 shows "--". */
    @Test
    public void emptyAndZeroRules() {
        HeartJumpListActivity list = Robolectric.buildActivity(HeartJumpListActivity.class).setup().get();
        ViewGroup content = list.findViewById(R.id.view_content);
        // Only the presence of the empty view's hint is checked here, not its text.
        assertNotNull(content.findViewById(R.id.hint_txt));

        Activity myRecord = Robolectric.buildActivity(Activity.class).setup().get();
        // The static starter launches the trend from the given caller. The shadow then hands back
        // that intent so the screen can be built from it.
        HeartJumpTrendAndStaticsActivity.action2HRTrendActivity(myRecord);
        HeartJumpTrendAndStaticsActivity trend = Robolectric.buildActivity(HeartJumpTrendAndStaticsActivity.class,
                shadowOf(myRecord).getNextStartedActivity()).setup().get();
        ViewGroup trendContent = trend.findViewById(R.id.view_content);
        assertEquals(trend.getString(R.string.no_data), text(trendContent, R.id.hint_txt));

        // A stored resting rate of 0 is shown as "--". The list is built again because the earlier
        // one loaded before this record existed.
        bandDay("2024-05-03 23:00", "0");
        list = Robolectric.buildActivity(HeartJumpListActivity.class).setup().get();
        assertEquals("--", text(row(list, 0), R.id.tv_total_time));
    }

    /** Job: back on the list after its records were deleted elsewhere it says there is no data; once a record is back, its row shows without that text. */
    @Test
    public void emptyViewGoesWhenRecordsComeBack() {
        bandDay("2024-05-02 23:00", "62");
        ActivityController<HeartJumpListActivity> controller = Robolectric.buildActivity(HeartJumpListActivity.class).setup();
        // The container is captured once, so later checks show the same screen updating in place
        // on resume rather than a new one.
        ViewGroup content = controller.get().findViewById(R.id.view_content);
        // Clearing the store while the screen is stopped makes the restart and resume the only way
        // the list can learn its rows are gone.
        controller.pause().stop();
        DbOperator.getInstance().clearData();
        controller.restart().start().resume();
        assertNotNull(content.findViewById(R.id.hint_txt));

        controller.pause().stop();
        bandDay("2024-05-03 23:00", "70");
        controller.restart().start().resume();
        // Once a record is back, the resume removes the hint from the container instead of leaving
        // it above the rows.
        assertNull(content.findViewById(R.id.hint_txt));
        // The row shows 70, the only record left, since the 62 record was cleared earlier.
        assertEquals("70", text(row(controller.get(), 0), R.id.tv_total_time));
    }
}
