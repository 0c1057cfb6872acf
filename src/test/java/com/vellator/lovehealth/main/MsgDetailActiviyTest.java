/*
 * Robolectric tests of the chat detail screen, which the open helper starts with a chat id and a
 * chat name as intent extras. Both tests run after the backend setup and a demo-user sign-in. One
 * opens chat 501, waits for its three messages and checks which item clicks start another
 * activity. The other opens chat 502 and expects a refusal toast, the empty layout and an empty
 * adapter.
 */
package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The messages of one chat, and the page a follow-up message opens. */
@RunWith(RobolectricTestRunner.class)
public class MsgDetailActiviyTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * Builds an intent carrying chatId as a long and a fixed chatName, then creates, starts and
     * resumes the activity through setup(). The first test expects this name in the title view.
     */
    private ActivityController<MsgDetailActiviy> open(long chatId) {
        Intent intent = new Intent(app, MsgDetailActiviy.class).putExtra("chatId", chatId).putExtra("chatName", "李医生");
        return Robolectric.buildActivity(MsgDetailActiviy.class, intent).setup();
    }

    /** The chat's messages are listed in order; tapping the follow-up opens its page, a text message opens none. */
    @Test
    public void listsMessages_andOpensFollowUpPage() {
        ActivityController<MsgDetailActiviy> controller = open(501);
        MsgDetailActiviy activity = controller.get();
        assertEquals("李医生", ((TextView) activity.findViewById(R.id.text_title_center)).getText().toString());
        ListView list = activity.findViewById(R.id.msg_list);
        // Three messages for chat 501 show the data has arrived. The first row is inflated
        // directly with getView so its text can be read without a laid-out list.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_msg_no_msg).getVisibility());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("医生您好，最近血压有点高。", ((TextView) first.findViewById(R.id.text_content)).getText().toString());

        // Cleared so that any started activity found afterwards can only come from the clicks
        // below.
        shadowOf(app).clearNextStartedActivities();
        // Position 1 is a message without details: only a toast appears, and the null check proves
        // no activity started.
        list.performItemClick(null, 1, 1);
        TestSupport.waitUntil(() -> ShadowToast.showedToast("该消息没有详情"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // past the double-tap guard
        // Position 2, the third message, is the follow-up. The expected URL carries the chat id
        // 501 followed by -3.
        list.performItemClick(null, 2, 2);
        // The start is polled because it follows the click later. Peek leaves the intent in place
        // for getNextStartedActivity to take.
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsultServiceItemsWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.service.example/h5/followup/501-3", page.getStringExtra("url"));
        controller.pause().stop().destroy();
    }

    /** Another user's chat is refused: its message is shown with the empty layout. */
    @Test
    public void otherUsersChat_isRefused() {
        // The refusal toast is awaited first. isEmpty then confirms that no messages reached the
        // adapter.
        ActivityController<MsgDetailActiviy> controller = open(502);
        TestSupport.waitUntil(() -> ShadowToast.showedToast("会话不存在"));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.ll_msg_no_msg).getVisibility());
        assertTrue(((ListView) controller.get().findViewById(R.id.msg_list)).getAdapter().isEmpty());
        controller.pause().stop().destroy();
    }
}
