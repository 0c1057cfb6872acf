/*
 * Robolectric tests of the ECG history list and of ECGLogic's parsing of ECG records. Records come
 * in two value forms: pipe-separated text (source 2 here) and a JSON waveform with heart rate and
 * diagnosis items (source 31). The ecg helper inserts records into the cleared store before the
 * screen opens. rowText forces a layout so rows can be read by adapter position. The logic checks
 * read the first record of ECGLogic's list through getEcgData.
 */
package com.vellator.lovehealth.healthTool.ecg;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.EcgData;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ECGListActivityTest {

    /**
     * Holds a heart rate of 72, a diagnosis nested in a conclusion object and an empty sample
     * array, so the list row has a value to show.
     */
    private static final String WAVE = "{\"itemKey\":\"ECG\",\"items\":[{\"itemId\":\"ECG_HR\",\"itemValue\":\"72\"},"
            + "{\"itemId\":\"ECG_RESULT\",\"conclusion\":{\"result\":\"窦性心律\"}},"
            + "{\"itemId\":\"ECG_DATA\",\"itemValue\":\"[]\"}]}";

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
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

    private static String rowText(ECGListActivity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.rv_ecg);
        // A RecyclerView binds no view holders until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Job: the ECG history lists the records newest first; a waveform record (source 31) shows its heart rate. */
    @Test
    public void listsRecordsWithHeartRate() {
        // The text form carries no heart-rate item, which is why its row shows "--" in the
        // heart-rate column.
        ecg("2024-05-01 09:00", "2", "x|正常|窦性心律");
        ecg("2024-05-02 09:00", "31", WAVE);
        ECGListActivity screen = Robolectric.buildActivity(ECGListActivity.class).setup().get();
        // Position 0 is the May 2 record though it was inserted second, showing the list sorts
        // newest first.
        assertEquals("2024-05-02 09:00", rowText(screen, 0, R.id.tv_date));
        assertEquals("72", rowText(screen, 0, R.id.tv_total_time));
        assertEquals("source 2", rowText(screen, 1, R.id.tv_resource));
        assertEquals("--", rowText(screen, 1, R.id.tv_total_time));

        EcgData data = ECGLogic.getInstance().getEcgData(ECGLogic.getInstance().getECGList().get(0));
        // The message is the diagnosis prefix joined to the result inside ECG_RESULT's conclusion.
        assertEquals("心电图诊断：窦性心律", data.msg);
    }

    /** No record shows the empty view; a waveform record without diagnosis or heart rate shows "--" for both. */
    @Test
    public void emptyAndMissingValues() {
        ECGListActivity screen = Robolectric.buildActivity(ECGListActivity.class).setup().get();
        ViewGroup content = screen.findViewById(R.id.view_content);
        // With no records the empty view is added inside view_content and shows the no_data text.
        assertEquals(screen.getString(R.string.no_data), ((TextView) content.findViewById(R.id.hint_txt)).getText().toString());

        // Inserted after the screen opened, so this record is only checked through ECGLogic, not
        // through the already-built list.
        ecg("2024-05-03 09:00", "31", "{\"itemKey\":\"ECG\",\"items\":[{\"itemId\":\"ECG_DATA\",\"itemValue\":\"[]\"}]}");
        EcgData data = ECGLogic.getInstance().getEcgData(ECGLogic.getInstance().getECGList().get(0));
        assertEquals("--", data.ecgHr);
        assertEquals("心电图诊断：--", data.msg);
    }
}
