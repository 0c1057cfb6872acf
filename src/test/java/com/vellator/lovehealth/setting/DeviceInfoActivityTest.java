/*
 * Tests the device introduction screen for two kinds of device. Each test calls one of
 * DeviceInfoActivity's static action methods from a plain host activity, and open builds the
 * screen from the intent that call recorded. tearDown destroys that screen, so every test must
 * call open. The Bluetooth case checks that the info page loads in the WebView and that binding
 * leads to the Bluetooth list with a ClinkBlood parameter. The cloud band case loads the app
 * parameters first, then checks that binding opens the authorize page, whose URL carries the app
 * id, state, timestamp and a SHA-1 checksum that the test recomputes.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.entity.BongEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoActivityTest {

    private Application app;
    /**
     * A started host activity gives the action methods a context to launch from.
     */
    private Activity from;
    /**
     * Assigned by open and used by tearDown, so each test has to open the screen.
     */
    private ActivityController<DeviceInfoActivity> controller;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private DeviceInfoActivity open() {
        // The intent comes from the application's record of started activities, which is the one
        // the action method just started.
        controller = Robolectric.buildActivity(DeviceInfoActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        return controller.get();
    }

    @Test
    public void bluetoothMeterIntroBindsThroughTheBluetoothList() {
        // an unbound Bluetooth meter row of My devices
        DeviceInfoActivity.actionToDeviceInfoActivity(from, "三诺血压计", "http://api.service.example/static/device/clink.png",
                "http://api.service.example/static/device/clink-info.html", "DM-2", "sannuo", "G-2002", 1,
                HealthApplication.mUserCache.getPersonId(), 4, null);
        DeviceInfoActivity intro = open();
        // Idling the main looper lets the WebView's pending load run before its last loaded URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://api.service.example/static/device/clink-info.html",
                shadowOf((WebView) intro.findViewById(R.id.act_detail_webview)).getLastLoadedUrl());

        intro.findViewById(R.id.bind_btn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(BluetoothDeviceListActivity.class.getName(), next.getComponent().getClassName());
        // The mParameter JSON names the device type, so the list screen receives the meter family.
        assertTrue(next.getStringExtra("mParameter").contains("ClinkBlood"));
    }

    @Test
    public void cloudBandIntroOpensTheSignedAuthorizePage() throws Exception {
        // the partner's address and app keys come with the app parameters
        ParameterLogic30.getInstance().getParameterEntity30();
        TestSupport.waitUntil(() -> !HealthApplication.mAPPCache.getParameter().isEmpty());
        BongEntity band = new BongEntity();
        band.setCompanyCode("LEXIN");
        band.setDeviceType("5");
        band.setDeviceName("乐心手环");
        DeviceInfoActivity.actionToDeviceInfoActivity(from, band, "http://api.service.example/static/device/lexin-info.html",
                "DM-4", 5, "G-2004", HealthApplication.mUserCache.getPersonId(), 2, false);
        DeviceInfoActivity intro = open();

        intro.findViewById(R.id.bind_btn).performClick();
        Intent next = shadowOf(intro).getNextStartedActivity();
        assertEquals(LexinAuthorizeWebActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LexinAuthorizeWebActivity> page = Robolectric.buildActivity(LexinAuthorizeWebActivity.class, next).setup();
        String url = shadowOf((WebView) page.get().findViewById(R.id.webview)).getLastLoadedUrl();
        // state is the person id and the device type 5 joined by an underscore; for example,
        // person id 12 gives 12_5.
        String state = HealthApplication.mUserCache.getPersonId() + "_5";
        assertTrue(url, url.startsWith("http://h5.service.example/lexin/authorize.html?app_id=lx-app-1001&state=" + state
                + "&response_type=code&timestamp="));
        // checksum: SHA-1 of the sorted values, the same timestamp as sent
        String time = url.replaceAll(".*&timestamp=(\\d+)&.*", "$1");
        String[] parts = {"lx-secret-1001", "lx-app-1001", state, "code", time};
        // Sorting fixes the order of the five strings, which are then joined with no separator
        // before hashing.
        java.util.Arrays.sort(parts);
        StringBuilder sha = new StringBuilder();
        for (byte b : java.security.MessageDigest.getInstance("SHA-1").digest(String.join("", parts).getBytes("UTF-8"))) {
            // Each digest byte becomes two lowercase hex digits, giving 40 characters for SHA-1.
            sha.append(String.format("%02x", b));
        }
        assertTrue(url.endsWith("&checksum=" + sha));
        // The authorize page is closed here because tearDown destroys only the intro screen.
        page.pause().stop().destroy();
    }
}
