/*
 * Drives the guide help screen under Robolectric: setUp prepares the test backend and builds the
 * activity, and the single test checks the institution pager and where the two buttons lead.
 * Started activities are read from the application shadow in order, so each getNextStartedActivity
 * call consumes one intent.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.setting.adapter.GuideImageViewPagerAdapter;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GuideHelpActivityTest {

    private Application app;
    private GuideHelpActivity activity;

    @Before
    public void setUp() {
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(GuideHelpActivity.class).setup().get();
    }

    @Test
    public void showsInstitutionsAndLeadsToLoginOrRegistration() {
        // The pager's adapter is filled after setup returns, so its size is waited on rather than
        // asserted at once.
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // the seed's three institutions
        TestSupport.waitUntil(() -> ((GuideImageViewPagerAdapter) pager.getAdapter()).getSize() == 3);

        activity.findViewById(R.id.first).performClick();
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(3, guide.getIntExtra("direction", 0));

        // The first button is clicked twice, and only this guided flag differs between the clicks;
        // it moves the target from GuideActivity with direction 3 to RegistActivity.
        HealthApplication.mAPPCache.setIsGuided(true);
        activity.findViewById(R.id.first).performClick();
        assertEquals(RegistActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.login).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
