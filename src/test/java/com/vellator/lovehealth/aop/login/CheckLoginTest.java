/*
 * Checks the sign-in gate on MainActivity's actions against the test backend. Each test launches
 * MainActivity through launchMain, which stores the controller that tearDown tears down, so every
 * test must call it first. Signed out, tapping the messages tab starts RegistActivity and leaves
 * the tab closed. signIn then signs the demo user in with the SMS code the backend recorded and
 * brings the main screen back. The tab opens only on a later tap, while a held tile tap runs once
 * after sign-in.
 */
package com.vellator.lovehealth.aop.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.main.MyRecordActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.main.MessageCenterFragment;
import com.vellator.lovehealth.setting.RegistActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Methods marked CheckLoginAnnotation run for a signed-in user; a signed-out user gets the sign-in screen first. */
@RunWith(RobolectricTestRunner.class)
public class CheckLoginTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The backend returned by TestSupport.backend; signIn reads from it the SMS code last sent to
     * the demo phone.
     */
    private BackendServer server;
    /**
     * Set by launchMain and torn down in tearDown, which would fail on null if a test never
     * launched the main screen.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        server = TestSupport.backend();
    }

    @After
    public void tearDown() {
        main.pause().stop().destroy();
    }

    private MainActivity launchMain(int index) {
        // Launches with the given index extra, then clears the queue, so only activities started
        // by the test's own taps are seen.
        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class).putExtra("index", index)).setup();
        shadowOf(app).clearNextStartedActivities();
        return main.get();
    }

    /**
     * True when any attached MessageCenterFragment is not hidden, which is how the tab counts as
     * open.
     */
    private static boolean messagesShown(MainActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageCenterFragment && !f.isHidden()) {
                return true;
            }
        }
        return false;
    }

    private void tap(int id) {
        main.get().findViewById(id).performClick();
        // Idling the main looper runs work the click posted, so the fragment and started-intent
        // checks see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** On the sign-in screen the tap opened (the main screen behind it), the demo user signs in with an SMS code. */
    private void signIn() {
        // Pausing and stopping the main screen mimics the sign-in screen covering it, so the later
        // start and resume are what trigger any held action.
        main.pause().stop();
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        ((EditText) regist.findViewById(R.id.user_phone)).setText(TestSupport.DEMO_PHONE);
        regist.findViewById(R.id.first_get_code).performClick();
        // The server records the code only after the request arrives, hence the wait before
        // reading it.
        TestSupport.waitUntil(() -> server.lastSmsCode(TestSupport.DEMO_PHONE) != null);
        ((EditText) regist.findViewById(R.id.first_code)).setText(server.lastSmsCode(TestSupport.DEMO_PHONE));
        regist.findViewById(R.id.login_checkbox).performClick();
        regist.findViewById(R.id.login_btn).performClick();
        TestSupport.waitUntil(regist::isFinishing);
        assertTrue(HealthApplication.mUserCache.isLogined());
        // Starts made during sign-in are cleared, so the checks after signIn see only what the
        // resumed main screen starts.
        shadowOf(app).clearNextStartedActivities();
        main.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void signedOut_messagesTabOpensSignIn_thenOpensOnceSignedIn() {
        MainActivity activity = launchMain(2);
        tap(R.id.ll_index1);
        // The gate stopped the tap: the tab stays closed and the sign-in screen is the activity
        // started.
        assertFalse(messagesShown(activity));
        assertEquals(RegistActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        signIn();
        // the tab was not held (isNeedDoSomethingAfterLogin = false): it opens on the next tap
        assertFalse(messagesShown(activity));
        tap(R.id.ll_index1);
        assertTrue(messagesShown(activity));
    }

    @Test
    public void signedIn_messagesTabOpensAtOnce() {
        TestSupport.loginDemoUser();
        MainActivity activity = launchMain(2);
        tap(R.id.ll_index1);
        assertTrue(messagesShown(activity));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void signedOut_myServiceTileIsHeld_andRunsOnceBackAfterSignIn() {
        launchMain(0);
        // Clicked without idling the looper; started() then shows that the gate started only
        // RegistActivity.
        main.get().findViewById(R.id.ll_main_util_8).performClick();
        assertEquals(Collections.singletonList(RegistActivity.class.getName()), started());
        signIn();
        // back on the main screen after signing in, the held tap opens all records, once
        assertEquals(1, Collections.frequency(started(), MyRecordActivity.class.getName()));
        // A second pause and resume must not run the held tap again.
        main.pause().resume();
        assertFalse(started().contains(MyRecordActivity.class.getName()));
    }

    /**
     * Drains the application's started-activity queue into class names in start order;
     * getNextStartedActivity consumes each intent, so a later call sees only newer starts.
     */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }
}
