package com.vellator.lovehealth.healthTool.bloodPressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureRecordByDeviceActivityTest {

    private static final String SN = "BPM-880001";

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** The bound cloud monitor's screen, opened from manual entry (from 3) as the BP record screen does. */
    private static BloodPressureRecordByDeviceActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BloodPressureRecordByDeviceActivity.actionToBloodPressureRecordByDeviceActivity(host, "sannuo", "", "1", 3, SN,
                "云血压计", HealthApplication.mUserCache.getPersonId());
        return Robolectric.buildActivity(BloodPressureRecordByDeviceActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Taps unbind and confirms. */
    private static void unbind(BloodPressureRecordByDeviceActivity screen) {
        screen.findViewById(R.id.btn_device_unbind).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView().findViewById(R.id.btn_cancel).performClick();
    }

    /**
     * Job: the monitor bound by scanning shows its user number and serial; unbinding it closes the screen and
     * returns to manual entry. Unbinding a monitor that is no longer bound is refused and the screen stays.
     */
    @Test
    public void showsMonitorAndUnbindsIt() {
        // bound as user 1 by a scan (the scanner's own request)
        assertEquals(0, ProtocolImpl.getInstance().onScannerResult(4, SN, HealthApplication.mUserCache.getPersonId())
                .getRetcode());

        BloodPressureRecordByDeviceActivity screen = open();
        assertEquals(screen.getString(R.string.measure_user_no, 1),
                ((TextView) screen.findViewById(R.id.tv_user_no)).getText().toString());
        assertEquals(screen.getString(R.string.bloodpressure_result_qrcode, SN),
                ((TextView) screen.findViewById(R.id.tv_device_imei)).getText().toString());
        unbind(screen);
        TestSupport.waitUntil(screen::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BloodPressureRecordActivity.class.getName(), next.getComponent().getClassName());

        BloodPressureRecordByDeviceActivity again = open();
        unbind(again);
        TestSupport.waitUntil(() -> "您未绑定该设备".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    /** The monitor's latest-reading screen with no reading from the monitor yet: tapping the memo keeps it open. */
    @Test
    public void latestReadingWithoutReadingIgnoresMemoTap() {
        BloodPressureRecordByDeviceActivity screen = open();
        screen.findViewById(R.id.btn_message).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(BloodPressureResultActivity.class.getName(), intent.getComponent().getClassName());
        java.util.concurrent.atomic.AtomicInteger refused = refusals();
        BloodPressureResultActivity result = Robolectric.buildActivity(BloodPressureResultActivity.class, intent)
                .setup().get();
        TestSupport.waitUntil(() -> refused.get() == 1);
        result.findViewById(R.id.tv_memo).performClick();
        assertFalse(result.isFinishing());
        assertEquals(null, shadowOf(result).getNextStartedActivity());
    }

    /** Counts the refusals of the monitor's newest-reading request. */
    private static java.util.concurrent.atomic.AtomicInteger refusals() {
        java.util.concurrent.atomic.AtomicInteger refused = new java.util.concurrent.atomic.AtomicInteger();
        com.vellator.lovehealth.healthTool.scanner.PushMessageLogic.getInstance().addObserver(
                new com.vellator.lovehealth.healthTool.scanner.PushMessageObserver() {
                    @Override
                    public void onGetPushMessageSuccess(com.sydevex.baseframework.entity.PushRefreshEntity entity) {
                    }

                    @Override
                    public void onGetPushMessageFail(int code, String message) {
                        refused.incrementAndGet();
                    }
                });
        return refused;
    }

    /** The monitor sends a reading to the server (its own RecordSync upload, carrying its serial). */
    private static void monitorReading(String time, String value) throws Exception {
        org.json.JSONObject item = new org.json.JSONObject().put("id", 1).put("type", "BP").put("time", time)
                .put("value", value).put("source", "7").put("sn", SN);
        ProtocolImpl.getInstance().recodSync(new org.json.JSONObject().put("lasttime", "")
                .put("datas", new org.json.JSONArray().put(item)));
    }

    /**
     * Job: the monitor's reading arrives as push type 7 and opens the result; "measure again" asks the server for
     * the monitor's newest reading and shows it. With no reading from a monitor the shown one stays.
     */
    @Test
    public void pushedReadingAndRefresh() throws Exception {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        long pushed = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                .parse("2024-06-03 07:30").getTime();
        com.vellator.lovehealth.push.PushLogic.getInstance().processCustomMessage(app, "{\"type\":7,\"id\":\"71\","
                + "\"ut\":\"ut-bp-1\",\"content\":\"{\\\"value\\\":\\\"128|82|70\\\",\\\"time\\\":\\\""
                + pushed + "\\\"}\"}", false);
        // in the foreground the message goes to the main screen, which hands it on
        Intent main = shadowOf(app).getNextStartedActivity();
        com.vellator.lovehealth.push.PushLogic.getInstance().mainGoToPush(app,
                (com.sydevex.baseframework.entity.PushEntity) main.getSerializableExtra("PushEntity"));
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(BloodPressureResultActivity.class.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<BloodPressureResultActivity> controller =
                Robolectric.buildActivity(BloodPressureResultActivity.class, intent).setup();
        BloodPressureResultActivity result = controller.get();
        TextView time = result.findViewById(R.id.tv_time);
        assertEquals(result.getString(R.string.tool_record_time, "2024-06-03 07:30"), time.getText().toString());

        // the replies the screen gets are counted here too
        java.util.concurrent.atomic.AtomicInteger refused = refusals();
        result.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitUntil(() -> refused.get() == 1);
        assertEquals(result.getString(R.string.tool_record_time, "2024-06-03 07:30"), time.getText().toString());

        monitorReading("2024-06-03 08:10", "135|88|76||0");
        result.findViewById(R.id.btn_ok).performClick();
        TestSupport.waitUntil(() -> time.getText().toString().contains("08:10"));
        assertEquals(result.getString(R.string.tool_record_time, "2024-06-03 08:10"), time.getText().toString());
        controller.pause().stop().destroy();
    }
}
