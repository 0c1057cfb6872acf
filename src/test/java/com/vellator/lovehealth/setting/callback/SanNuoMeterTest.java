/*
 * Opens the Bluetooth meter screen for a given meter model through the app's route. Before each
 * case a demo user is signed in, the local reading table is cleared and the phone-state permission
 * is granted. Clicking the screen's value views delivers a reading, which is stored in DbOperator
 * with a per-model source code and opens the matching result screen. The tests read the stored
 * rows and build the result screens from the started intents. Meter addresses and names kept in
 * UserCache decide whether a model is accepted, and the last case denies the permission.
 */
package com.vellator.lovehealth.setting.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.ESanNuoDevice;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarResultActivity;
import com.vellator.lovehealth.healthTool.bloodfat.BloodFatDetailActivity;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidResultActivity;
import com.vellator.lovehealth.setting.BluetoothDeviceListActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Readings of the Sinocare Bluetooth meters, taken on the meter screen through SanNuoSDKManager. */
@RunWith(RobolectricTestRunner.class)
public class SanNuoMeterTest {

    /**
     * The current meter screen. open() destroys the previous one, so only one runs at a time.
     */
    private ActivityController<BluetoothDeviceListActivity> controller;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DbOperator.getInstance().clearData();
        // Granted here for every case. meterRules denies it at the end to show the screen's
        // refusal.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // Covers both cases where there is nothing to destroy: no screen yet, or a screen already
        // destroyed. This matters because open() calls tearDown too.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the meter screen for a model through its route, as the device screens do. */
    private BluetoothDeviceListActivity open(ESanNuoDevice model) {
        // Destroys any screen from an earlier open() before building the next one.
        tearDown();
        // A plain activity to launch from. Its shadow records the intent the route starts.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RTCModuleConfig.SanNuoDeviceParameter parameter = new RTCModuleConfig.SanNuoDeviceParameter();
        parameter.deviceType = model;
        parameter.companyCode = "sannuo";
        // The route path plus the parameter with model and company code produce the intent read
        // next.
        RTCModuleTool.launchNormal(from, "/healthdevices/bluetooth_device", parameter);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(BluetoothDeviceListActivity.class.getName(), intent.getComponent().getClassName());
        controller = Robolectric.buildActivity(BluetoothDeviceListActivity.class, intent).setup();
        return controller.get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static List<DownItem> glucose() {
        // Stored rows of type GLU, which is the type the glucose value views produce.
        return DbOperator.getInstance().getAllByType("GLU");
    }

    /**
     * Job: measure glucose with the Sinocare lipid/glucose meter: with no meter paired the screen scans (none in
     * range here); the meter's reading is stored, sent to the server, and its result screen opens.
     */
    @Test
    public void meterReadingIsStoredSyncedAndShown() {
        BluetoothDeviceListActivity screen = open(ESanNuoDevice.SLX120);
        // With no meter paired, the measure button reads as a rescan prompt.
        assertEquals("重新扫描设备", text(screen, R.id.btn_measure));

        screen.findViewById(R.id.tv_120_2).performClick();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(BloodSugarResultActivity.class.getName(), result.getComponent().getClassName());
        // The reading reaches the result screen as the double extra value, compared within 0.001.
        assertEquals(8.8, result.getDoubleExtra("value", 0), 0.001);
        assertEquals(1, glucose().size());
        // Source 29 is stored for this model's readings. The other model's uric reading stores 30.
        assertEquals("29", glucose().get(0).getSource());
        // The upload finishes asynchronously, so the row's upload flag is polled until it reads 0.
        TestSupport.waitUntil(() -> glucose().get(0).getIsUpload() == 0);
    }

    /**
     * Job: the lipid reading of the lipid/glucose meter opens the lipid detail, each value marked against its
     * range ("<" below it); the uric acid reading of the glucose/uric meter opens its graded result. Both are
     * stored and sent to the server.
     */
    @Test
    public void lipidAndUricReadingsOpenTheirResults() {
        BluetoothDeviceListActivity screen = open(ESanNuoDevice.SLX120);
        screen.findViewById(R.id.tv_120_1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(BloodFatDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("29", DbOperator.getInstance().getAllByType("BLOODFAT").get(0).getSource());
        ActivityController<BloodFatDetailActivity> lipids =
                Robolectric.buildActivity(BloodFatDetailActivity.class, detail).setup();
        GridView items = lipids.get().findViewById(R.id.gridView);
        // Each entry is value|status. The first is 4.12 with status 0. The other two are below
        // their ranges, shown with a < prefix and status -1.
        String[] expected = {"4.12|0", "<0.57|-1", "<0.52|-1"};
        for (int i = 0; i < expected.length; i++) {
            SpecificValueItem item = (SpecificValueItem) items.getAdapter().getItem(i);
            assertEquals(expected[i], item.getValues() + "|" + item.getStatus());
        }
        lipids.pause().stop().destroy();

        // Opening the second model destroys the first screen through open().
        screen = open(ESanNuoDevice.EA18);
        screen.findViewById(R.id.tv_18_2).performClick();
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(UricAcidResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("30", DbOperator.getInstance().getAllByType("AU").get(0).getSource());
        ActivityController<UricAcidResultActivity> uric =
                Robolectric.buildActivity(UricAcidResultActivity.class, result).setup();
        // The graded text in the result bubble is compared with a string resource.
        assertEquals(screen.getString(R.string.str_blood_sugar_item4), uric.get().tvBubble.getText().toString());
        uric.pause().stop().destroy();
        // Polls until no row awaits upload, which covers both stored readings.
        TestSupport.waitUntil(() -> DbOperator.getInstance().getUploadData().isEmpty());
    }

    /**
     * One reading per visit is taken (the second one is dropped); a paired meter of another model is refused, and
     * confirming forgets it and scans again; without the phone permission the meter is not connected.
     */
    @Test
    public void meterRules() {
        // Pairs the model about to be opened, so readings are taken without a rescan.
        UserCache.getInstance().setSannuoEA18Mac("00:11:22:33:44:55");
        UserCache.getInstance().setSannuoEA18DeviceName("BDE_WEIXIN_TTM");
        BluetoothDeviceListActivity screen = open(ESanNuoDevice.EA18);
        // The first click stores a glucose reading. The second, a uric reading on the same visit,
        // is dropped, leaving one GLU row and no AU row.
        screen.findViewById(R.id.tv_18_1).performClick();
        screen.findViewById(R.id.tv_18_2).performClick();
        assertEquals(1, glucose().size());
        assertEquals(0, DbOperator.getInstance().getAllByType("AU").size());

        // This model's slot gets an address and name that belong to another model, so pressing
        // measure brings up the refusal dialog.
        UserCache.getInstance().setSannuoSLX120Mac("66:77:88:99:AA:BB");
        UserCache.getInstance().setSannuoSLX120DeviceName("ClinkBlood");
        screen = open(ESanNuoDevice.SLX120);
        screen.findViewById(R.id.btn_measure).performClick();
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(screen.getString(R.string.device_not_fit, "三诺血脂血糖仪"),
                shadowOf(refused).getMessage().toString());
        // Confirming clears the stored address and puts the screen back to rescanning. Idling lets
        // that run before the checks.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("", UserCache.getInstance().getSannuoSLX120Mac());
        assertEquals("重新扫描设备", text(screen, R.id.btn_measure));

        // With the permission denied before opening, the screen shows the permission toast instead
        // of connecting.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        open(ESanNuoDevice.EA18);
        assertTrue(ShadowToast.showedToast("请先给设备赋权限"));
    }
}
