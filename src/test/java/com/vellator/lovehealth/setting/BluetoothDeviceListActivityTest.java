/*
 * Covers the Bluetooth device list for a meter already paired on this phone. The test stores the
 * meter's MAC and name in UserCache, then opens the list with a SanNuoDeviceParameter serialized
 * by Gson into the mParameter extra, and checks the paired row. It taps measure with no meter
 * answering and expects a retry label. It then taps unpair and expects the stored MAC to be
 * cleared and the screen to switch from the paired row to the scan list. setUp grants
 * READ_PHONE_STATE before any screen is created.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sydevex.baseframework.entity.ESanNuoDevice;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BluetoothDeviceListActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void pairedMeterIsShownMeasuredAndUnpaired() {
        // a blood pressure meter paired on this phone earlier
        UserCache.getInstance().setSannuoMac("C8:0F:10:00:00:07");
        UserCache.getInstance().setSannuoDeviceName("ClinkBlood");
        RTCModuleConfig.SanNuoDeviceParameter parameter = new RTCModuleConfig.SanNuoDeviceParameter();
        parameter.deviceType = ESanNuoDevice.ClinkBlood;
        // the route /healthdevices/bluetooth_device, as My devices and the device intro open it
        Intent route = new Intent(RuntimeEnvironment.getApplication(), BluetoothDeviceListActivity.class)
                .putExtra("mParameter", new Gson().toJson(parameter));
        ActivityController<BluetoothDeviceListActivity> controller = Robolectric.buildActivity(BluetoothDeviceListActivity.class, route).setup();
        BluetoothDeviceListActivity activity = controller.get();

        assertEquals("三诺血压计", text(activity, R.id.tv_name));
        // The MAC line is the label followed by the stored address exactly as saved.
        assertEquals("mac：C8:0F:10:00:00:07", text(activity, R.id.tv_num));
        assertEquals("取消绑定", text(activity, R.id.tv_state));
        assertEquals("开始测量", text(activity, R.id.btn_measure));

        // the meter does not answer (it is not near), so the screen offers to measure again
        activity.findViewById(R.id.btn_measure).performClick();
        // Under Robolectric no Bluetooth meter answers, so the measurement fails and the button
        // offers to measure again.
        assertEquals("重新测量", text(activity, R.id.btn_measure));

        // unpairing forgets the meter and searches for meters
        activity.findViewById(R.id.tv_state).performClick();
        // Unpairing leaves an empty string, not null, as the stored MAC.
        assertEquals("", UserCache.getInstance().getSannuoMac());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.list).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_bindedlist).getVisibility());
        assertEquals("重新扫描设备", text(activity, R.id.btn_measure));
        // Pausing, stopping and destroying the activity ends its lifecycle before the next test
        // runs.
        controller.pause().stop().destroy();
    }

    /**
     * Reads a view's text as a plain String so labels can be compared with assertEquals.
     */
    private static String text(BluetoothDeviceListActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
