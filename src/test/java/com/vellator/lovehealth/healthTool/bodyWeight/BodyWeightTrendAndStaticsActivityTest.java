/*
 * Robolectric tests of the weight trend screen as my records' "BMI" card opens it from a plain
 * host activity. record saves a manual weight dated today through BodyWeightLogic, and openCard
 * follows the card's intent and builds the screen from it. The tests check the ring's BMI and the
 * statistics row, the share board and the weight list, that the chosen 90-day title survives a
 * pause and resume, where the card leads when no weight exists, and that a scale reading uploaded
 * to the server and brought down by a record sync becomes the shown record with its item groups.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.bong.SearchBongActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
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

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The weight trend screen, opened from the weight card of my records. */
@RunWith(RobolectricTestRunner.class)
public class BodyWeightTrendAndStaticsActivityTest {

    /**
     * Context for saving records and the activity the card starts screens from; its started
     * intents are read through its shadow.
     */
    private Activity host;
    /**
     * The current time as "yyyy-MM-dd HH:mm"; its first ten characters give today's date for the
     * records.
     */
    private String now;

    @Before
    public void setUp() {
        TestSupport.backend();
        // the demo user is 175 cm tall
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
        // Locale.CHINA fixes the digits and separators whatever the default locale is.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** A manual weight today at time. */
    private void record(String time, double weight) {
        // BMI for the demo user's 175 cm: 80 / (1.75 × 1.75) = 80 / 3.0625 ≈ 26.12, and 70 kg
        // gives about 22.86.
        double bmi = weight / (1.75 * 1.75);
        // Saved with today's date, the given time, a one-decimal format, the host as context and
        // no notes.
        BodyWeightLogic.getInstance().savaUpData(now.substring(0, 10), time, bmi, weight, 175,
                new DecimalFormat("0.0"), host, "");
    }

    private ActivityController<BodyWeightTrendAndStaticsActivity> openCard() {
        // The card decides the target; openCard only suits tests where a weight is stored, since
        // it asserts the trend screen.
        MyRecordLogic.getInstance().toAnyWhere(host, "BMI");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BodyWeightTrendAndStaticsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BodyWeightTrendAndStaticsActivity.class, intent).setup();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Job: the stored weights show in the ring (latest BMI) and the statistics; sharing uploads a screenshot, then
     * opens the share board; the list button lists the weights.
     */
    @Test
    public void showsWeightsAndSharesTheTrend() {
        record("07:00", 70.0);
        record("08:00", 80.0);
        ActivityController<BodyWeightTrendAndStaticsActivity> controller = openCard();
        BodyWeightTrendAndStaticsActivity screen = controller.get();

        // The ring shows the latest record, the 08:00 reading of 80 kg, so BMI 26.12 rather than
        // the 07:00 one.
        assertEquals("BMI 26.12", text(screen, R.id.tv_bmi));
        // The first statistics row sums the two records: count 2, lowest 70, highest 80.
        StaticEntity stat = (StaticEntity) ((ListView) screen.findViewById(R.id.statistics_list)).getAdapter().getItem(0);
        assertEquals(2, stat.getCount());
        assertEquals(70f, stat.getMin(), 0.01f);
        assertEquals(80f, stat.getMax(), 0.01f);

        screen.findViewById(R.id.btn_title_right).performClick();
        // The screenshot upload comes before the board shows, so the test polls until a dialog
        // appears.
        TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(6, board.getListView().getAdapter().getCount());

        // the list button shows every weight, the latest first
        screen.findViewById(R.id.btn_title_right2).performClick();
        // Built from the intent the list button started, so the rows come from the stored weights.
        ActivityController<BodyWeightListActivity> list = Robolectric.buildActivity(BodyWeightListActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup();
        LinearLayout rows = list.get().findViewById(R.id.ll_content);
        assertEquals(3, rows.getChildCount());   // the empty summary line, then one row per weight
        String latest = ((TextView) rows.getChildAt(1)).getText().toString();
        // Row 1 is the latest weight, so it starts with today's date, 08:00 and 80.0 kg.
        assertTrue(latest, latest.startsWith(now.substring(0, 10) + " 08:00  80.0 kg"));
        // Controllers built here are not tracked anywhere else, so each test destroys its own.
        list.pause().stop().destroy();
        controller.pause().stop().destroy();
    }

    /** The chosen 90-day span keeps its statistics title when the user comes back to the screen. */
    @Test
    public void chosenSpanKeepsItsTitleOnReturn() {
        record("07:00", 70.0);
        ActivityController<BodyWeightTrendAndStaticsActivity> controller = openCard();
        BodyWeightTrendAndStaticsActivity screen = controller.get();
        screen.findViewById(R.id.rl_90days).performClick();
        String title = text(screen, R.id.tv_statistics_title);
        // The title names the span by the label of the 90-day item itself.
        assertTrue(title, title.contains(text(screen, R.id.tv_90)));
        // Pause then resume stands for leaving the screen and coming back; the title must not
        // reset to another span.
        controller.pause().resume();
        assertEquals(title, text(screen, R.id.tv_statistics_title));
        controller.pause().stop().destroy();
    }

    /** Without a weight the card leads to a scale: a recommended one to search for, or the bound LEXIN scale. */
    @Test
    public void cardWithoutWeightLeadsToScale() {
        // After clearData no weight exists, so the card goes to the recommended scale screen
        // instead of the trend.
        MyRecordLogic.getInstance().toAnyWhere(host, "BMI");
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(DefaultRecommendDeviceActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<DefaultRecommendDeviceActivity> recommend = Robolectric.buildActivity(DefaultRecommendDeviceActivity.class, next).setup();
        recommend.get().findViewById(R.id.btn_ok).performClick();
        assertEquals(SearchBongActivity.class.getName(), shadowOf(recommend.get()).getNextStartedActivity().getComponent().getClassName());
        recommend.pause().stop().destroy();

        // a LEXIN scale set as the weight data source
        BongEntity scale = new BongEntity();
        scale.setCompanyCode("LEXIN");
        scale.setDeviceType("4");
        scale.setIsSetDataSource(1);
        scale.setIsBind(1);
        DeviceDataSourceDbHelper.getInstance().insert(scale);
        MyRecordLogic.getInstance().toAnyWhere(host, "BMI");
        assertEquals(DefaultLexinDeviceActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A scale reading synced while the screen is open becomes the shown record: its BMI in the ring and its
     * item groups below; tapping a group opens its explanation page.
     */
    @Test
    public void syncedScaleReadingShowsItsComposition() throws Exception {
        record("07:00", 70.0);
        ActivityController<BodyWeightTrendAndStaticsActivity> controller = openCard();
        BodyWeightTrendAndStaticsActivity screen = controller.get();
        ExpandableListView groups = screen.findViewById(R.id.listView_detail);
        // The manual record has no item groups, so the list starts empty.
        assertEquals(0, groups.getExpandableListAdapter().getGroupCount());

        // the scale's reading reaches the server under the same user
        JSONArray items = new JSONArray()
                .put(new JSONObject().put("itemId", "BC_WEIGHT").put("itemName", "体重").put("itemValue", "75.0").put("itemUnit", "kg").put("itemGroup", 1).put("itemIndex", "1"))
                .put(new JSONObject().put("itemId", "BC_BMI").put("itemName", "BMI").put("itemValue", "24.49").put("itemGroup", 1).put("itemIndex", "2"))
                .put(new JSONObject().put("itemId", "BC_BFR").put("itemName", "体脂率").put("itemValue", "21.5").put("itemUnit", "%").put("itemGroup", 2).put("itemIndex", "1"));
        // Dated today at 09:00, later than the 07:00 manual record, so it becomes the latest.
        String time = now.substring(0, 10) + " 09:00";
        JSONObject reading = new JSONObject().put("itemKey", "BC").put("checkTime", time).put("inputSources", "2").put("items", items);
        // The reading is nested as a JSON string in value; retcode 0 means the server accepted it.
        JSONObject upload = new JSONObject().put("lasttime", "0").put("datas", new JSONArray().put(new JSONObject()
                .put("id", 1).put("type", "BC").put("time", time).put("value", reading.toString()).put("source", "2").put("deviceName", "体脂秤")));
        assertEquals(0, ProtocolImpl.getInstance().recodSync(upload).getRetcode());

        // The sync runs in the background, so the test polls until both item groups (1 and 2)
        // appear.
        RecordSyncLogic.getInstance(screen).startRecordSync();
        TestSupport.waitUntil(() -> groups.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("BMI 24.49", text(screen, R.id.tv_bmi));
        // Group 0 holds the two items of itemGroup 1, weight and BMI.
        assertEquals(2, groups.getExpandableListAdapter().getChildrenCount(0));

        // Position 0 is the first group in the flat list; its click opens the explanation page in
        // the web view screen.
        groups.performItemClick(null, 0, 0);
        assertEquals(VellatorMallWebviewActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
