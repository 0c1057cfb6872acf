/*
 * Robolectric tests of the consultation rating screen. Each test opens the screen through the open
 * helper, with a consultation id, team 301 and record 7001 as extras. One test submits four stars,
 * a tag and a comment, then expects result code 20 with the star count. It also checks that a
 * second rating of the same consultation is refused with a toast. The other test checks that zero
 * stars keeps the screen open without sending, and that another user's consultation is refused
 * without a result intent.
 */
package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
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
public class EvaluationActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * Only consultId varies: 501 is the demo user's consultation, and 502 is the one the server
     * refuses in these tests.
     */
    private EvaluationActivity open(int consultId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EvaluationActivity.class);
        intent.putExtra("id", consultId);
        intent.putExtra("groupId", 301);
        intent.putExtra("recordId", 7001);
        EvaluationActivity activity = Robolectric.buildActivity(EvaluationActivity.class, intent).setup().get();
        FlexboxLayout tags = activity.findViewById(R.id.flex_box_layout);
        RatingBar rating = activity.findViewById(R.id.rating);
        // The tags arrive from the server; a rating picked then shows that level's tags.
        TestSupport.waitUntil(() -> {
            // The rating is applied again on every poll, so the level's three tags appear even
            // when the server's tags arrive after the first setRating call.
            rating.setRating(4);
            return tags.getChildCount() == 3;
        });
        return activity;
    }

    /** Job: rate 4 stars, pick a tag, write a comment, submit: the consultation is closed and the stars go back. */
    @Test
    public void ratesAndClosesConsultation() {
        EvaluationActivity activity = open(501);
        assertEquals("满意", ((TextView) activity.findViewById(R.id.tv_mark)).getText().toString());
        FlexboxLayout tags = activity.findViewById(R.id.flex_box_layout);
        tags.getChildAt(1).performClick();
        ((EditText) activity.findViewById(R.id.edit)).setText("医生很耐心");
        // The comment 医生很耐心 has five characters, so the counter reads 5 against the 150 limit.
        assertEquals("5/150字", ((TextView) activity.findViewById(R.id.tv_text_nums)).getText().toString());
        ((Button) activity.findViewById(R.id.btn)).performClick();

        // Submission goes through the network, so the test waits for the screen to finish before
        // reading its result.
        TestSupport.waitUntil(activity::isFinishing);
        // 20 is the result code that the history screen reloads on. The result intent carries the
        // star count under num, here 4.
        assertEquals(20, shadowOf(activity).getResultCode());
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("num", 0));

        // The same consultation cannot be rated twice: the refusal is shown and the screen closes.
        EvaluationActivity again = open(501);
        ((Button) again.findViewById(R.id.btn)).performClick();
        TestSupport.waitUntil(again::isFinishing);
        assertTrue(ShadowToast.showedToast("该咨询已评价"));
        assertFalse(shadowOf(again).getResultCode() == 20);
    }

    /** No stars: nothing is sent and the screen stays; another user's consultation is refused by the server. */
    @Test
    public void missingRatingAndForeignConsultation() {
        EvaluationActivity activity = open(501);
        ((RatingBar) activity.findViewById(R.id.rating)).setRating(0);
        ((Button) activity.findViewById(R.id.btn)).performClick();
        // The zero-star check happens before anything is sent, so the toast is already there with
        // no wait.
        assertEquals("请选择星级!", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        EvaluationActivity foreign = open(502);
        ((Button) foreign.findViewById(R.id.btn)).performClick();
        TestSupport.waitUntil(foreign::isFinishing);
        assertEquals("咨询不存在", ShadowToast.getTextOfLatestToast());
        // A refused rating finishes the screen without setting a result intent.
        assertTrue(shadowOf(foreign).getResultIntent() == null);
    }
}
