/*
 * Tests the foreground ad popup. setUp seeds APPCache with one ad as JSON. Clearing the active
 * flag marks the app as coming back from the background, so the next screen that is set up, here
 * SearchActivity, starts ForegroundAdActivity. Tapping the ad image opens AdDetailActivity with
 * the ad's URL and finishes the popup. The close button records the image URL as closed, so the
 * next return does not show the ad again. APPCache is a singleton shared by the tests and the
 * screens.
 */
package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.sydevex.baseframework.util.APPCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The cached ad pops up when the user comes back to a page of the app. */
@RunWith(RobolectricTestRunner.class)
public class ForegroundAdActivityTest {

    /**
     * The same URL goes into the seeded ad and serves as the key for the closed-ad check.
     */
    private static final String IMAGE = "http://api.service.example/img/ad1.png";
    private Application app;

    @Before
    public void setUp() {
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        // The ad list sits under data.data with retcode 0; its one entry gives the image, the
        // detail URL and the text.
        APPCache.getInstance().setNowDistrictImgEntity("{\"retcode\":0,\"data\":{\"data\":[{\"img_url\":\"" + IMAGE
                + "\",\"img_type\":1,\"url\":\"http://api.service.example/h5/ad1\",\"content\":\"冬季体检\"}]}}");
    }

    /** Returning to a page pops the ad up; tapping its image opens the ad's detail page. */
    @Test
    public void returningShowsAd_tapOpensDetail() {
        // Inactive means the user has left the app; setting up a screen then counts as returning.
        APPCache.getInstance().setActive(false);
        Robolectric.buildActivity(SearchActivity.class).setup();
        Intent ad = shadowOf(app).getNextStartedActivity();
        assertEquals(ForegroundAdActivity.class.getName(), ad.getComponent().getClassName());

        ForegroundAdActivity activity = Robolectric.buildActivity(ForegroundAdActivity.class, ad).setup().get();
        activity.findViewById(R.id.iv_ad_foreground).performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(AdDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("http://api.service.example/h5/ad1", detail.getStringExtra("url"));
        // The popup finishes after the tap, and the screen that came back set the flag to active
        // again.
        assertTrue(activity.isFinishing());
        assertTrue(APPCache.getInstance().isActive());
    }

    /** An ad closed with its close button does not come back. */
    @Test
    public void closedAd_isNotShownAgain() {
        APPCache.getInstance().setActive(false);
        Robolectric.buildActivity(SearchActivity.class).setup();
        Intent ad = shadowOf(app).getNextStartedActivity();
        ForegroundAdActivity activity = Robolectric.buildActivity(ForegroundAdActivity.class, ad).setup().get();
        activity.findViewById(R.id.btn_ad_close).performClick();
        assertTrue(APPCache.getInstance().isForegroundAdClosed(IMAGE));

        // Simulates leaving again; clearing the queue makes the null check below see only starts
        // from the new screen.
        APPCache.getInstance().setActive(false);
        shadowOf(app).clearNextStartedActivities();
        Robolectric.buildActivity(SearchActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        // The flag is reset even when the closed ad is not shown.
        assertTrue(APPCache.getInstance().isActive());
    }
}
