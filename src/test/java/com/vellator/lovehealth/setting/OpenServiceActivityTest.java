/*
 * Checks that the open-service screen's exit button ends the session on the phone at once and at
 * the server afterwards. setUp signs in the demo user, and the test clears earlier started
 * activities so that the next one read comes from the click.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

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

/** Log out: the open-service screen's exit button signs out at the server and returns to registration. */
@RunWith(RobolectricTestRunner.class)
public class OpenServiceActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @Test
    public void exitSignsOutAndReturnsToRegistration() {
        OpenServiceActivity activity = Robolectric.buildActivity(OpenServiceActivity.class).setup().get();
        Application app = RuntimeEnvironment.getApplication();
        // Without this, an activity started during setup could be read instead of the one the exit
        // click starts.
        shadowOf(app).clearNextStartedActivities();

        activity.findViewById(R.id.exit_btn).performClick();

        // The local sign-out is checked right after the click without waiting: the screen
        // finishes, the logged-in flag is off, the person id is empty and registration opens.
        assertTrue(activity.isFinishing());
        assertFalse(HealthApplication.mUserCache.isLogined());
        assertEquals("", HealthApplication.mUserCache.getPersonId());
        assertEquals(RegistActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // the session ends at the server: the old token is no longer accepted
        TestSupport.waitUntil(() -> ProtocolImpl.getInstance().getUserInfoEntity().getRetcode() != 0);
    }
}
