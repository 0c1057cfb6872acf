package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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

    /** Taps the time field; true once the slot wheel shows. */
    private static boolean wheelOpensOnTap(android.app.Activity activity) {
        activity.findViewById(R.id.appointment_time).performClick();
        activity.getFragmentManager().executePendingTransactions();
        return activity.getFragmentManager().findFragmentByTag("tag") != null;
    }

    /** The screen is recreated (rotation) while the slot wheel shows: the wheel closes, and it opens again on a tap. */
    @Test
    public void wheelShownWhileTheScreenIsRecreatedCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultForPhoneApplyActivity.class)
                .putExtra("isFinish", false).putExtra("consultId", "").putExtra("relationId", "")
                .putExtra("serviceId", "301").putExtra("recordId", "9");
        ActivityController<ConsultForPhoneApplyActivity> controller = Robolectric.buildActivity(ConsultForPhoneApplyActivity.class, intent).setup();
        opened.add(controller);
        TestSupport.waitUntil(() -> wheelOpensOnTap(controller.get()));

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getFragmentManager().findFragmentByTag("tag"));
        TestSupport.waitUntil(() -> wheelOpensOnTap(controller.get()));
    }

    /** Opens the form for service record recordId, picks the first slot in the wheel and types the disease; returns the time shown. */
    private ConsultForPhoneApplyActivity fill(String recordId, String disease) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultForPhoneApplyActivity.class)
                .putExtra("isFinish", false).putExtra("consultId", "").putExtra("relationId", "")
                .putExtra("serviceId", "301").putExtra("recordId", recordId);
        ConsultForPhoneApplyActivity activity = start(ConsultForPhoneApplyActivity.class, intent);
        TestSupport.waitUntil(() -> {
            activity.findViewById(R.id.appointment_time).performClick();
            activity.getFragmentManager().executePendingTransactions();
            return activity.getFragmentManager().findFragmentByTag("tag") != null;
        });
        ((DialogFragment) activity.getFragmentManager().findFragmentByTag("tag")).getView().findViewById(R.id.numberpicker_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((TextView) activity.findViewById(R.id.consult_sickness)).setText(disease);
        ((TextView) activity.findViewById(R.id.sickness_desc)).setText("早上头晕");
        return activity;
    }

    /**
     * Job: submitting the application closes the form; the chat's application message (relationId = the
     * application) opens it read-only with what was sent. A second application for the same service is refused.
     * (The read-only screen comes last: every open form hears each load, and a slot list has no detail for it.)
     */
    @Test
    public void submittedApplicationIsStoredAndShownReadOnly() {
        ConsultForPhoneApplyActivity form = fill("9001", "高血压");
        String time = ((TextView) form.findViewById(R.id.appointment_time)).getText().toString();
        form.findViewById(R.id.btn_commit).performClick();
        TestSupport.waitUntil(form::isFinishing);

        ConsultForPhoneApplyActivity again = fill("9001", "糖尿病");
        again.findViewById(R.id.btn_commit).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("您已提交过电话咨询申请，请耐心等待"));
        assertTrue(!again.isFinishing());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConsultForPhoneApplyActivity.class)
                .putExtra("isFinish", true).putExtra("consultId", "501").putExtra("relationId", "1")
                .putExtra("serviceId", "301").putExtra("recordId", "9001");
        ConsultForPhoneApplyActivity shown = start(ConsultForPhoneApplyActivity.class, intent);
        TestSupport.waitUntil(() -> "高血压".equals(((TextView) shown.findViewById(R.id.consult_sickness)).getText().toString()));
        assertEquals("早上头晕", ((TextView) shown.findViewById(R.id.sickness_desc)).getText().toString());
        assertEquals(time, ((TextView) shown.findViewById(R.id.appointment_time)).getText().toString());
        assertEquals(android.view.View.GONE, shown.findViewById(R.id.btn_commit).getVisibility());
    }
}
