/*
 * Sends the TokenInvalid local broadcast while the main screen runs with a demo user signed in. It
 * then checks that the user cache is cleared and that both the main page and registration were
 * started. The main screen is set up first and its own start entry cleared, so only starts after
 * the broadcast are counted.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A session the server no longer accepts ("TokenInvalid") signs the user out and asks for a new login. */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiryTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void tokenInvalidSignsOutAndOpensRegistration() {
        Robolectric.buildActivity(MainActivity.class).setup();
        shadowOf(app).clearNextStartedActivities();

        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("TokenInvalid"));
        // LocalBroadcastManager delivers sendBroadcast through the main looper, so the looper must
        // be idled before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(HealthApplication.mUserCache.isLogined());
        // Sign-out leaves the person id as an empty string.
        assertEquals("", HealthApplication.mUserCache.getPersonId());
        // the main page is brought to the front and registration opens (other screens may open around them)
        java.util.List<String> started = new java.util.ArrayList<>();
        // Drains the whole queue into a list. The checks below test membership only, so the order
        // of starts does not matter.
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        // The list of started screens is used as the failure message, so a failure shows what did
        // start.
        assertTrue(started.toString(), started.contains(RegistActivity.class.getName()));
        assertTrue(started.toString(), started.contains(MainActivity.class.getName()));
    }
}
