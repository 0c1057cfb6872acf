/*
 * Robolectric tests that store sign readings through each type's logic class and then open its
 * trend and statistics screen the way a my-records card does, checking the counts, minimums and
 * maximums in the statistics rows. setUp clears the database and takes one current date and time,
 * so all readings in a test share them. Screens are started from the intents that the card logic
 * or a screen button starts, and are resolved by class name.
 */
package com.vellator.lovehealth.healthTool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarLogic;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugerTrendActivity;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidLogic;
import com.vellator.lovehealth.healthTool.whr.WhrLogic;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** The trend and statistics screen of each sign type, opened from its card in my records, shows the stored readings. */
@RunWith(RobolectricTestRunner.class)
public class TrendScreensTest {

    /**
     * Plain activity used as context and as the caller whose started intents are read.
     */
    private Activity host;
    private String date;
    private String time;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        // Clearing the database means counts include only this test's readings.
        DbOperator.getInstance().clearData();
        // Formatting once keeps the date and time from the same instant. The first 10 characters
        // are the yyyy-MM-dd part, and substring(11) skips the space to leave HH:mm.
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        date = now.substring(0, 10);
        time = now.substring(11);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Taps the type's card as MyRecordAdapter does and builds the screen it starts (not laid out). */
    private Activity openCard(String type) throws Exception {
        // The type code picks the card; the screen that toAnyWhere starts is then built.
        MyRecordLogic.getInstance().toAnyWhere(host, type);
        return open(shadowOf(host).getNextStartedActivity());
    }

    private static Activity open(Intent intent) throws Exception {
        // The class is looked up from the intent's component name. asSubclass throws if it is not
        // an Activity.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).create().start().resume().get();
    }

    private static StaticEntity stat(Activity screen, int row) {
        // The row index selects one statistics entry, and the adapter's item is cast to
        // StaticEntity.
        return (StaticEntity) ((ListView) screen.findViewById(R.id.statistics_list)).getAdapter().getItem(row);
    }

    private static void assertStat(StaticEntity entity, int count, float min, float max) {
        assertEquals(count, entity.getCount());
        // Floats are compared with a 0.01 tolerance.
        assertEquals(min, entity.getMin(), 0.01f);
        assertEquals(max, entity.getMax(), 0.01f);
    }

    @Test
    public void bloodSugarTrendByMealSlot() throws Exception {
        DecimalFormat df = new DecimalFormat("0.0");
        // Two readings are saved with slot "1" (5.0 and 7.2) and one with slot "3" (9.0).
        BloodSugarLogic.getInstance().savaUpData(date, time, "1", 5.0, df, host, 0, "", "");
        BloodSugarLogic.getInstance().savaUpData(date, time, "1", 7.2, df, host, 0, "", "");
        BloodSugarLogic.getInstance().savaUpData(date, time, "3", 9.0, df, host, 0, "", "");
        Activity screen = openCard("GLU");
        assertEquals("BloodSugarTrendAndStaticsActivity", screen.getClass().getSimpleName());
        // Row 0 counts the two slot "1" readings: count 2, min 5.0, max 7.2. Row 2 holds the
        // single 9.0 reading.
        assertStat(stat(screen, 0), 2, 5.0f, 7.2f);   // fasting
        assertStat(stat(screen, 2), 1, 9.0f, 9.0f);   // two hours after a meal
    }

    @Test
    public void bloodSugarTrendOneHourAfterMeal() {
        BloodSugarLogic.getInstance().savaUpData(date, time, "2", 8.5, new DecimalFormat("0.0"), host, 0, "", "");
        // The trend screen is opened directly; checking the one-hour-after-meal tab should pick up
        // the slot "2" reading.
        Activity screen = Robolectric.buildActivity(BloodSugerTrendActivity.class).setup().get();
        ((RadioGroup) screen.findViewById(R.id.main_radio)).check(R.id.eat_after_one);
        assertEquals(View.GONE, screen.findViewById(R.id.no_dara_layout).getVisibility());
    }

    @Test
    public void uricAcidTrend() throws Exception {
        // The "#" format keeps no decimals; readings of 380 and 460 give min 380 and max 460.
        UricAcidLogic.getInstance().savaUpData(date, time, 380, new DecimalFormat("#"), host, 0, "");
        UricAcidLogic.getInstance().savaUpData(date, time, 460, new DecimalFormat("#"), host, 0, "");
        Activity screen = openCard("AU");
        assertEquals("UricAcidTrendAndStaticsActivity", screen.getClass().getSimpleName());
        assertStat(stat(screen, 0), 2, 380f, 460f);

        // the list button lists every reading
        screen.findViewById(R.id.btn_title_right2).performClick();
        Activity list = open(shadowOf(screen).getNextStartedActivity());
        LinearLayout rows = list.findViewById(R.id.ll_content);
        assertEquals(3, rows.getChildCount());   // the empty summary line, then one row per reading
        String row = ((TextView) rows.getChildAt(1)).getText().toString();
        // The row text is also the failure message, so a failed check shows what was rendered.
        assertTrue(row, row.endsWith(" μmol/L"));
    }

    @Test
    public void waistHipTrend() throws Exception {
        // Two readings with waist 80 and 90 and hip 100 both times: row 0 (waist) spans 80 to 90,
        // and row 1 (hip) stays at 100.
        WhrLogic.getInstance().savaUpData(date, time, 80, 100, 80, host, 0, "");
        WhrLogic.getInstance().savaUpData(date, time, 90, 100, 90, host, 3, "");
        Activity screen = openCard("WHR");
        assertEquals("WHRTrendAndStaticsActivity", screen.getClass().getSimpleName());
        assertStat(stat(screen, 0), 2, 80f, 90f);     // waist
        assertStat(stat(screen, 1), 2, 100f, 100f);   // hip
    }
}
