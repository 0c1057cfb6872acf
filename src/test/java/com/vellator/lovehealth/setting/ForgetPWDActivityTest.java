/*
 * Tests the forgotten-password flow against the test backend, whose last SMS code for each phone
 * the test can read. verifyPhone types the phone, requests a code, waits until a new code is
 * issued, enters it, and waits for the second step (the reset fields) to appear. One test
 * completes the reset and expects sign-in, the saved password and MainActivity. The other checks
 * three refusals in order: an unregistered phone, a wrong code, and mismatched new passwords.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.LoginEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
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
public class ForgetPWDActivityTest {

    private static final String PHONE = TestSupport.DEMO_PHONE;

    /**
     * Kept from setUp so the tests can read the SMS codes the backend issued.
     */
    private BackendServer server;
    private ForgetPWDActivity activity;

    @Before
    public void setUp() {
        server = TestSupport.backend();
        activity = Robolectric.buildActivity(ForgetPWDActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void verifyPhone() {
        // The previous code is remembered so the wait below ends only on a newly issued code, not
        // on one left from an earlier request.
        String before = server.lastSmsCode(PHONE);
        type(R.id.user_phone, PHONE);
        activity.findViewById(R.id.first_get_code).performClick();
        TestSupport.waitUntil(() -> server.lastSmsCode(PHONE) != null && !server.lastSmsCode(PHONE).equals(before));
        type(R.id.first_code, server.lastSmsCode(PHONE));
        activity.findViewById(R.id.submit).performClick();
        // The reset fields becoming visible shows that the code was accepted.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.second_resetpwd_info).getVisibility() == View.VISIBLE);
    }

    @Test
    public void resetsPasswordBySmsAndSignsIn() {
        verifyPhone();
        type(R.id.reset_pwd, "newpass88");
        type(R.id.reset_pwd_again, "newpass88");
        activity.findViewById(R.id.submit_ok).performClick();
        // The reset ends with a sign-in, so the test waits until the user cache reports it.
        TestSupport.waitUntil(() -> HealthApplication.mUserCache.isLogined());

        // The new password is saved as the last login password.
        assertEquals("newpass88", HealthApplication.mAPPCache.getLastLoginPwd());
        assertEquals("com.vellator.lovehealth.main.MainActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        LoginEntity login = ProtocolImpl.getInstance().login(PHONE, "newpass88");
        assertEquals(0, login.getRetcode());
    }

    @Test
    public void refusesWrongCodeAndMismatchedPasswords() {
        // The backend has no account for this number, so the code request is refused with a toast.
        type(R.id.user_phone, "13700000000");
        activity.findViewById(R.id.first_get_code).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("该手机号尚未注册"));

        type(R.id.user_phone, PHONE);
        activity.findViewById(R.id.first_get_code).performClick();
        TestSupport.waitUntil(() -> server.lastSmsCode(PHONE) != null);
        // Picks a code sure to differ from the issued one: 111111 if the real code is 000000, and
        // 000000 otherwise.
        type(R.id.first_code, server.lastSmsCode(PHONE).equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.submit).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("验证码错误，请重新输入"));
        // The reset fields stay hidden, so a wrong code does not move the flow on.
        assertEquals(View.GONE, activity.findViewById(R.id.second_resetpwd_info).getVisibility());

        verifyPhone();
        type(R.id.reset_pwd, "newpass88");
        type(R.id.reset_pwd_again, "newpass99");
        activity.findViewById(R.id.submit_ok).performClick();
        // The mismatch is refused on the device at once, with no wait, and the user stays signed
        // out.
        assertEquals(activity.getString(R.string.str_pwd_notsame), ShadowToast.getTextOfLatestToast());
        assertFalse(HealthApplication.mUserCache.isLogined());
        assertTrue(activity.findViewById(R.id.second_resetpwd_info).getVisibility() == View.VISIBLE);
    }
}
