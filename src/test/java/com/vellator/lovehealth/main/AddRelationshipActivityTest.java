/*
 * Robolectric tests of AddRelationshipActivity's form with the demo user signed in. Filling both
 * fields and tapping add shows a success toast and finishes the page. A missing relationship or a
 * missing name each gets its own toast and keeps the page open, and the relationship is checked
 * before the name.
 */
package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Adding a relative needs both the relationship and the name before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class AddRelationshipActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** With both filled in, the relative is added and the page closes. */
    @Test
    public void addRelative_closesPage() {
        AddRelationshipActivity activity = Robolectric.buildActivity(AddRelationshipActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.relationship)).setText("父亲");
        ((EditText) activity.findViewById(R.id.real_name)).setText("张父");
        activity.findViewById(R.id.add).performClick();
        // The add request completes asynchronously, so the test waits for the page to finish
        // before it reads the success toast.
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyRelationshipOrName_isRefused() {
        AddRelationshipActivity activity = Robolectric.buildActivity(AddRelationshipActivity.class).setup().get();
        activity.findViewById(R.id.add).performClick();
        // With both fields empty, only the relationship message appears, so that field is checked
        // first.
        assertEquals("请输入关系", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.relationship)).setText("父亲");
        activity.findViewById(R.id.add).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        // Neither refusal sends a request or closes the page.
        assertFalse(activity.isFinishing());
    }
}
