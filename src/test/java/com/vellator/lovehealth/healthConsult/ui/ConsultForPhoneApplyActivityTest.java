package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ConsultForPhoneApplyActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** Screens opened by a test, destroyed after it so that they stop observing the shared logic singletons. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Job (up to the upload): the phone consultation form offers the working days' slots; submitting without a time
     * opens the slot wheel, and without a disease name asks for it.
     */
    @Test
    public void formNeedsSlotAndDisease() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultForPhoneApplyActivity.class)
                .putExtra("isFinish", false).putExtra("consultId", "1").putExtra("relationId", "")
                .putExtra("serviceId", "501").putExtra("recordId", "9");
        ConsultForPhoneApplyActivity activity = start(ConsultForPhoneApplyActivity.class, intent);

        // Until the slots have come, the wheel cannot open; then "submit" without a time opens it.
        TestSupport.waitUntil(() -> {
            activity.findViewById(R.id.btn_commit).performClick();
            activity.getFragmentManager().executePendingTransactions();
            return activity.getFragmentManager().findFragmentByTag("tag") != null;
        });
        DialogFragment wheel = (DialogFragment) activity.getFragmentManager().findFragmentByTag("tag");
        wheel.getView().findViewById(R.id.numberpicker_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String time = ((TextView) activity.findViewById(R.id.appointment_time)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} 09:00-10:00"));

        activity.findViewById(R.id.btn_commit).performClick();
        assertEquals("请输入咨询疾病名称", ShadowToast.getTextOfLatestToast());
    }
}
