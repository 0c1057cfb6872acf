/*
 * Covers password login. setUp builds the login screen against the test backend with no user
 * signed in, and login() types a name and a password and clicks the login button. One test checks
 * a successful sign-in; the other makes two refused attempts on the same screen.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private LoginActivity activity;

    @Before
    public void setUp() {
        TestSupport.backend();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Both fields are overwritten on every call, so the second attempt in the refusal test keeps
     * nothing from the first.
     */
    private void login(String name, String password) {
        ((EditText) activity.findViewById(R.id.user_name)).setText(name);
        ((EditText) activity.findViewById(R.id.user_pwd)).setText(password);
        activity.findViewById(R.id.login).performClick();
    }

    @Test
    public void passwordLoginStoresSessionAndOpensMain() {
        login(TestSupport.DEMO_PHONE, TestSupport.DEMO_PASSWORD);
        // The login result arrives asynchronously, so the test waits for the screen to finish
        // before it reads the stored session.
        TestSupport.waitUntil(activity::isFinishing);

        assertTrue(HealthApplication.mUserCache.isLogined());
        assertFalse(HealthApplication.mUserCache.getToken().isEmpty());
        assertEquals(TestSupport.DEMO_PHONE, HealthApplication.mAPPCache.getLastLoginName());
        assertEquals("com.vellator.lovehealth.main.MainActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyPasswordAndWrongPasswordAreRefused() {
        // An empty password is refused by a dialog that is read at once, without waiting.
        login(TestSupport.DEMO_PHONE, "");
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView content = dialog.getWindow().getDecorView().findViewById(R.id.content);
        assertEquals(activity.getString(R.string.str_empty_pwd), content.getText().toString());

        login(TestSupport.DEMO_PHONE, "wrong-password");
        // A wrong password only shows a toast, which has to be waited for; the user stays signed
        // out and the screen stays open.
        TestSupport.waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(HealthApplication.mUserCache.isLogined());
        assertFalse(activity.isFinishing());
    }
}
