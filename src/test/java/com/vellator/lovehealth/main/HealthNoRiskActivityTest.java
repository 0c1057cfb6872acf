/*
 * Robolectric tests of HealthNoRiskActivity against the TestSupport backend. With the demo user
 * signed in, the evaluation list loads two items, and tapping the second one starts a page whose
 * url extra is that evaluation's address. Without signing in, the request is refused, so the
 * content layout is hidden and the retry layout is shown.
 */
package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The "no risk" page recommends evaluations; one opens in the mall web page. */
@RunWith(RobolectricTestRunner.class)
public class HealthNoRiskActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void listsEvaluations_tapOpensIt() {
        // The login happens inside this test and not in setUp, so the second test runs without the
        // demo session.
        TestSupport.loginDemoUser();
        Application app = RuntimeEnvironment.getApplication();
        HealthNoRiskActivity activity = Robolectric.buildActivity(HealthNoRiskActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listView);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);

        // Clearing drops intents started while the screen was set up, so the next read is the one
        // the item click starts.
        shadowOf(app).clearNextStartedActivities();
        // Position 1 is the second evaluation, whose URL the next line checks.
        list.performItemClick(null, 1, 1);
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals("http://api.service.example/h5/eval/sleep", web.getStringExtra("url"));
    }

    /** A refused request (no session) hides the content and shows the tap-to-retry view. */
    @Test
    public void refusedRequest_showsRetry() {
        // No login is done here, so the request goes out without the demo session.
        HealthNoRiskActivity activity = Robolectric.buildActivity(HealthNoRiskActivity.class).setup().get();
        View retry = activity.findViewById(R.id.after_loding_hint_layout);
        TestSupport.waitUntil(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.content_layout).getVisibility());
    }
}
