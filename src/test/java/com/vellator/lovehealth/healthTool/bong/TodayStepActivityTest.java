/*
 * Robolectric tests of the today-step screen, which reads today's steps, distance and calories
 * from the local record store. Each test first resets the backend, signs in the demo user and
 * empties both local stores. It then registers the band as step source, optionally seeds today's
 * step record, opens the screen and polls until the step value settles. The "--" result when no
 * record exists ties the screen to SportLogic's step count of -1.
 */
package com.vellator.lovehealth.healthTool.bong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.DateUtils;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.sport.SportTrendAndStaticsActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TodayStepActivityTest {

    @Before
    public void setUp() {
        // Setup must run before the helpers insert anything, since clearing afterwards would wipe
        // the seeded band and steps.
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
        DeviceDataSourceDbHelper.getInstance().clearData();
    }

    /** The bong band is bound and set as the step source. */
    private static void bongIsStepSource() {
        BongEntity bong = new BongEntity();
        bong.setCompanyCode("bong");
        bong.setQrCode("BONG-0001");
        bong.setDeviceType("5");
        bong.setIsBind(1);
        bong.setIsSetDataSource(1);
        DeviceDataSourceDbHelper.getInstance().insert(bong);
    }

    /** Today's steps as synced from the band. */
    private static void bandStepsToday(int steps, int metres, int kcal) {
        DownItem item = new DownItem();
        item.setType("SP");
        item.setSource("12");
        // An offset of 0 days gives today's date, so the record always falls on the day the screen
        // reads, e.g. "<today> 08:00".
        item.setTime(DateUtils.nextDay(0, "yyyy-MM-dd") + " 08:00");
        // The numbers are joined into quoted string values, so bandStepsToday(6000, 4200, 180)
        // yields SP_STEPCOUNT "6000", SP_DISTANCE "4200" and SP_CALORIE "180".
        item.setValue("{\"itemKey\":\"SP\",\"items\":[{\"itemId\":\"SP_STEPCOUNT\",\"itemValue\":\"" + steps + "\"},"
                + "{\"itemId\":\"SP_DISTANCE\",\"itemValue\":\"" + metres + "\"},{\"itemId\":\"SP_CALORIE\",\"itemValue\":\"" + kcal + "\"}]}");
        item.setIsUpload(0);
        item.setDeviceName("bong手环");
        DbOperator.getInstance().insertUpData(item);
    }

    /** A BaseToolResultActivity: built without being shown (its layout listener keeps asking for layout). */
    private static TodayStepActivity open() {
        // Returns right after resume, before the step data may have reached the views, so callers
        // poll with waitUntil instead of reading the text at once.
        return Robolectric.buildActivity(TodayStepActivity.class).create().start().resume().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Job: today's steps, distance and calories from the band; "more sport records" opens the sport trend. */
    @Test
    public void showsTodaysBandSteps() {
        bongIsStepSource();
        bandStepsToday(6000, 4200, 180);
        TodayStepActivity screen = open();
        TestSupport.waitUntil(() -> "6000".equals(text(screen, R.id.tv_value)));
        // Distance is stored in metres and shown in kilometres: 4200 becomes "4.2" in the
        // sport_result_km format.
        assertEquals(screen.getString(R.string.sport_result_km, "4.2"), text(screen, R.id.tv_project));
        assertEquals(screen.getString(R.string.sport_result_cal, "180"), text(screen, R.id.tv_cal));
        // The source label is the data_source string followed by the device name the seeded record
        // carries.
        assertEquals(screen.getString(R.string.data_source) + "bong手环", text(screen, R.id.tv_source_handring));

        screen.findViewById(R.id.btn_ok).performClick();
        // The shadow pops the intent the click started, so no real navigation happens.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SportTrendAndStaticsActivity.class.getName(), next.getComponent().getClassName());
    }

    /** No steps today show "--"; the step count of the manual-entry cache falls back to the record screen defaults. */
    @Test
    public void noStepsToday() {
        bongIsStepSource();
        TodayStepActivity screen = open();
        // Polling for "--" instead of reading once waits for the empty result to be drawn rather
        // than an initial blank.
        TestSupport.waitUntil(() -> "--".equals(text(screen, R.id.tv_value)));
        assertEquals(-1, com.vellator.lovehealth.healthTool.sport.SportLogic.getInstance().getTodaySportData().getSteps());
    }
}
