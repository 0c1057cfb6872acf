/*
 * Checks the recheck suggestion list of a report against the test backend. open starts the screen
 * the way the analysis page does and replays the started intent. acceptButton waits until the list
 * holds two suggestions, laying it out by hand because a RecyclerView binds no rows without
 * layout. Accepting for report 9001 is saved on the server, so a second visit finds the button
 * relabelled and disabled; with an empty id the button is still enabled, but the request fails
 * with a toast.
 */
package com.sydevex.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.report.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecheckSuggestActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** Opens the suggestions of a report as the analysis page does. */
    private static RecheckSuggestActivity open(String reportId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        RecheckSuggestActivity.action2RecheckSuggestActivity(from, reportId, "1", "0");
        Intent intent = shadowOf(from).getNextStartedActivity();
        return Robolectric.buildActivity(RecheckSuggestActivity.class, intent).setup().get();
    }

    /** The accept button, on the last suggestion, once the list has loaded and laid out. */
    private static Button acceptButton(RecheckSuggestActivity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        TestSupport.waitUntil(() -> {
            // Measuring and laying out on every poll lets rows appear as soon as the adapter
            // fills; a fixed 480 by 1600 area is tall enough for position 1 to get a view holder.
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 1600);
            // Exactly two items are expected, and the accept button is read from the second.
            return list.getAdapter().getItemCount() == 2 && list.findViewHolderForAdapterPosition(1) != null;
        });
        return list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.report_section_button);
    }

    /** Job: a report's recheck suggestions are listed; accepting them is confirmed and stays accepted on the next visit. */
    @Test
    public void listsSuggestionsAndAcceptsThem() {
        RecheckSuggestActivity screen = open("9001");
        Button accept = acceptButton(screen);
        assertEquals(screen.getString(R.string.report_accept_recheck), accept.getText().toString());
        accept.performClick();
        // The exact server message is compared with the latest toast, so an earlier toast does not
        // satisfy the wait.
        TestSupport.waitUntil(() -> "设置成功！请在[我的计划]中查看".equals(ShadowToast.getTextOfLatestToast()));

        // A fresh screen reloads from the server, so the accepted label and the disabled state
        // come from stored data, not from the first screen.
        Button again = acceptButton(open("9001"));
        assertEquals(screen.getString(R.string.report_recheck_accepted), again.getText().toString());
        assertFalse(again.isEnabled());
    }

    /** Accepting without a report is refused and the failure is shown. */
    @Test
    public void acceptWithoutReportIsRefused() {
        RecheckSuggestActivity screen = open("");
        Button accept = acceptButton(screen);
        // With no report id the list still shows two suggestions and the button starts enabled, so
        // the refusal comes only from the accept request.
        assertTrue(accept.isEnabled());
        accept.performClick();
        TestSupport.waitUntil(() -> "接受复检生成提醒失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
