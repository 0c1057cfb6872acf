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
}
