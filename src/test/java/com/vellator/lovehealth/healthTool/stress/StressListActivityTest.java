/*
 * Robolectric tests of the stress list and stress trend screens, fed by STRESS records written
 * straight into the local store through DbOperator. bandStress builds a band record whose JSON
 * value carries a STRESS_AVG item. row forces a layout pass so the RecyclerView has view holders
 * to read, and deleteRow drives the long-press dialog on top of row. The tests check the rounded
 * average and level text, the extras passed to the trend screen, that a delete removes only a
 * pending record, the empty view, and the trend's latest-day and 30-day figures.
 */
package com.vellator.lovehealth.healthTool.stress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StressListActivityTest {

    @Before
    public void setUp() {
        // The store is cleared after login, so each test starts empty and sees only the records it
        // inserts itself.
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
    }

    /** A day's stress from the band; isUpload 1 = not uploaded yet, 0 = synced. */
    private static void bandStress(String time, String avg, int isUpload) {
        DownItem item = new DownItem();
        item.setType("STRESS");
        item.setSource("12");
        item.setTime(time);
        // The value is the JSON the screens parse: item key STRESS and one STRESS_AVG item holding
        // avg exactly as given, for example "62.5".
        item.setValue("{\"itemKey\":\"STRESS\",\"items\":[{\"itemId\":\"STRESS_AVG\",\"itemValue\":\"" + avg + "\"}]}");
        // deleteOnlyPendingRecords depends on this flag to tell a deletable record from a synced
        // one.
        item.setIsUpload(isUpload);
        item.setDeviceName("bong手环");
        DbOperator.getInstance().insertUpData(item);
    }

    private static View row(StressListActivity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // No layout pass has run under Robolectric, so without measure and layout
        // findViewHolderForAdapterPosition finds no holder and the next line fails; measure(0, 0)
        // passes unspecified specs for both sides.
        list.measure(0, 0);
        // The 1080 by 1920 bounds leave room for the few rows any test here inserts.
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Long-press a row and confirm "delete". */
    private static void deleteRow(StressListActivity screen, int position) {
        row(screen, position).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Clicking the view with id btn_cancel is the step these tests take to confirm the delete.
        dialog.getWindow().getDecorView().findViewById(R.id.btn_cancel).performClick();
    }

    /** Job: the stress list shows each day's rounded average and its level; a tap opens that day's trend. */
    @Test
    public void listShowsLevelsAndOpensTrend() {
        // Two days: 20 should read as level 1, and 62.5 should show as "63" with level 3; the
        // later day is expected at position 0.
        bandStress("2024-05-01 22:00", "20", 0);
        bandStress("2024-05-02 22:00", "62.5", 0);
        StressListActivity screen = Robolectric.buildActivity(StressListActivity.class).setup().get();
        View newest = row(screen, 0);
        assertEquals("63", text(newest, R.id.tv_total_time));
        assertEquals(screen.getString(R.string.stress_level_3), text(newest, R.id.tv_status));
        assertEquals(screen.getString(R.string.stress_level_1), text(row(screen, 1), R.id.tv_status));

        newest.performClick();
        // The tap is checked through the started intent, not by opening the trend screen.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StressTrendAndStaticsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2024-05-02 22:00", next.getStringExtra("time"));
        // The default passed is true, so this fails both when the extra is true and when it is
        // missing.
        assertFalse(next.getBooleanExtra("showHistoryBtn", true));
    }

    /** A long press deletes a record not yet uploaded; a synced one stays; an empty list shows the empty view. */
    @Test
    public void deleteOnlyPendingRecords() {
        // The 05-04 record is pending and newest, so it sits at row 0 for the first delete; once
        // it is gone, the synced 05-03 record moves to row 0.
        bandStress("2024-05-03 22:00", "40", 0);
        bandStress("2024-05-04 22:00", "30", 1);
        StressListActivity screen = Robolectric.buildActivity(StressListActivity.class).setup().get();
        deleteRow(screen, 0);
        // The count comes from the StressLogic singleton the list shows: 2 records minus the
        // pending one leaves 1.
        assertEquals(1, StressLogic.getInstance().getItems().size());
        deleteRow(screen, 0);
        // The second long press hits the synced record, so the count stays at 1.
        assertEquals(1, StressLogic.getInstance().getItems().size());

        // A fresh screen over an emptied store must show the no_data hint inside view_content.
        DbOperator.getInstance().clearData();
        StressListActivity empty = Robolectric.buildActivity(StressListActivity.class).setup().get();
        ViewGroup content = empty.findViewById(R.id.view_content);
        assertEquals(empty.getString(R.string.no_data), text(content, R.id.hint_txt));
    }

    /** Job: back on an empty list after a record came in elsewhere, the row shows and the no-data view is gone. */
    @Test
    public void emptyViewGoesWhenARecordComesBack() {
        // The controller is kept so the same screen can be stopped and brought back.
        ActivityController<StressListActivity> controller = Robolectric.buildActivity(StressListActivity.class).setup();
        ViewGroup content = controller.get().findViewById(R.id.view_content);
        assertNotNull(content.findViewById(R.id.hint_txt));
        controller.pause().stop();
        // The record is inserted while the screen is stopped, so only the return to the foreground
        // can bring it in.
        bandStress("2024-05-05 22:00", "40", 1);
        controller.restart().start().resume();
        // The hint view is looked up in the same content group as before; null means it was
        // removed from it, not just hidden.
        assertNull(content.findViewById(R.id.hint_txt));
        assertEquals("40", text(row(controller.get(), 0), R.id.tv_total_time));
    }

    /**
     * Job: the stress trend opened from My records shows the latest day's average, lowest and highest, and the
     * 30-day statistics; its history button opens the list.
     */
    @Test
    public void trendShowsLatestDayAndStats() {
        // Today's date places the record on the latest day and inside the 30-day window the trend
        // uses.
        String today = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.CHINA).format(new java.util.Date());
        DownItem item = new DownItem();
        item.setType("STRESS");
        item.setSource("12");
        item.setTime(today + " 07:00");
        // Average 45, lowest 20 and highest 70: the three figures read back from the chart below.
        item.setValue("{\"itemKey\":\"STRESS\",\"items\":[{\"itemId\":\"STRESS_AVG\",\"itemValue\":\"45\"},"
                + "{\"itemId\":\"STRESS_MIN\",\"itemValue\":\"20\"},{\"itemId\":\"STRESS_MAX\",\"itemValue\":\"70\"}]}");
        item.setIsUpload(0);
        item.setDeviceName("bong手环");
        DbOperator.getInstance().insertUpData(item);

        android.app.Activity myRecord = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // A plain host activity calls toDetail the way My records opens the trend.
        StressTrendAndStaticsActivity.toDetail(myRecord);
        StressTrendAndStaticsActivity trend = Robolectric.buildActivity(StressTrendAndStaticsActivity.class,
                shadowOf(myRecord).getNextStartedActivity()).setup().get();
        View chart = trend.findViewById(R.id.ll_chart);
        assertEquals("45", text(chart, R.id.tv_ave));
        assertEquals(trend.getString(R.string.min_max, "20", "70"), text(chart, R.id.tv_min_max));
        TextView stat = trend.findViewById(R.id.tv_suggest);
        // Only the end of the statistics text is checked: it must close with the stress_suggest_2
        // suggestion for this data.
        assertTrue(stat.getText().toString().endsWith(trend.getString(R.string.stress_suggest_2)));

        // The right title button is the history button that opens the list.
        trend.findViewById(R.id.btn_title_right).performClick();
        assertEquals(StressListActivity.class.getName(),
                shadowOf(trend).getNextStartedActivity().getComponent().getClassName());
    }
}
