/*
 * Tests entering a service code. submit() types a code and presses submit. A known code must set
 * the followed institution and open the main screen, while a blank or unknown code is refused.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import com.sydevex.baseframework.HealthApplication;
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
public class OpenServiceInputCodeActivityTest {

    private OpenServiceInputCodeActivity activity;

    @Before
    public void setUp() {
        TestSupport.backend();
        activity = Robolectric.buildActivity(OpenServiceInputCodeActivity.class).setup().get();
    }

    private void submit(String code) {
        ((EditText) activity.findViewById(R.id.tv_code)).setText(code);
        activity.findViewById(R.id.submit_btn).performClick();
    }

    @Test
    public void serviceCodeFollowsItsInstitutionAndOpensMain() {
        // The surrounding spaces are part of the input, and the expected result is institution id
        // 1002 from the code VL1002.
        submit(" VL1002 ");
        TestSupport.waitUntil(activity::isFinishing);

        assertEquals("1002", HealthApplication.mUserCache.getAttentionHmoId());
        Application app = RuntimeEnvironment.getApplication();
        assertEquals("com.vellator.lovehealth.main.MainActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void emptyOrUnknownCodeIsRefused() {
        // A code of only spaces is refused with the input_hmoCode toast, read without waiting.
        submit("  ");
        assertEquals(activity.getString(R.string.input_hmoCode), ShadowToast.getTextOfLatestToast());

        submit("NOPE");
        // An unknown code is refused by a toast that arrives later, and the screen stays open.
        TestSupport.waitUntil(() -> "服务码无效，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }
}
