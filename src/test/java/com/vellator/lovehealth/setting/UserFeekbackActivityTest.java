/*
 * Submits the feedback form, with a contact field and a content field, through the title bar's
 * right button. A signed-in user's valid form finishes the screen with a thanks toast. Failed
 * local checks show their message in a dialog. A valid form sent with nobody signed in is refused
 * by the server and the form stays open. Each test must build activity before calling submit or
 * dialogText.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserFeekbackActivityTest {

    private UserFeekbackActivity activity;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    private void submit(String contact, String content) {
        ((EditText) activity.findViewById(R.id.qq_and_email)).setText(contact);
        ((EditText) activity.findViewById(R.id.feedback_content)).setText(content);
        activity.findViewById(R.id.btn_title_right).performClick();
    }

    /**
     * getLatestDialog returns the most recent dialog, so each check reads the message from the
     * submit just made.
     */
    private String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.getWindow().getDecorView().findViewById(R.id.content)).getText().toString();
    }

    @Test
    public void signedInUserSendsFeedback() {
        TestSupport.loginDemoUser();
        activity = Robolectric.buildActivity(UserFeekbackActivity.class).setup().get();

        submit("demo@example.com", "希望增加夜间模式，谢谢");
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checksFieldsAndKeepsScreenWhenRefused() {
        activity = Robolectric.buildActivity(UserFeekbackActivity.class).setup().get();

        // An empty contact is refused even though the content is valid.
        submit("", "希望增加夜间模式，谢谢");
        assertEquals(activity.getString(R.string.str_empty_addr), dialogText());
        // A single character of content fails the length check, with a contact that passes.
        submit("12345", "好");
        assertEquals(activity.getString(R.string.input_content_length_error), dialogText());
        // A contact that mixes other characters with letters fails the contact format check.
        submit("邮箱abc", "希望增加夜间模式，谢谢");
        assertEquals(activity.getString(R.string.input_qq_email), dialogText());

        // valid form, but no one is signed in: the server refuses and the form stays open for another try
        submit("12345", "希望增加夜间模式，谢谢");
        // Waits on the button's clickable state, then checks that the screen did not finish and
        // the button still accepts another try.
        TestSupport.waitUntil(() -> activity.findViewById(R.id.btn_title_right).isClickable());
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.btn_title_right).isClickable());
    }
}
