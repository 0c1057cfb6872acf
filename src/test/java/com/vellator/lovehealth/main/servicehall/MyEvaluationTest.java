/*
 * One Robolectric test. With the demo user signed in, it opens MainActivity on tab 0, waits until
 * the cached parameters are loaded and clicks the evaluation row. It then checks the web page
 * intent. The expected URL is the configured page with the signed-in user's personId appended as a
 * query parameter.
 */
package com.vellator.lovehealth.main.servicehall;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My service → my evaluation: the configured page of the user's evaluations opens. */
@RunWith(RobolectricTestRunner.class)
public class MyEvaluationTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @Test
    public void myEvaluation_opensTheConfiguredPage() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainActivity.class).putExtra("index", 0);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Polled until the app's parameter cache holds entries. Only then is the row clicked.
        TestSupport.waitUntil(() -> !HealthApplication.mAPPCache.getParameter().isEmpty());

        shadowOf(app).clearNextStartedActivities();
        controller.get().findViewById(R.id.rl_test).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(EvaluationWebActivity.class.getName(), page.getComponent().getClassName());
        // The expected value is rebuilt from the user cache's personId, so it matches whichever id
        // the demo sign-in stored.
        assertEquals("http://api.service.example/h5/eval/mine.html?personId=" + HealthApplication.mUserCache.getPersonId(),
                page.getStringExtra("url"));
        controller.pause().stop().destroy();
    }
}
