/*
 * Traces a glucose meter plug-in from the headset event to the measuring screen. The test creates
 * HeadsetListenerService, sends a headset-plug broadcast with state 1, and waits until
 * DeviceRemindActivity has been started. With RECORD_AUDIO granted, tapping the nurse option must
 * start both MainActivity and DnurseMeasureActivity and finish the reminder. The two starts are
 * collected into a set, so their order is not checked.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.bloodSugar.DnurseMeasureActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class DeviceRemindActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void pluggingInTheGlucoseMeterOffersToMeasure() {
        // the main page starts the headset listener; a plug-in brings up the reminder
        ServiceController<HeadsetListenerService> service = Robolectric.buildService(HeadsetListenerService.class).create();
        // In ACTION_HEADSET_PLUG, a state of 1 means a headset was plugged in.
        app.sendBroadcast(new Intent(Intent.ACTION_HEADSET_PLUG).putExtra("state", 1));
        // Peeking leaves the intent in place, so the next line can still take it.
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent remind = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceRemindActivity.class.getName(), remind.getComponent().getClassName());
        // The service is destroyed once the reminder has started, so no further broadcasts reach
        // it during the rest of the test.
        service.destroy();

        // RECORD_AUDIO is granted before the screen is built, so the tap runs with microphone
        // access.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ActivityController<DeviceRemindActivity> controller = Robolectric.buildActivity(DeviceRemindActivity.class, remind).setup();
        DeviceRemindActivity activity = controller.get();
        activity.findViewById(R.id.nurse).performClick();
        // the main page under the measuring screen
        Set<String> started = new HashSet<>();
        started.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        started.add(shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Comparing sets checks that both screens started without fixing their order.
        assertEquals(new HashSet<>(Arrays.asList(MainActivity.class.getName(), DnurseMeasureActivity.class.getName())), started);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
    }
}
