package com.vellator.lovehealth.healthTool.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.RecordEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarLogic;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.heartjump.HeartJumpTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidRecordActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h2400dp")
public class MyRecordActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
    }

    private static int position(List<RecordEntity> cards, String type) {
        for (int i = 0; i < cards.size(); i++) {
            if (type.equals(cards.get(i).getType())) {
                return i;
            }
        }
        throw new AssertionError("no card " + type);
    }

    private static void tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ll_record).performClick();
    }

    /**
     * Job: the records overview shows the latest glucose reading on its card; a card with data opens its trend,
     * one without data opens its record screen.
     */
    @Test
    public void overviewShowsLatestAndOpensTrendOrRecord() throws Exception {
        // the overview's sync brings none of the demo user's server readings: only the one saved here is on the device
        TestSupport.syncedBefore();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        BloodSugarLogic.getInstance().savaUpData(now.substring(0, 10), now.substring(11), "1", 6.5,
                new DecimalFormat("0.0"), RuntimeEnvironment.getApplication(), 0, "", "");

        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.record_list);
        List<RecordEntity> cards = MyRecordLogic.getInstance().getSignRank();
        int glu = position(cards, "GLU");
        RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(glu);
        assertEquals("6.5", ((TextView) card.itemView.findViewById(R.id.tv_record_value)).getText().toString());

        tap(list, glu);
        assertEquals(BloodSugarTrendAndStaticsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        tap(list, position(cards, "AU"));
        assertEquals(UricAcidRecordActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Job: the overview shows its title row and the card list only (no controls of the analysis popup it never builds); the list scrolls to its last card. */
    @Test
    public void showsTheWholeCardListOnly() {
        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        for (String word : new String[] {"确定", "30天", "60天", "365天", "取消"}) {
            ArrayList<View> shown = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(shown, word, View.FIND_VIEWS_WITH_TEXT);
            assertTrue(word, shown.isEmpty());
        }
        RecyclerView list = activity.findViewById(R.id.record_list);
        int last = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(last);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.findViewHolderForAdapterPosition(last).itemView.getBottom() <= list.getHeight());
    }

    /** Job: the ranking button opens the sign ranking; a card dragged there keeps its new place in the overview. */
    @Test
    public void rankingOrderIsKept() {
        MyRecordActivity overview = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        overview.findViewById(R.id.btn_title_right).performClick();
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(SignRankingActivity.class.getName(), next[0].getComponent().getClassName());

        String first = MyRecordLogic.getInstance().getSignRank().get(0).getType();
        SignRankingActivity ranking = Robolectric.buildActivity(SignRankingActivity.class, next[0]).setup().get();
        RecyclerView rows = ranking.findViewById(R.id.recycler_view);
        SignDragAdapter adapter = (SignDragAdapter) rows.getAdapter();
        // what the touch helper reports while the first row is dragged below the second and dropped
        adapter.onItemDragMoving(rows.findViewHolderForAdapterPosition(0), rows.findViewHolderForAdapterPosition(1));
        adapter.onItemDragEnd(rows.findViewHolderForAdapterPosition(1));

        List<RecordEntity> cards = MyRecordLogic.getInstance().getSignRank();
        assertNotEquals(first, cards.get(0).getType());
        assertEquals(first, cards.get(1).getType());
    }
    /**
     * Job: readings a device sent to the server (temperature, blood oxygen) come down with the sync the overview
     * starts, next to the four of each type the seed's demo user has, show on their cards, and their cards open their
     * trends with the readings.
     */
    @Test
    public void syncedDeviceReadingsShowInTheirTrends() throws Exception {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        JSONArray datas = new JSONArray()
                .put(new JSONObject().put("id", 1).put("type", "BT").put("time", now).put("value", "36.8").put("source", "2"))
                .put(new JSONObject().put("id", 2).put("type", "SPO2").put("time", now).put("source", "2")
                        .put("value", "[{\"itemId\":\"SPO2\",\"values\":\"97\"}]"));
        ProtocolImpl.getInstance().recodSync(new JSONObject().put("lasttime", "").put("datas", datas));

        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.record_list);
        TestSupport.waitUntil(() -> DbOperator.getInstance().getAllByType("BT").size() == 5);
        List<RecordEntity> cards = MyRecordLogic.getInstance().getSignRank();
        // the list refreshes its cards after the sync has stored the readings
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            RecyclerView.ViewHolder card = list.findViewHolderForAdapterPosition(position(cards, "BT"));
            return card != null && "36.8".equals(((TextView) card.itemView.findViewById(R.id.tv_record_value)).getText().toString());
        });

        tap(list, position(cards, "BT"));
        StaticEntity bt = trendStat(shadowOf(activity).getNextStartedActivity());
        assertEquals(5, bt.getCount());
        assertEquals(37.4f, bt.getMax(), 0.01f);
        assertEquals((36.6f + 36.9f + 37.4f + 36.5f + 36.8f) / 5, bt.getAvg(), 0.01f);
        tap(list, position(cards, "SPO2"));
        StaticEntity spo2 = trendStat(shadowOf(activity).getNextStartedActivity());
        assertEquals(5, spo2.getCount());
        assertEquals(98f, spo2.getMax(), 0.01f);
        assertEquals(95f, spo2.getMin(), 0.01f);
    }

    /**
     * Job: the readings the server keeps for the demo user (its devices' and earlier entries, dated back from the
     * server's start) come down with the first sync after sign-in: every card shows its type's latest reading, and
     * the heart-rate card opens the latest series as a chart with its range.
     */
    @Test
    public void serverReadingsShowOnEveryCard() throws Exception {
        MyRecordActivity activity = Robolectric.buildActivity(MyRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.record_list);
        String[][] latest = {{"SP", "8260"}, {"BMI", "70.6"}, {"WHR", "0.88"}, {"BP", "128/82"}, {"GLU", "5.6"},
                {"AU", "386"}, {"URINE", "阴性"}, {"BT", "36.6"}, {"ECG", "76"}, {"SPO2", "98"}, {"BLOODFAT", "5.20"},
                {"HR", "67"}, {"SLEEP", "7"}};
        List<RecordEntity> cards = MyRecordLogic.getInstance().getSignRank();
        TestSupport.waitUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            for (String[] card : latest) {
                RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position(cards, card[0]));
                if (row == null || !card[1].equals(((TextView) row.itemView.findViewById(R.id.tv_record_value)).getText().toString())) {
                    return false;
                }
            }
            return true;
        });

        tap(list, position(cards, "HR"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(HeartJumpTrendAndStaticsActivity.class.getName(), intent.getComponent().getClassName());
        Activity hr = Robolectric.buildActivity(HeartJumpTrendAndStaticsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("最低64 最高79", ((TextView) hr.findViewById(R.id.tv_hr_min_max)).getText().toString());
        assertEquals(View.GONE, hr.findViewById(R.id.no_data_view).getVisibility());
    }

    /**
     * Job: a sync that stops partway (a body-composition reading in a form it can't read) keeps the last sync time,
     * so the next sync downloads the readings it did not store again.
     */
    @Test
    public void syncStoppedPartwayKeepsLastSyncTime() throws Exception {
        TestSupport.syncedBefore();
        long synced = HealthApplication.mAPPCache.getLastTime();
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        JSONArray datas = new JSONArray()
                .put(new JSONObject().put("id", 1).put("type", "BW").put("time", now).put("source", "2")
                        .put("value", "{\"itemKey\":\"BW\",\"items\":[{\"itemId\":\"WT\",\"itemValue\":\"70.0\"}]}"))
                .put(new JSONObject().put("id", 2).put("type", "BT").put("time", now).put("value", "36.8").put("source", "2"));
        ProtocolImpl.getInstance().recodSync(new JSONObject().put("lasttime", "").put("datas", datas));

        Robolectric.buildActivity(MyRecordActivity.class).setup();
        TestSupport.waitUntil(() -> DbOperator.getInstance().getAllByType("BW").size() == 1);
        assertEquals(synced, HealthApplication.mAPPCache.getLastTime());
    }

    private static StaticEntity trendStat(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity trend = Robolectric.buildActivity(screen, intent).create().start().resume().get();
        return (StaticEntity) ((ListView) trend.findViewById(R.id.statistics_list)).getAdapter().getItem(0);
    }
}
