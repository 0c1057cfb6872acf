/*
 * Tests the My devices list. open() starts the list as the service hall does, builds it from the
 * started intent and waits until the adapter has rows. row() finds a rendered row by its displayed
 * name. The tests cover what a scan binding shows and stores, filtering by device type, replies
 * without devices, and a not-bound answer meant for another screen. setUp empties the local device
 * store, so stored entries come only from the test.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BongEntity;
import com.sydevex.baseframework.entity.DeviceMeasureEntity;
import com.sydevex.baseframework.entity.DeviceListEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DeviceDataSourceDbHelper;
import com.vellator.lovehealth.healthTool.bloodPressure.DeviceMeasureLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.DeviceMeasureObserver;
import com.vellator.lovehealth.setting.adapter.DeviceListAdapter;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyDeviceActivityTest {

    private Application app;
    private ActivityController<MyDeviceActivity> controller;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        DeviceDataSourceDbHelper.getInstance().clearData();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // The null check keeps tearDown from failing if a test stops before open() sets the
        // controller.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens My devices as the service hall's tool 18 does, and waits for the list. */
    private MyDeviceActivity open(int deviceType) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Only deviceType varies between tests: 0 gives the general list and 5 the list opened
        // from the step screens.
        MyDeviceActivity.actionToMyDeviceActivity(from, HealthApplication.mUserCache.getPersonId(), 1, deviceType, false);
        controller = Robolectric.buildActivity(MyDeviceActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        MyDeviceActivity activity = controller.get();
        TestSupport.waitUntil(() -> adapter(activity).getCount() > 0);
        return activity;
    }

    private static DeviceListAdapter adapter(MyDeviceActivity activity) {
        return (DeviceListAdapter) ((ListView) activity.findViewById(R.id.my_devide_list)).getAdapter();
    }

    private static View row(MyDeviceActivity activity, String name) {
        ListView list = activity.findViewById(R.id.my_devide_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh with a null convertView, so the lookup reads the bound
            // text without depending on what the ListView has laid out.
            View row = list.getAdapter().getView(i, null, list);
            if (name.equals(((TextView) row.findViewById(R.id.bp_name)).getText().toString())) {
                return row;
            }
        }
        // A missing name fails the test here instead of handing null to the caller's findViewById.
        throw new AssertionError("no row " + name);
    }

    @Test
    public void listsDevicesWithTheUsersBindingAndOpensTheIntroOfAnUnboundOne() {
        // the blood pressure meter is bound by scanning it
        assertEquals(0, ProtocolImpl.getInstance().onScannerResult(1, "BPM-880001", "").getRetcode());
        MyDeviceActivity activity = open(0);

        // the WeChat step source is left out of the device list
        List<DeviceListEntity.DeviceEntity> rows = adapter(activity).getActList();
        assertEquals(4, rows.size());
        // The number field shows the series_number label followed directly by the scanned code,
        // BPM-880001.
        assertEquals(activity.getString(R.string.series_number) + "BPM-880001",
                ((TextView) row(activity, "云血压计").findViewById(R.id.bp_num)).getText().toString());
        // the bound devices are kept on the phone
        List<BongEntity> stored = DeviceDataSourceDbHelper.getInstance().getAllByType("sannuo", "1");
        assertEquals(1, stored.size());
        assertEquals("BPM-880001", stored.get(0).getQrCode());

        // Tapping the unbound Lexin band opens its intro page with that device's title and info
        // URL.
        row(activity, "乐心手环").findViewById(R.id.root).performClick();
        Intent intro = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceInfoActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("乐心手环", intro.getStringExtra("title"));
        assertEquals("http://api.service.example/static/device/lexin-info.html", intro.getStringExtra("deviceUrl"));
    }

    @Test
    public void aSecondReplyWithoutDevicesKeepsTheListEmpty() {
        MyDeviceActivity activity = open(0);
        // two pull-downs each answered without a device list
        activity.onRequestSuccess(new DeviceListEntity());
        activity.onRequestSuccess(new DeviceListEntity());
        assertEquals(0, adapter(activity).getCount());
    }

    @Test
    public void sportDevicesOnlyWhenOpenedFromTheStepScreens() {
        MyDeviceActivity activity = open(5);
        List<DeviceListEntity.DeviceEntity> rows = adapter(activity).getActList();
        // With deviceType 5 only the Lexin band is listed.
        assertEquals(1, rows.size());
        assertEquals("乐心手环", rows.get(0).deviceName);
    }

    @Test
    public void aNotBoundAnswerToAnotherScreensCheckLeavesTheListOpen() {
        MyDeviceActivity activity = open(0);
        // the blood pressure screen's device check answers "not bound" while the list is in front
        boolean[] answered = {false};
        DeviceMeasureLogic.getInstance().addObserver(new DeviceMeasureObserver() {
            @Override
            public void onDeviceBinded(DeviceMeasureEntity data) {
            }

            @Override
            public void onDeviceNotBind(int retcode, String message) {
                answered[0] = true;
            }
        });
        // The check for company aol, type 1 is answered as not bound, so the observer's
        // onDeviceNotBind runs; the list screen must ignore it and stay open.
        DeviceMeasureLogic.getInstance().onDeviceMeasure("aol", "1");
        TestSupport.waitUntil(() -> answered[0]);
        assertFalse(activity.isFinishing());
    }
}
