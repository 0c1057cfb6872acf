/*
 * Robolectric tests of the message centre screen. One signs in the demo user, starts the activity
 * and waits until its list holds a single chat whose name is checked. The other starts it with no
 * sign-in and expects the refusal toast, the empty layout and an empty adapter. Each test drives
 * the activity lifecycle by hand through setup() and tears it down with pause, stop and destroy at
 * the end.
 */
package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The message centre lists the user's chat sessions. */
@RunWith(RobolectricTestRunner.class)
public class MsgCenterActiviyTest {

    @Before
    public void setUp() {
        // Runs before every test. Sign-in is left to each test so that the refused case can start
        // without one.
        TestSupport.backend();
    }

    @Test
    public void listsChatsOfSignedInUser() {
        TestSupport.loginDemoUser();
        ActivityController<MsgCenterActiviy> controller = Robolectric.buildActivity(MsgCenterActiviy.class).setup();
        MsgCenterActiviy activity = controller.get();
        ListView list = activity.findViewById(R.id.msg_list);
        // The list fills after setup() returns, so the count is polled rather than read at once. A
        // count of one means exactly one chat, and its name is read next.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("李医生", ((com.sydevex.baseframework.entity.PersonChatEntity.MsgData) list.getAdapter().getItem(0)).chatName);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_msg_no_msg).getVisibility());
        controller.pause().stop().destroy();
    }

    /** Without a session the request is refused: its message is shown with the empty layout. */
    @Test
    public void refusedRequest_showsEmptyLayout() {
        ActivityController<MsgCenterActiviy> controller = Robolectric.buildActivity(MsgCenterActiviy.class).setup();
        MsgCenterActiviy activity = controller.get();
        View noMsg = activity.findViewById(R.id.ll_msg_no_msg);
        // The toast marks the refused request. The layout and adapter are checked only after it
        // has shown.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("登录已失效，请重新登录"));
        assertEquals(View.VISIBLE, noMsg.getVisibility());
        assertEquals(0, ((ListView) activity.findViewById(R.id.msg_list)).getAdapter().getCount());
        controller.pause().stop().destroy();
    }
}
