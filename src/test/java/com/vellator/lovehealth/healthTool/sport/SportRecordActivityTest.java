package com.vellator.lovehealth.healthTool.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.DateUtils;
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

@RunWith(RobolectricTestRunner.class)
public class SportRecordActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
    }

    /** Opens the record screen the way the callers do: running, medium strength, by minutes. */
    private static SportRecordActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SportRecordActivity.actionToSportRecordActivity(host, 2, 2, 30, 1);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(SportRecordActivity.class, intent).setup().get();
    }

    private static String saveWith(SportRecordActivity screen, String minutes) {
        ((TextView) screen.findViewById(R.id.et_value)).setText(minutes);
        screen.findViewById(R.id.btn_save).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Job: record 45 minutes of running; it is stored for upload and the result screen shows it. */
    @Test
    public void recordsSportAndShowsResult() {
        SportRecordActivity screen = open();
        saveWith(screen, "45");

        // the newest: the demo user's server readings may come down with the sync the save starts
        DownItem stored = DbOperator.getInstance().getByType("SP");
        assertTrue(stored.getValue(), stored.getValue().contains("SP_RUN") && stored.getValue().contains("\"45\""));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SportResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
        SportResultActivity result = Robolectric.buildActivity(SportResultActivity.class, next)
                .setup().get();
        assertEquals("45", ((TextView) result.findViewById(R.id.tv_value)).getText().toString());
        assertEquals("跑步 中强度", ((TextView) result.findViewById(R.id.tv_sub_title)).getText().toString());
    }

    /** Minutes that are empty, zero or above 320, and a time in the future, are refused; nothing is stored. */
    @Test
    public void refusesBadMinutesAndFutureTime() {
        SportRecordActivity screen = open();
        assertEquals(text(R.string.sport_time_not_null), saveWith(screen, ""));
        assertEquals(text(R.string.sport_time_not_zero), saveWith(screen, "0"));
        assertEquals(text(R.string.sport_time_not_in_range), saveWith(screen, "321"));

        ((TextView) screen.findViewById(R.id.tv_date)).setText(DateUtils.nextDay(1, "yyyy-MM-dd"));
        assertEquals(text(R.string.not_record_future), saveWith(screen, "30"));
        assertTrue(DbOperator.getInstance().getAllByType("SP").isEmpty());
        assertTrue(!screen.isFinishing());
    }

    /**
     * Job: the sport trend (from My records) shows "no data" until a sport is recorded, then the recent records (the
     * new one and the demo user's four that come down with the sync the save starts) with their minutes and totals;
     * "record" opens the entry screen.
     */
    @Test
    public void trendShowsRecordedSport() {
        Activity myRecord = Robolectric.buildActivity(Activity.class).setup().get();
        SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(myRecord);
        Intent trendIntent = shadowOf(myRecord).getNextStartedActivity();
        SportTrendAndStaticsActivity empty = Robolectric.buildActivity(SportTrendAndStaticsActivity.class, trendIntent).setup().get();
        assertEquals(android.view.View.VISIBLE, empty.findViewById(R.id.no_dara_layout).getVisibility());

        saveWith(open(), "45");
        TestSupport.waitUntil(() -> DbOperator.getInstance().getAllByType("SP").size() == 5);
        SportTrendAndStaticsActivity trend = Robolectric.buildActivity(SportTrendAndStaticsActivity.class, trendIntent).setup().get();
        assertEquals(android.view.View.GONE, trend.findViewById(R.id.no_dara_layout).getVisibility());
        assertTrue(((TextView) trend.findViewById(R.id.hint_txt)).getText().toString().startsWith("共5次运动，75分钟"));
        android.widget.LinearLayout minutes = trend.findViewById(R.id.minuteChart);
        assertEquals(5, minutes.getChildCount());
        assertTrue(((TextView) minutes.getChildAt(0)).getText().toString().endsWith("45" + text(R.string.minutes)));

        trend.findViewById(R.id.record_btn).performClick();
        assertEquals(SportRecordActivity.class.getName(), shadowOf(trend).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opened for steps (the last running record was by steps): the step input shows, not the minutes. */
    @Test
    public void opensInStepMode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SportRecordActivity.actionToSportRecordActivity(host, 2, 2, 3000, 2);
        SportRecordActivity screen = Robolectric.buildActivity(SportRecordActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.rl_input_step).getVisibility());
        assertEquals(android.view.View.GONE, screen.findViewById(R.id.rl_input_time).getVisibility());
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
