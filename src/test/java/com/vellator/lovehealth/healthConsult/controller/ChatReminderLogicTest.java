package com.vellator.lovehealth.healthConsult.controller;

import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The chat reminder the main screen asks for at start: the messages tab's red dot. */
@RunWith(RobolectricTestRunner.class)
public class ChatReminderLogicTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** Job: the doctor's unread reply marks the messages tab at start; once the chat was read, the reminder clears it. */
    @Test
    public void unreadDoctorReplyMarksMessagesTabUntilChatIsRead() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        View hint = controller.get().findViewById(R.id.view_msg_hint);
        TestSupport.waitUntil(() -> hint.getVisibility() == View.VISIBLE);

        // The user opens the consultation (its chat loads the newest page), then the reminder is asked again.
        ProtocolImpl.getInstance().getPersonalConversation(0, 20, 1, "", 501, "7001");
        ChatReminderLogic.getInstance().getChatReminder();
        TestSupport.waitUntil(() -> hint.getVisibility() == View.GONE);
        controller.pause().stop().destroy();
    }
}
