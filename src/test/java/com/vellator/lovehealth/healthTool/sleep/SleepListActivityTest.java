/*
 * Robolectric tests for the sleep records screens, run against the test backend as the demo user.
 * Each test writes nights into the local store as the band would (bandNight) and, where the server
 * must know them, sends them with the record sync request (upload) so that each local row gets a
 * server id. The trend screen, the history list and the long-press delete are then driven and
 * checked through their views, the local store and the latest toast. A night without a server id
 * is deleted locally at once, while one with a server id waits for the server, which is why those
 * checks poll with waitUntil.
 */
package com.vellator.lovehealth.healthTool.sleep;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.SynchronousDataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.testutil.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SleepListActivityTest {

    /**
     * Durations are minutes: 452 shows as 7小时32分钟 (7 × 60 + 32 = 452) and 120 shows as 深睡 2小时0分钟.
     */
    private static final String NIGHT = "{\"itemKey\":\"SLEEP\",\"items\":["
            + "{\"itemId\":\"SLEEP_TOTALTIME\",\"itemValue\":\"452\"},{\"itemId\":\"SLEEP_DEEPTIME\",\"itemValue\":\"120\"},"
            + "{\"itemId\":\"SLEEP_LIGHTTIME\",\"itemValue\":\"300\"},{\"itemId\":\"SLEEP_WAKETIME\",\"itemValue\":\"32\"}]}";

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        // Emptying the store leaves only the nights a test inserts, so group 0 of the list is
        // always the night just written.
        DbOperator.getInstance().clearData();
    }

    /** A night recorded by the band, kept locally until RecordSync uploads it. */
    private static void bandNight(String time) {
        DownItem item = new DownItem();
        item.setType("SLEEP");
        item.setSource("12");
        item.setTime(time);
        item.setValue(NIGHT);
        item.setIsUpload(1);
        item.setDeviceName("bong手环");
        DbOperator.getInstance().insertUpData(item);
    }

    /** The app's record upload (RecordSync request); the reply's server id is stored as RecordSyncLogic does. */
    private static void upload() throws Exception {
        // Each pending row goes in its own request with a one-element datas array, so the first
        // save entry of the reply belongs to that row.
        for (DownItem local : DbOperator.getInstance().getUploadData()) {
            JSONObject item = new JSONObject().put("id", local.getID()).put("type", local.getType())
                    .put("time", local.getTime()).put("value", local.getValue()).put("source", local.getSource());
            SynchronousDataEntity reply = ProtocolImpl.getInstance().recodSync(
                    new JSONObject().put("lasttime", "").put("datas", new JSONArray().put(item)));
            // Linking the local id to the server id is what makes a later delete ask the server.
            DbOperator.getInstance().updateById(String.valueOf(local.getID()),
                    String.valueOf(reply.getData().getSave().get(0).getServerId()));
        }
    }

    private static TextView groupText(SleepListActivity screen, int id) {
        ExpandableListView list = screen.findViewById(R.id.list_detaillist);
        // The adapter builds the row for group 0 directly, with no view to reuse, so its text can
        // be read without the list laying out children; this fails if the list is empty.
        View group = list.getExpandableListAdapter().getGroupView(0, false, null, list);
        return group.findViewById(id);
    }

    /** Long-press the first record and confirm the dialog's "delete" button. */
    private static void deleteFirst(SleepListActivity screen) {
        ExpandableListView list = screen.findViewById(R.id.list_detaillist);
        // The list is given a size before its long-press listener is called directly for position
        // 0 with no row view.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // In this dialog the button with id btn_cancel is the one that runs the delete.
        dialog.getWindow().getDecorView().findViewById(R.id.btn_cancel).performClick();
    }

    /**
     * Job: My records opens the latest night (durations, source); its history lists the synced nights; a long
     * press deletes one on the server and locally.
     */
    @Test
    public void listsNightsAndDeletesUploadedOne() throws Exception {
        bandNight("2024-05-02 07:10");
        upload();
        // A plain Activity starts the trend screen through its static launcher, and the captured
        // intent is used to build the real screen.
        Activity myRecord = Robolectric.buildActivity(Activity.class).setup().get();
        SleepTrendAndStaticsActivity.action2SleepTrendAndStaticsActivity(myRecord);
        SleepTrendAndStaticsActivity trend = Robolectric.buildActivity(SleepTrendAndStaticsActivity.class,
                shadowOf(myRecord).getNextStartedActivity()).setup().get();
        assertEquals("7小时32分钟", ((TextView) trend.findViewById(R.id.totalTime)).getText().toString());
        assertEquals("深睡 2小时0分钟", ((TextView) trend.findViewById(R.id.soasleep)).getText().toString());
        // The right title button opens the history list; its intent carries whatever the list
        // needs from the trend screen.
        trend.findViewById(R.id.btn_title_right).performClick();
        Intent history = shadowOf(trend).getNextStartedActivity();
        SleepListActivity screen = Robolectric.buildActivity(SleepListActivity.class, history).setup().get();
        assertEquals("7小时32分钟", groupText(screen, R.id.pressure_item).getText().toString());
        assertEquals("05-02 07:10", groupText(screen, R.id.measure_time).getText().toString());

        deleteFirst(screen);
        // The delete of an uploaded night ends only when the server has replied and the row is
        // gone from SleepLogic.
        TestSupport.waitUntil(() -> SleepLogic.getInstance().getItems().isEmpty());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /** A night not yet uploaded is removed locally; one the server doesn't know stays, with the server's message. */
    @Test
    public void deleteRules() {
        // With nothing stored, the trend screen hides its sleep layout.
        SleepTrendAndStaticsActivity empty = Robolectric.buildActivity(SleepTrendAndStaticsActivity.class).setup().get();
        assertEquals(View.GONE, empty.findViewById(R.id.layout_sleep).getVisibility());

        bandNight("2024-05-03 07:00");
        SleepListActivity screen = Robolectric.buildActivity(SleepListActivity.class).setup().get();
        // This night was never uploaded, so it is already gone right after the click, with no
        // wait.
        deleteFirst(screen);
        assertTrue(SleepLogic.getInstance().getItems().isEmpty());

        bandNight("2024-05-04 07:00");
        DownItem local = SleepLogic.getInstance().getItems().get(0);
        // The server id 999999 is set by hand and the server has no such record, so it refuses and
        // the local row stays.
        DbOperator.getInstance().updateById(String.valueOf(local.getID()), "999999");
        screen = Robolectric.buildActivity(SleepListActivity.class).setup().get();
        deleteFirst(screen);
        TestSupport.waitUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        List<DownItem> left = SleepLogic.getInstance().getItems();
        assertEquals(1, left.size());
    }

    /** Job: back on an empty list after a night came in elsewhere, the night shows and the no-data view is gone. */
    @Test
    public void emptyViewGoesWhenANightComesBack() {
        ActivityController<SleepListActivity> controller = Robolectric.buildActivity(SleepListActivity.class).setup();
        // The container is taken before the screen is stopped, so the same view is checked for the
        // no-data hint before and after the return.
        ViewGroup content = controller.get().findViewById(R.id.view_content);
        assertNotNull(content.findViewById(R.id.hint_txt));
        controller.pause().stop();
        bandNight("2024-05-05 07:00");
        // Restarting after the night is inserted checks that the list reloads on return instead of
        // keeping its empty state.
        controller.restart().start().resume();
        assertNull(content.findViewById(R.id.hint_txt));
        assertEquals("05-05 07:00", groupText(controller.get(), R.id.measure_time).getText().toString());
    }

    /** Job: deleting the only night leaves the list with no rows, only the no-data view. */
    @Test
    public void deletingTheLastNightEmptiesTheList() {
        bandNight("2024-05-06 07:00");
        SleepListActivity screen = Robolectric.buildActivity(SleepListActivity.class).setup().get();
        deleteFirst(screen);
        ExpandableListView list = screen.findViewById(R.id.list_detaillist);
        // After the last delete the adapter has no groups and the no-data hint is back in the
        // content view.
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
        assertNotNull(screen.findViewById(R.id.view_content).findViewById(R.id.hint_txt));
    }
}
