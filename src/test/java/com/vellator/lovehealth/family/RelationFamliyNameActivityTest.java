/*
 * Drives the relation-name screen, opened with a code extra for a logged-in demo user, by typing a
 * name and clicking the title bar's right button. The tests then read the latest toast and whether
 * the screen is finishing. An accepted name closes the screen, while empty and over-long names
 * leave it open with the button still clickable.
 */
package com.vellator.lovehealth.family;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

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
public class RelationFamliyNameActivityTest {

    private RelationFamliyNameActivity activity;

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RelationFamliyNameActivity.class)
                .putExtra("code", "R1001");
        // setup() runs the activity through create, start and resume, so the edit field and button
        // exist before submit touches them.
        activity = Robolectric.buildActivity(RelationFamliyNameActivity.class, intent).setup().get();
    }

    private void submit(String name) {
        ((EditText) activity.findViewById(R.id.edit)).setText(name);
        activity.findViewById(R.id.btn_title_right).performClick();
    }

    @Test
    public void setsTheRelationNameAndCloses() {
        submit("爸爸");
        // The toast is read only after the screen starts finishing, so the test waits for that
        // first.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("亲友关系已设置为爸爸", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rejectsEmptyAndTooLongNamesWithoutSending() {
        submit("");
        assertEquals("请输入您与亲友的关系。关系内容的长度最多5个字符", ShadowToast.getTextOfLatestToast());
        // Six characters, one over the five-character limit the toast names, so this name is
        // refused as well.
        submit("外公的兄弟们");
        assertEquals("关系内容的长度最多5个字符", ShadowToast.getTextOfLatestToast());
        // Both refusals leave the button clickable and the screen open.
        assertTrue(activity.findViewById(R.id.btn_title_right).isClickable());
        assertFalse(activity.isFinishing());
    }
}
