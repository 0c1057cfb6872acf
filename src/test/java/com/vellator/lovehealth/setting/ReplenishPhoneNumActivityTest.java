/*
 * Checks the screen that adds a phone number to an account. A phone and the SMS code read back
 * from the test backend are submitted through the title bar's right button. Afterwards the user
 * cache should hold the number, the result should be RESULT_OK, and confirming the dialog should
 * close the screen. A second case shows that a malformed number is refused locally, and that a
 * code different from the issued one is refused by the server while the screen stays open.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReplenishPhoneNumActivityTest {

    /**
     * The same number is typed and used as the key for the backend's code lookup.
     */
    private static final String PHONE = "13512345678";

    private BackendServer server;
    private ReplenishPhoneNumActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        activity = Robolectric.buildActivity(ReplenishPhoneNumActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void verifiedPhoneIsAddedToTheAccount() {
        type(R.id.user_phone, PHONE);
        activity.findViewById(R.id.first_get_code).performClick();
        // The code is sent asynchronously, so the test waits for it, then types it back unchanged.
        TestSupport.waitUntil(() -> server.lastSmsCode(PHONE) != null);
        type(R.id.first_code, server.lastSmsCode(PHONE));
        activity.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(() -> HealthApplication.mUserCache.isLogined());

        assertEquals(PHONE, HealthApplication.mUserCache.getMobile());
        // The result code is already set before the dialog is confirmed. Pressing its OK button is
        // what finishes the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewById(R.id.btn_ok).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void badPhoneAndWrongCodeAreRefused() {
        // Five digits fail the local number check, so no code is requested and the toast can be
        // read immediately.
        type(R.id.user_phone, "12345");
        activity.findViewById(R.id.first_get_code).performClick();
        assertEquals("您输入的手机号码有误！", ShadowToast.getTextOfLatestToast());

        type(R.id.user_phone, PHONE);
        activity.findViewById(R.id.first_get_code).performClick();
        TestSupport.waitUntil(() -> server.lastSmsCode(PHONE) != null);
        // Sends 111111 when the issued code is 000000, otherwise 000000, so the submitted code
        // never matches.
        type(R.id.first_code, server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(HealthApplication.mUserCache.isLogined());
        // After the refusal the screen stays open for another try.
        assertFalse(activity.isFinishing());
    }
}
