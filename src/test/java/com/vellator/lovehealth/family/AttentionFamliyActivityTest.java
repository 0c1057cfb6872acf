/*
 * Checks the screen that links a relative's phone to the demo user through an SMS code, using the
 * test server's record of sent codes to type either the right code or a wrong one. open() starts
 * the screen the way the app does: a plain caller activity calls the static launcher, and the
 * intent it started is replayed into Robolectric.
 */
package com.vellator.lovehealth.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AttentionFamliyActivityTest {

    private static final String PHONE = "13900000077";

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() {
        // The server handle is kept so the tests can read the SMS code it issued.
        server = TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
    }

    private AttentionFamliyActivity open() {
        // opened from the relative's page (an activity) for relative 77
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AttentionFamliyActivity.antionToAttentionFamliyActivity(caller, "77");
        // Replaying the launcher's own intent keeps the test in step with whatever extras the
        // launcher puts in.
        Intent start = shadowOf(caller).getNextStartedActivity();
        return Robolectric.buildActivity(AttentionFamliyActivity.class, start).setup().get();
    }

    @Test
    public void relativesPhoneAndSmsCodeLinkAndOpenTheRelativesInfo() {
        AttentionFamliyActivity activity = open();
        ((EditText) activity.findViewById(R.id.user_phone)).setText(PHONE);
        activity.findViewById(R.id.first_get_code).performClick();
        // The code request is asynchronous; the server records a code only after the request
        // lands.
        TestSupport.waitUntil(() -> server.lastSmsCode(PHONE) != null);
        ((EditText) activity.findViewById(R.id.first_code)).setText(server.lastSmsCode(PHONE));
        activity.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(activity::isFinishing);

        // The test expects result code 4444 with a true successful extra, and the relative's info
        // screen started next.
        assertEquals(4444, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("successful", false));
        assertEquals(FamiliesInfoMindActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shortPhoneMissingOrWrongCodeAreRefused() {
        AttentionFamliyActivity activity = open();
        EditText phone = activity.findViewById(R.id.user_phone);
        // Seven digits is too short; the toast is read without waiting, so this check runs on the
        // screen before any request is sent.
        phone.setText("1390000");
        activity.findViewById(R.id.btn_title_right).performClick();
        assertEquals(activity.getString(R.string.please_input_correct_phonenumber), ShadowToast.getTextOfLatestToast());

        phone.setText(PHONE);
        activity.findViewById(R.id.btn_title_right).performClick();
        assertEquals(activity.getString(R.string.please_input_code), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.first_get_code).performClick();
        TestSupport.waitUntil(() -> server.lastSmsCode(PHONE) != null);
        // Picks a six-digit code sure to differ from the real one: 111111 if the server sent
        // 000000, otherwise 000000.
        String wrong = server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000";
        ((EditText) activity.findViewById(R.id.first_code)).setText(wrong);
        activity.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // A refused code leaves the screen open.
        assertFalse(activity.isFinishing());
    }
}
