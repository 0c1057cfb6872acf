/*
 * Drives the two-step registration screen under Robolectric against the test backend. A phone
 * number and the SMS code the backend issued are submitted with the terms checkbox clicked, which
 * hides the first form and shows the profile form. Saving a nickname there signs the user in.
 * requestCode must come before submitCode, since the code is read back from the backend only after
 * the screen asks for it. Other cases cover the local field checks, a wrong code, a one-character
 * nickname, and the entry path taken when the server reports an empty full-data address.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import backend.BackendServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /**
     * The same number is typed into the form and used as the key for reading the issued code back
     * from the backend.
     */
    private static final String PHONE = "13812345678";

    private BackendServer server;
    private RegistActivity activity;

    @Before
    public void setUp() {
        // Each test gets a fresh backend. setup() runs the activity through create, start and
        // resume, so its views exist before any typing.
        server = TestSupport.backend();
        activity = Robolectric.buildActivity(RegistActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Returns the code the backend issued for PHONE. The send completes asynchronously, so
     * lastSmsCode is polled until it is no longer null.
     */
    private String requestCode() {
        type(R.id.user_phone, PHONE);
        activity.findViewById(R.id.first_get_code).performClick();
        TestSupport.waitUntil(() -> server.lastSmsCode(PHONE) != null);
        return server.lastSmsCode(PHONE);
    }

    private void submitCode(String code) {
        type(R.id.first_code, code);
        // Clicks the terms checkbox. Without this click the screen refuses to send, as
        // stepOneChecksFieldsBeforeAsking shows.
        activity.findViewById(R.id.login_checkbox).performClick();
        activity.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void registersWithSmsCodeAndStoresToken() {
        submitCode(requestCode());
        View profile = activity.findViewById(R.id.second_regist_info);
        // A successful code check shows up as the profile form turning visible while the first
        // form is GONE.
        TestSupport.waitUntil(() -> profile.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.first_regist_info).getVisibility());

        type(R.id.user_nick_name, "小明");
        activity.findViewById(R.id.btn_title_right).performClick();
        // Saving the profile is what signs the user in. After that, a non-empty token and the
        // phone as last login name are expected in the caches.
        TestSupport.waitUntil(() -> HealthApplication.mUserCache.isLogined());

        assertFalse(HealthApplication.mUserCache.getToken().isEmpty());
        assertEquals(PHONE, HealthApplication.mAPPCache.getLastLoginName());
    }

    @Test
    public void wrongCodeIsRefusedWithServerMessage() {
        String code = requestCode();
        // Always sends a code different from the issued one: 111111 when the backend issued
        // 000000, otherwise 000000.
        submitCode(code.equals("000000") ? "111111" : "000000");
        TestSupport.waitUntil(() -> "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(View.GONE, activity.findViewById(R.id.second_regist_info).getVisibility());
        // A refused code leaves the first step in place and nobody signed in.
        assertFalse(HealthApplication.mUserCache.isLogined());
    }

    @Test
    public void stepOneChecksFieldsBeforeAsking() {
        // Each press stops at the first missing item: phone, then code, then terms. None of these
        // checks reaches the server, so each toast is read at once without waiting.
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(activity.getString(R.string.input_phone), ShadowToast.getTextOfLatestToast());

        type(R.id.user_phone, PHONE);
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(activity.getString(R.string.please_input_code), ShadowToast.getTextOfLatestToast());

        // terms not accepted: nothing is sent
        type(R.id.first_code, "123456");
        activity.findViewById(R.id.login_btn).performClick();
        assertEquals(activity.getString(R.string.check_service), ShadowToast.getTextOfLatestToast());
        // The checkbox is never clicked in this test, so the profile step must not have appeared.
        assertTrue(activity.findViewById(R.id.second_regist_info).getVisibility() != View.VISIBLE);
    }

    @Test
    public void profileStepRejectsShortNickname() {
        submitCode(requestCode());
        TestSupport.waitUntil(() -> activity.findViewById(R.id.second_regist_info).getVisibility() == View.VISIBLE);

        // A single character is rejected locally with the length message, and no sign-in follows.
        type(R.id.user_nick_name, "a");
        activity.findViewById(R.id.btn_title_right).performClick();
        assertEquals(activity.getString(R.string.nick_length_error), ShadowToast.getTextOfLatestToast());
        assertFalse(HealthApplication.mUserCache.isLogined());
    }

    @Test
    public void noFullDataFileStillSyncsAndEntersTheApp() {
        // A demo user is signed in first, because the success callback is called directly instead
        // of arriving from a request.
        TestSupport.loginDemoUser();
        // the server has no full-data file for this user yet and answers an empty address
        activity.onGetFullHealthDataFileSuccess(System.currentTimeMillis(), "");
        // The screen finishing shows it still moved on into the app despite the empty address.
        TestSupport.waitUntil(activity::isFinishing);
    }
}
