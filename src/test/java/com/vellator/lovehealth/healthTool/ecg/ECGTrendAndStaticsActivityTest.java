/*
 * Robolectric tests of the ECG record screen, reached either from the history list with a tapped
 * record or from another screen with no record. A waveform record leads on to the landscape
 * full-screen view, and an image record opens a photo viewer. Every screen is opened through open,
 * which records its controller so tearDown can take each one down after the test. Navigation is
 * checked by popping the started intent from the shadow and, where needed, building the next
 * screen from that same intent.
 */
package com.vellator.lovehealth.healthTool.ecg;

import static org.junit.Assert.assertEquals;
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
import com.vellator.lovehealth.healthConsult.ui.PhotoImageViewActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ECGTrendAndStaticsActivityTest {

    /**
     * Each test gets a new instance, so this list holds only the screens of the running test.
     */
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
            // Runs each opened screen through the rest of its lifecycle in the order it was
            // opened, so none stays resumed after the test.
            screen.pause().stop().destroy();
        }
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup drives create, start, resume and visible in one call, so views are drawn when the
        // screen is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    private static void ecg(String time, String source, String value) {
        DownItem item = new DownItem();
        item.setType("ECG");
        item.setSource(source);
        item.setTime(time);
        item.setValue(value);
        item.setIsUpload(0);
        item.setDeviceName("source " + source);
        DbOperator.getInstance().insertUpData(item);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** 300 samples of a waveform (enough for the chart to draw 34 of them). */
    private static String wave() {
        StringBuilder samples = new StringBuilder("[");
        for (int i = 0; i < 300; i++) {
            // The triple escapes put \" into the Java string, so the sample array is itself a
            // quoted JSON string inside ECG_DATA's itemValue. Samples alternate 1000 at even i and
            // -1000 at odd i, with a comma before every sample but the first.
            samples.append(i == 0 ? "" : ",").append("{\\\"ecgData\\\":\\\"").append(i % 2 == 0 ? 1000 : -1000).append("\\\"}");
        }
        samples.append("]");
        // The heart rate of 75 is what both the record screen and the landscape screen are checked
        // against.
        return "{\"itemKey\":\"ECG\",\"items\":[{\"itemId\":\"ECG_HR\",\"itemValue\":\"75\"},"
                + "{\"itemId\":\"ECG_RESULT\",\"conclusion\":{\"result\":\"窦性心律\"}},"
                + "{\"itemId\":\"ECG_DATA\",\"itemValue\":\"" + samples + "\"}]}";
    }

    /**
     * Job: a tap on an ECG in the history opens that record: a waveform (source 31) with heart rate, diagnosis and
     * source; the full-screen button opens the landscape waveform of the same record.
     */
    @Test
    public void listOpensWaveformThenFullScreen() {
        ecg("2024-06-01 08:30", "31", wave());
        ECGListActivity list = open(ECGListActivity.class, null);
        RecyclerView rows = list.findViewById(R.id.rv_ecg);
        // Measuring and laying out the list creates the row holders the tap needs.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ECGTrendAndStaticsActivity.class.getName(), next.getComponent().getClassName());

        // Building the record screen from the list's intent is what makes it open the tapped
        // record rather than the latest one.
        ECGTrendAndStaticsActivity trend = open(ECGTrendAndStaticsActivity.class, next);
        View chart = trend.findViewById(R.id.ll_chart);
        assertEquals("75", text(chart, R.id.tv_value));
        assertEquals("心电图诊断：窦性心律", text(chart, R.id.tv_desc));
        assertEquals("2024-06-01 08:30", text(chart, R.id.tv_time));
        // The empty view is hidden because the record carries samples to plot.
        assertEquals(View.GONE, chart.findViewById(R.id.no_data_view).getVisibility());

        chart.findViewById(R.id.iv_full).performClick();
        Intent full = shadowOf(trend).getNextStartedActivity();
        assertEquals(ECGTrendFullActivity.class.getName(), full.getComponent().getClassName());
        ECGTrendFullActivity landscape = open(ECGTrendFullActivity.class, full);
        // The landscape heart rate is the value followed by the time_minute string, e.g. "75" plus
        // that suffix.
        assertEquals("75" + landscape.getString(R.string.time_minute), text(landscape.getWindow().getDecorView(), R.id.tv_hr));
        assertEquals("2024-06-01 08:30", text(landscape.getWindow().getDecorView(), R.id.tv_time));
    }

    /**
     * Opened from My records without an id: with no record the empty view shows (its history and reminder buttons
     * still work); otherwise the latest one: an image record (other source) shows its pictures and conclusion, and
     * a tap enlarges one.
     */
    @Test
    public void latestPictureRecordAndNoRecord() {
        // A plain resumed Activity serves as the caller, so the intent carries no record extras.
        Activity myRecord = Robolectric.buildActivity(Activity.class).setup().get();
        ECGTrendAndStaticsActivity empty = open(ECGTrendAndStaticsActivity.class,
                new Intent(myRecord, ECGTrendAndStaticsActivity.class));
        ViewGroup content = empty.findViewById(R.id.ll_chart);
        assertEquals(empty.getString(R.string.no_data), text(content, R.id.hint_txt));
        // its buttons open the history and the reminder
        empty.findViewById(R.id.btn_title_right).performClick();
        // Each getNextStartedActivity call removes the intent it returns, so the next call sees
        // only the reminder screen started by the second tap.
        assertEquals(ECGListActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());
        empty.findViewById(R.id.btn_notice).performClick();
        assertEquals(ECGNotifyActivity.class.getName(), shadowOf(empty).getNextStartedActivity().getComponent().getClassName());

        // The value splits on '|': the middle field holds comma-separated picture URLs and the
        // last the conclusion. Two URLs make the second picture slot visible.
        ecg("2024-06-02 09:00", "2", "x|http://img.example/a.jpg,http://img.example/b.jpg|ST段压低");
        // A new screen is opened because the empty one loaded its data before this record existed.
        ECGTrendAndStaticsActivity picture = open(ECGTrendAndStaticsActivity.class,
                new Intent(myRecord, ECGTrendAndStaticsActivity.class));
        View chart = picture.findViewById(R.id.ll_chart);
        assertEquals(picture.getString(R.string.ecg_str) + "ST段压低", text(chart, R.id.tv_desc));
        assertEquals(View.VISIBLE, chart.findViewById(R.id.rl_pic2).getVisibility());
        assertEquals(picture.getString(R.string.data_source) + "source 2", text(chart, R.id.tv_source));
        chart.findViewById(R.id.photo2).performClick();
        Intent photo = shadowOf(picture).getNextStartedActivity();
        assertEquals(PhotoImageViewActivity.class.getName(), photo.getComponent().getClassName());
        // photo2 is bound to the second URL, so the viewer receives b.jpg in its url extra.
        assertEquals("http://img.example/b.jpg", photo.getStringExtra("url"));
    }
}
