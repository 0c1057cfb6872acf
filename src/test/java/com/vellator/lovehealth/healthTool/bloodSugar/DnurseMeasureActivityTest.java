package com.vellator.lovehealth.healthTool.bloodSugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.setting.DeviceRemindActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DnurseMeasureActivityTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The meter reports a status to the screen, as the Dnurse SDK does through the screen's callback. */
    private static void status(DnurseMeasureActivity screen, int code) {
        screen.iMeasureDataResultCallback.onMeasuring(code, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Job: measure glucose with the audio-jack meter (the reminder shown on plugging it in opens this screen; see
     * DeviceRemindActivityTest): the screen asks for the meter; the meter asks for blood, measures and reports
     * 6.4 mmol/L: the result screen shows it with the meal slot, stores the reading and uploads it.
     */
    @Test
    public void measureShowsStoresAndUploadsResult() {
        Activity remind = Robolectric.buildActivity(Activity.class).setup().get();
        Intent measureIntent = new Intent(remind, DnurseMeasureActivity.class);
        DnurseMeasureActivity measure = open(DnurseMeasureActivity.class, measureIntent);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请插入糖护士", text(measure, R.id.hint_text));
        String slot = text(measure, R.id.tv_choose_time);
        status(measure, 4);
        assertEquals("请滴血", text(measure, R.id.hint_text));
        status(measure, 7);
        assertEquals("10", text(measure, R.id.circle_count));
        SparseArray<Object> values = new SparseArray<>();
        values.put(1, 6.4f);
        Calendar time = Calendar.getInstance();
        time.set(2024, Calendar.JUNE, 3, 7, 45, 10);
        values.put(2, time);
        values.put(3, "DN-0001");
        measure.iMeasureDataResultCallback.onSuccess(values);
        status(measure, 8);
        assertTrue(measure.isFinishing());

        DnurseResultActivity result = open(DnurseResultActivity.class, shadowOf(measure).getNextStartedActivity());
        assertEquals("6.4", text(result, R.id.tv_value));
        assertEquals(slot, text(result, R.id.tv_choose_time));
        assertEquals("2024-06-03 07:45", text(result, R.id.tv_time));
        // uploaded (nothing left to send), with the demo user's five newer readings brought down by the same sync
        TestSupport.waitUntil(() -> DbOperator.getInstance().getUploadData().isEmpty());
        List<DownItem> all = DbOperator.getInstance().getAllByType("GLU");
        assertEquals(6, all.size());
        DownItem stored = all.get(all.size() - 1);
        assertEquals("2024-06-03 07:45", stored.getTime());
        assertTrue(stored.getValue().startsWith("6.4|"));
        assertEquals(result.getString(R.string.dnurse_device), stored.getDeviceName());
    }

    /**
     * Without the microphone permission the reminder stays; a failing meter shows its fault; a sleeping meter
     * offers "wake up"; a screen opened to measure again shows no result for the old test.
     */
    @Test
    public void permissionFaultsSleepAndRemeasure() {
        DeviceRemindActivity remind = open(DeviceRemindActivity.class, null);
        remind.findViewById(R.id.nurse).performClick();
        assertFalse(remind.isFinishing());

        DnurseMeasureActivity measure = open(DnurseMeasureActivity.class, null);
        // a fault (here: communication failed) shows the failure picture and asks for the meter again
        status(measure, 16);
        android.widget.ImageView gif = measure.findViewById(R.id.gif);
        assertEquals(R.drawable.comm_failed, shadowOf(gif.getDrawable()).getCreatedFromResId());
        assertEquals("请插入糖护士", text(measure, R.id.hint_text));
        status(measure, 9);
        assertEquals(View.VISIBLE, measure.findViewById(R.id.wakeup_device).getVisibility());
        measure.findViewById(R.id.wakeup_device).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请插入糖护士", text(measure, R.id.hint_text));

        DnurseMeasureActivity again = open(DnurseMeasureActivity.class,
                new Intent(remind, DnurseMeasureActivity.class).putExtra("remeasure", true));
        status(again, 8);
        assertEquals("请更换试纸", text(again, R.id.hint_text));
        assertFalse(again.isFinishing());
    }
}
