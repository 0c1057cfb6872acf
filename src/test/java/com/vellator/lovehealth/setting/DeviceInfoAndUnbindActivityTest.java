/*
 * Tests unbinding a cloud device from its info screen. open starts the screen the way the device
 * list does, through the static action method called from a host activity, and builds it from the
 * recorded intent. confirmUnbind taps unbind and then confirms in the dialog that appears. One
 * test first binds the serial through the scanner call, then expects a success toast and a return
 * to MyDeviceActivity. The other skips binding and expects the backend's refusal, with the screen
 * left open.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoAndUnbindActivityTest {

    /**
     * This serial is used both to bind the device through the backend and as the IMEI line the
     * screen must show.
     */
    private static final String SN = "BPM-880001";

    private Application app;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
    }

    private DeviceInfoAndUnbindActivity open() {
        // the device list (DeviceListAdapter in MyDeviceActivity) starts it from its activity
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfoAndUnbindActivity.actionToDeviceInfoAndUnbindActivity(from, "云血压计", "三诺云血压计", "g1", 1, SN,
                "sannuo", HealthApplication.mUserCache.getPersonId());
        Intent intent = shadowOf(app).getNextStartedActivity();
        return Robolectric.buildActivity(DeviceInfoAndUnbindActivity.class, intent).setup().get();
    }

    private void confirmUnbind(DeviceInfoAndUnbindActivity activity) {
        activity.findViewById(R.id.btn_device_unbind).performClick();
        // The unbind click shows a dialog, and getLatestDialog returns the one just shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the "确定" button (HaloToast's btn_cancel slot) confirms
        dialog.getWindow().getDecorView().findViewById(R.id.btn_cancel).performClick();
    }

    @Test
    public void unbindsBoundDeviceAndReturnsToMyDevices() {
        // bind it as the scanner does
        assertEquals(0, ProtocolImpl.getInstance().onScannerResult(1, SN, "").getRetcode());
        DeviceInfoAndUnbindActivity activity = open();
        assertEquals(SN, ((TextView) activity.findViewById(R.id.tv_device_imei)).getText().toString());

        confirmUnbind(activity);
        // Unbinding goes through the backend, so the test waits for the screen to finish.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MyDeviceActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unbindingADeviceNotBoundIsRefused() {
        DeviceInfoAndUnbindActivity activity = open();
        confirmUnbind(activity);
        TestSupport.waitUntil(() -> "您未绑定该设备".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // On refusal nothing is started, so there is no return to MyDeviceActivity.
        assertTrue(shadowOf(app).getNextStartedActivity() == null);
    }
}
