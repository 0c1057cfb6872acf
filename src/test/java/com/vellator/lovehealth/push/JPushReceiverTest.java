/*
 * Checks the path of a JPush custom message from broadcast to screen. The test builds the intent
 * the JPush service would send, with the message JSON as its extra, and broadcasts it. It then
 * drains the main looper so the receiver's work runs before the assertions. Next it reads the
 * single posted notification and replays that notification's content intent through MainActivity,
 * which must forward to the blood pressure result screen. The demo user is signed in first,
 * because PushLogicTest shows that messages for a signed-out user start nothing.
 */
package com.vellator.lovehealth.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressureResultActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** A JPush custom message, broadcast as the JPush service sends it, reaches the app's push handling. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void bloodPressureResultMessageShowsItsNotification() {
        TestSupport.loginDemoUser();
        Intent message = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED);
        // Category and package both name the app, so the broadcast is delivered only to receivers
        // inside this app.
        message.addCategory(app.getPackageName());
        message.setPackage(app.getPackageName());
        // The content field is itself a JSON string, escaped twice (once for the outer JSON and
        // once for Java), so the inner object carries the reading 150/95 and the alert text the
        // notification must show.
        message.putExtra(JPushInterface.EXTRA_MESSAGE, "{\"type\":7,\"id\":\"71\",\"ut\":\"ut-jpush-bp\","
                + "\"content\":\"{\\\"value\\\":\\\"150/95\\\",\\\"alert\\\":\\\"血压偏高\\\"}\"}");
        app.sendBroadcast(message);
        // Robolectric delivers broadcasts on the main looper; without idling it the receiver would
        // not have run yet and the notification count would be zero.
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("血压偏高", shadowOf(shown).getContentText());
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        // tapping it opens the main screen, which opens the blood pressure result
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // Creating MainActivity with the notification's intent triggers its forwarding, so the
        // next started activity is the result screen and not MainActivity itself.
        Robolectric.buildActivity(MainActivity.class, open).create();
        assertEquals(BloodPressureResultActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
