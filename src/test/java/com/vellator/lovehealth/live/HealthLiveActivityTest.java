/*
 * Robolectric tests of HealthLiveActivity's live list against the TestSupport backend. With the
 * demo user signed in, the list fills with two sessions, and a click on each one starts
 * HealthLiveDetailActivity with its URL and share flag as extras. With an empty token the server
 * refuses the request, so the list stays empty and its hint shows the retry text. The controllers
 * are not ended after the tests.
 */
package com.vellator.lovehealth.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HealthLiveActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Job: the live list loads from the server; tapping a session opens its page with its URL and share flag. */
    @Test
    public void listsLivesAndOpensOne() {
        // The list request needs a session, so the demo user must be signed in before the activity
        // is built.
        TestSupport.loginDemoUser();
        ActivityController<HealthLiveActivity> controller = Robolectric.buildActivity(HealthLiveActivity.class).setup();
        HealthLiveActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.live_list);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("高血压的日常管理", ((HealthLiveAdapter) list.getAdapter()).getItem(0).getLiveTitle());

        list.performItemClick(null, 0, 0);
        // The intent is read from this activity's own shadow without waiting, so the click starts
        // the detail screen synchronously.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthLiveDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://api.service.example/live/1001.html", next.getStringExtra(HealthLiveDetailActivity.EXTRA_URL));
        assertTrue(next.getBooleanExtra(HealthLiveDetailActivity.EXTRA_SHARE, false));

        list.performItemClick(null, 1, 1);
        // The default of true means this passes only if the second session's extra is present and
        // false, not merely missing.
        assertFalse(shadowOf(activity).getNextStartedActivity().getBooleanExtra(HealthLiveDetailActivity.EXTRA_SHARE, true));
    }

    /** A refused request (no session) leaves the list empty and shows the tap-to-retry prompt. */
    @Test
    public void refusedRequestShowsRetryPrompt() {
        // An empty token means there is no session, so the backend refuses the list request.
        HealthApplication.mUserCache.setToken("");
        HealthLiveActivity activity = Robolectric.buildActivity(HealthLiveActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.live_list);
        TextView hint = activity.findViewById(R.id.hint_txt);
        String retry = activity.getString(R.string.req_fail_click_refresh);
        TestSupport.waitUntil(() -> retry.equals(hint.getText().toString()));
        assertEquals(0, list.getAdapter().getCount());
        // The list's empty view is what carries the retry hint, so it must be visible while the
        // adapter holds nothing.
        assertEquals(View.VISIBLE, list.getEmptyView().getVisibility());
    }
}
