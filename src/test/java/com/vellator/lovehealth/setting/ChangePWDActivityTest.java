/*
 * Tests the change-password screen against the backend. submit fills the old, new and repeat
 * fields and taps submit. Each test opens ChangePWDActivity either from the intent
 * PersonCenterActivity starts or directly. Success is checked by logging in with the new password
 * through ProtocolImpl. Refusals are checked by the toast shown and by the old password still
 * logging in.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePWDActivityTest {

    /**
     * Set by each test before submit is called, because submit reads this activity's views.
     */
    private ChangePWDActivity activity;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * All three fields are set before the click, so the activity reads every value at click time.
     */
    private void submit(String oldPwd, String newPwd, String again) {
        ((EditText) activity.findViewById(R.id.old_pwd)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.new_pwd)).setText(newPwd);
        ((EditText) activity.findViewById(R.id.new_pwd_again)).setText(again);
        activity.findViewById(R.id.change_pwd_submit).performClick();
    }

    @Test
    public void settingsOpensChangePasswordAndTheNewPasswordSignsIn() {
        PersonCenterActivity settings = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        settings.findViewById(R.id.change_pwd).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChangePWDActivity.class.getName(), intent.getComponent().getClassName());

        activity = Robolectric.buildActivity(ChangePWDActivity.class, intent).setup().get();
        submit(TestSupport.DEMO_PASSWORD, "newpass99", "newpass99");
        // The change is a network call, so the test waits for the screen to finish instead of
        // asserting at once.
        TestSupport.waitUntil(activity::isFinishing);
        // A retcode of 0 from a direct login means the backend accepted the new password.
        assertEquals(0, ProtocolImpl.getInstance().login(TestSupport.DEMO_PHONE, "newpass99").getRetcode());
    }

    @Test
    public void refusesMismatchAndWrongOldPassword() {
        activity = Robolectric.buildActivity(ChangePWDActivity.class).setup().get();
        submit(TestSupport.DEMO_PASSWORD, "newpass99", "newpass98");
        // A mismatch is caught on the device: its toast is already there right after the click,
        // with no wait.
        assertEquals(activity.getString(R.string.str_pwd_notsame), ShadowToast.getTextOfLatestToast());

        submit("wrongold", "newpass99", "newpass99");
        // A wrong old password is refused by the backend, so the test waits for that toast.
        TestSupport.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The demo password still signs in, which shows the refused change left the account as it
        // was.
        assertEquals(0, ProtocolImpl.getInstance().login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PASSWORD).getRetcode());
    }
}
