/*
 * Opens the "my doctors" screen with an empty hmoID extra. The test checks the title, waits until
 * the consultation list holds a single entry with the doctor's name, and clicks it. Clicking the
 * entry must start the mall web view. The controller is kept in a field so that tearDown can
 * destroy the screen after the test.
 */
package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PersonChatEntity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** "My doctors" (ask a doctor): the user's consultations, each opening its chat page. */
@RunWith(RobolectricTestRunner.class)
public class AskDoctorActivityTest {

    /**
     * Null until the test builds the screen; tearDown checks for that before destroying it.
     */
    private ActivityController<AskDoctorActivity> controller;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @After
    public void tearDown() {
        // Skips a test that failed before the screen was built.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Job: open "my doctors", see the consultation with the doctor, tap it to open the chat page. */
    @Test
    public void listsConsultationsAndOpensChat() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AskDoctorActivity.class);
        // The extra is set to an empty string rather than left out.
        intent.putExtra("hmoID", "");
        controller = Robolectric.buildActivity(AskDoctorActivity.class, intent).setup();
        AskDoctorActivity activity = controller.get();
        assertEquals("我的医生", ((TextView) activity.findViewById(R.id.text_title_center)).getText().toString());

        ListView list = activity.findViewById(R.id.listview);
        // The adapter may still be null before the consultations arrive, so it is checked before
        // its count.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("李医生", ((PersonChatEntity.MsgData) list.getAdapter().getItem(0)).chatName);

        list.performItemClick(null, 0, 0);
        // The chat page opens as a VellatorMallWebviewActivity, read from Robolectric's record of
        // started intents.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VellatorMallWebviewActivity.class.getName(), next.getComponent().getClassName());
    }
}
