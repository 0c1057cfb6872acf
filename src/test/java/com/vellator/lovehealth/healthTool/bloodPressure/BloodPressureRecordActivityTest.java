/*
 * Robolectric covers the blood pressure entry screen. Typed values are saved, synced and graded,
 * and a reading with the upper value below the lower one is refused. The "device record" title
 * button routes three ways: to a bound cloud monitor's screen and its help page, to the scanner
 * when no monitor is bound, or to the Bluetooth screen when a paired monitor's MAC is cached. Each
 * test starts from a logged-in demo user and an empty local database; the shared helpers build the
 * screens and capture the next started activity.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.scanner.ScanActivity;
import com.vellator.lovehealth.setting.BluetoothDeviceListActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BloodPressureRecordActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
    }

    /**
     * Fills the upper, lower and heart rate fields of a freshly set-up screen, then taps save. It
     * returns the activity so the caller can read the activity it starts next.
     */
    private BloodPressureRecordActivity type(String high, String low, String heart) {
        BloodPressureRecordActivity activity = Robolectric.buildActivity(BloodPressureRecordActivity.class).setup().get();
        ((TextView) activity.findViewById(R.id.et_value)).setText(high);
        ((TextView) activity.findViewById(R.id.et_value_low)).setText(low);
        ((TextView) activity.findViewById(R.id.et_value_hr)).setText(heart);
        activity.findViewById(R.id.btn_save).performClick();
        return activity;
    }

    /** Job: record a blood pressure by hand, it is stored and uploaded, and the result screen grades it. */
    @Test
    public void recordsReadingAndShowsGrade() {
        BloodPressureRecordActivity activity = type("145", "92", "70");
        // the sync with the backend gives the reading its server id and brings the demo user's five down
        TestSupport.waitUntil(() -> DbOperator.getInstance().getUploadData().isEmpty());
        List<DownItem> stored = DbOperator.getInstance().getAllByType("BP");
        assertEquals(6, stored.size());
        // Item 0 is the newly typed reading; 145 is its upper value.
        assertTrue(stored.get(0).getValue(), stored.get(0).getValue().contains("145"));

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(BloodPressureResultActivity.class.getName(), next.getComponent().getClassName());
        BloodPressureResultActivity result = Robolectric.buildActivity(BloodPressureResultActivity.class, next)
                .setup().get();
        // 145/92 is grade 1 hypertension
        assertEquals(result.getString(R.string.str_blood_pressure_item4), result.tvBubble.getText().toString());
    }

    /** A systolic value not above the diastolic one is refused and nothing is stored. */
    @Test
    public void refusesHighNotAboveLow() {
        type("90", "95", "70");
        // 90 against 95 triggers the refusal toast before anything is saved.
        assertEquals(result(R.string.hp_must_greater_lp), ShadowToast.getTextOfLatestToast());
        assertTrue(DbOperator.getInstance().getAllByType("BP").isEmpty());
    }

    /** Taps the title's "device record" button and returns the screen it opens. */
    private static Intent measureByDevice() {
        ActivityController<BloodPressureRecordActivity> record =
                Robolectric.buildActivity(BloodPressureRecordActivity.class).setup();
        record.get().findViewById(R.id.btn_title_right).performClick();
        // A one-element array lets the lambda store the intent it polls for, because a lambda
        // cannot assign a local variable.
        Intent[] next = new Intent[1];
        // Polling is needed because the screen chosen depends on an asynchronous server reply.
        TestSupport.waitUntil(() -> (next[0] = shadowOf(record.get()).getNextStartedActivity()) != null);
        // The record screen is destroyed before returning, since callers only need the intent.
        record.pause().stop().destroy();
        return next[0];
    }

    /**
     * Job: with a cloud monitor bound, "device record" asks the server and opens the monitor's screen; its help
     * button opens the monitor's help page with the company code.
     */
    @Test
    public void measureByBoundMonitorAndOpenItsHelp() {
        ParameterLogic30.getInstance().getParameterEntity30();
        // Parameters are requested and then awaited until the app cache holds them, before the
        // monitor is bound.
        TestSupport.waitUntil(() -> !HealthApplication.mAPPCache.getParameter().isEmpty());
        // A retcode of 0 from the scanner request means serial BPM-880001 is now bound to the demo
        // user.
        assertEquals(0, ProtocolImpl.getInstance().onScannerResult(4, "BPM-880001",
                HealthApplication.mUserCache.getPersonId()).getRetcode());

        Intent next = measureByDevice();
        assertEquals(BloodPressureRecordByDeviceActivity.class.getName(), next.getComponent().getClassName());
        // The started intent carries the bound serial and user number "1", which the device screen
        // reads.
        assertEquals("BPM-880001", next.getStringExtra("sn"));
        assertEquals("1", next.getStringExtra("userNo"));
        ActivityController<BloodPressureRecordByDeviceActivity> device =
                Robolectric.buildActivity(BloodPressureRecordByDeviceActivity.class, next).setup();

        device.get().findViewById(R.id.iv_help).performClick();
        Intent help = shadowOf(device.get()).getNextStartedActivity();
        assertEquals(DeviceHelpWebViewActivity.class.getName(), help.getComponent().getClassName());
        ActivityController<DeviceHelpWebViewActivity> page =
                Robolectric.buildActivity(DeviceHelpWebViewActivity.class, help).setup();
        // Idling the main looper runs the posted load, so the WebView shadow records the URL.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://h5.service.example/device/bp-help.html?companyCode=sannuo",
                shadowOf((WebView) page.get().findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("血压计帮助页", ((TextView) page.get().findViewById(R.id.text_title_center)).getText().toString());
        page.pause().stop().destroy();
        device.pause().stop().destroy();
    }

    /**
     * With no monitor bound, "device record" opens the scanner to bind one; with a Sinocare Bluetooth monitor
     * paired it opens the Bluetooth screen, where measuring with no monitor in range ends in "measure again".
     */
    @Test
    public void measureByDeviceWithoutBoundMonitor() {
        assertEquals(ScanActivity.class.getName(), measureByDevice().getComponent().getClassName());

        // The phone-state permission is granted before the Bluetooth branch is exercised.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
                .grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        // A cached MAC and device name are what send "device record" to the Bluetooth screen
        // instead of the scanner.
        UserCache.getInstance().setSannuoMac("00:11:22:33:44:55");
        UserCache.getInstance().setSannuoDeviceName("ClinkBlood");
        Intent bluetooth = measureByDevice();
        assertEquals(BluetoothDeviceListActivity.class.getName(), bluetooth.getComponent().getClassName());
        ActivityController<BluetoothDeviceListActivity> meter =
                Robolectric.buildActivity(BluetoothDeviceListActivity.class, bluetooth).setup();
        TextView measure = meter.get().findViewById(R.id.btn_measure);
        assertEquals("开始测量", measure.getText().toString());
        // With no monitor in range, the measure attempt ends at once and the button text switches.
        measure.performClick();
        assertEquals("重新测量", measure.getText().toString());
        meter.pause().stop().destroy();
        // The MAC lives in the shared user cache, so it is emptied to keep later tests on the
        // scanner path.
        UserCache.getInstance().setSannuoMac("");
    }

    /**
     * Resolves a string resource through the application so it can be compared with toast text.
     */
    private static String result(int id) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(id);
    }
}
