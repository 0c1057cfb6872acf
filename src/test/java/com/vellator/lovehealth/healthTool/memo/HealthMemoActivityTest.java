package com.vellator.lovehealth.healthTool.memo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.android.flexbox.FlexboxLayout;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.SynchronousDataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.database.HealthDataNotesDbHelper;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureLogic;
import com.vellator.lovehealth.testutil.TestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;

@RunWith(RobolectricTestRunner.class)
public class HealthMemoActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
        // The care items come from the server into the local cache (as MainActivity does at start). The cache is
        // emptied first so that the wait below lasts until the request has ended (a request left running would
        // store its session token in the next test).
        HealthDataNotesDbHelper.getInstance().clearData();
        HealthNotesLogic.getInstance().getHealthDataNotes();
        TestSupport.waitUntil(() -> HealthNotesLogic.getInstance().getHealthDataNotes("BP").size() == 4);
    }

    /** A blood-pressure reading saved by hand and uploaded; returns its server id. */
    private String storedReading() throws Exception {
        DbOperator.getInstance().clearData();
        BloodPressureLogic.getInstance().savaUpData("2024-05-01", "08:00", 80, 120, 72, new DecimalFormat("#"), app, 1, "");
        DownItem local = DbOperator.getInstance().getUploadData().get(0);
        JSONObject item = new JSONObject().put("id", local.getID()).put("type", local.getType())
                .put("time", local.getTime()).put("value", local.getValue()).put("source", local.getSource());
        SynchronousDataEntity reply = ProtocolImpl.getInstance().recodSync(
                new JSONObject().put("lasttime", "").put("datas", new JSONArray().put(item)));
        String serverId = String.valueOf(reply.getData().getSave().get(0).getServerId());
        DbOperator.getInstance().updateById(String.valueOf(local.getID()), serverId);
        return serverId;
    }

    private HealthMemoActivity open(String serverId) {
        // Started from a reading's screen.
        Activity reading = Robolectric.buildActivity(Activity.class).setup().get();
        HealthMemoActivity.action2HealthMemoActivity(reading, "BP", serverId, "", 2);
        Intent intent = shadowOf(reading).getNextStartedActivity();
        return Robolectric.buildActivity(HealthMemoActivity.class, intent).setup().get();
    }

    /** Job: tick a care item and write a note on a stored reading: the server accepts it and the local reading carries the memo. */
    @Test
    public void savesMemoOnStoredReading() throws Exception {
        String serverId = storedReading();
        HealthMemoActivity activity = open(serverId);
        FlexboxLayout tags = activity.findViewById(R.id.flex_box);
        assertEquals(4, tags.getChildCount());
        tags.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.et_memo)).setText("头晕");
        activity.findViewById(R.id.btn_save).performClick();

        TestSupport.waitUntil(() -> "备注已保存".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("120|80|72|2#头晕|1", TrendAndStaticLogic.getInstance().getByServerId(serverId).getValue());
        assertEquals("运动后；头晕", HealthNotesLogic.getInstance().getDispayMemo("BP", "2#头晕"));
    }

    /** A reading the server does not have: its refusal is shown and the local reading keeps its value. */
    @Test
    public void refusedMemoLeavesReadingUnchanged() throws Exception {
        String serverId = storedReading();
        HealthMemoActivity activity = open("R99999");
        ((FlexboxLayout) activity.findViewById(R.id.flex_box)).getChildAt(0).performClick();
        activity.findViewById(R.id.btn_save).performClick();

        TestSupport.waitUntil(() -> "记录不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("120|80|72||1", TrendAndStaticLogic.getInstance().getByServerId(serverId).getValue());
    }

    /** The memo goes into the field its type keeps it in, and is appended when the value is shorter. */
    @Test
    public void memoFieldPerType() {
        HealthNotesSaveLogic logic = HealthNotesSaveLogic.getInstance();
        DownItem item = new DownItem();
        item.setValue("560|old");
        assertEquals("560|5#", logic.getUpdatedValue("AU", item, "5#"));
        item.setValue("80|95|170|0.84");
        assertEquals("80|95|170|0.84|#累", logic.getUpdatedValue("WHR", item, "#累"));
        item.setValue("anything");
        assertEquals("3", logic.getUpdatedValue("SP", item, "3"));
    }
}
