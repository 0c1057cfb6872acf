package com.vellator.lovehealth.healthTool.bodycomposition;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sydevex.baseframework.entity.SynchronousItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The body composition card of my records opens the detail of the latest body composition record. */
@RunWith(RobolectricTestRunner.class)
public class BodyComositonDetailActivityTest {

    private Activity host;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ActivityController<BodyComositonDetailActivity> openCard() {
        MyRecordLogic.getInstance().toAnyWhere(host, "BW");
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(BodyComositonDetailActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BodyComositonDetailActivity.class, intent).setup();
    }

    private static String content(Activity screen) {
        return ((TextView) screen.findViewById(R.id.tv_content)).getText().toString();
    }

    /**
     * Job: a synced body composition record ("BW") shows each readable value with its range and the count of
     * values outside their range; a value not measured (-1) is left out. Without a record the screen says there is no data.
     */
    @Test
    public void showsLatestRecordWithItsAbnormalCount() {
        ActivityController<BodyComositonDetailActivity> empty = openCard();
        assertEquals(host.getString(R.string.no_data), content(empty.get()));
        empty.pause().stop().destroy();

        // as RecordSyncLogic stores a downloaded record: weight, BMI 22.9 (18.5-24), visceral fat 12 (1-9), and body age -1 (not measured)
        String value = "[{\"itemId\":\"WT\",\"values\":\"70.0\"},{\"itemId\":\"000001010200\",\"values\":\"22.9\"},"
                + "{\"itemId\":\"VFL\",\"values\":\"12\"},{\"itemId\":\"BA\",\"values\":\"-1\"}]";
        SynchronousItem.UpdataItem item = new Gson().fromJson("{\"serverId\":\"R1\",\"type\":\"BW\",\"time\":\"2024-05-01 08:00\","
                + "\"source\":\"2\",\"deviceName\":\"体脂秤\",\"value\":" + new Gson().toJson(value) + "}", SynchronousItem.UpdataItem.class);
        DbOperator.getInstance().insertSyncData(item);

        ActivityController<BodyComositonDetailActivity> controller = openCard();
        Activity screen = controller.get();
        assertEquals("2024-05-01 08:00  异常项 1", content(screen));
        LinearLayout rows = screen.findViewById(R.id.ll_content);
        assertEquals(4, rows.getChildCount());   // the summary line, then one row per value
        assertEquals(host.getString(R.string.body_composition_5) + "  12.0  (1.0-9.0)",
                ((TextView) rows.getChildAt(3)).getText().toString());
        controller.pause().stop().destroy();
    }
}
