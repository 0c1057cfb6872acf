/*
 * Opens the act detail page in two ways against the test backend and checks where back leads from
 * each. Through the splash screen, a cached ad whose url is ACT_URL starts ActDetailActivity on a
 * tap, and the page's back button starts MainActivity before finishing. Through an ACTION_VIEW
 * link to the main screen, MainActivity starts the page with backToMain false, and back then
 * finishes it without starting anything.
 */
package com.vellator.lovehealth.acts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.AppUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.setting.SplashActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An activity's detail page: opened by the splash ad (back leads to the main page) or by an app link. */
@RunWith(RobolectricTestRunner.class)
public class ActDetailActivityTest {

    /**
     * The act page address placed in the cached ad and in the app link, and expected in the
     * WebView.
     */
    private static final String ACT_URL = "http://api.service.example/h5/act/3.html";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @Test
    public void splashAdAndAppLinkOpenTheActPage() {
        // a later start with a cached activity ad: tapping the ad opens the act page
        HealthApplication.mAPPCache.setUserConfirm(true);
        // With user confirmation set and the current version code marked as opened, the splash
        // takes the path of a later start and shows the cached ad below.
        HealthApplication.mAPPCache.setVersionOpened(true, AppUtil.getVersionCode(app));
        // One cached ad entry whose url field is ACT_URL; the ad tap opens that address.
        APPCache.getInstance().setNowDistrictImgEntity("{\"retcode\":0,\"data\":{\"data\":[{\"img_url\":"
                + "\"http://api.service.example/static/ad/act-3.jpg\",\"img_type\":1,\"url\":\"" + ACT_URL + "\"}]}}");
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Advancing the main looper by 1000 ms lets the splash's delayed steps run before the ad
        // is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Clears anything the splash started on its own, so the next started intent is the one the
        // ad tap caused.
        shadowOf(app).clearNextStartedActivities();
        splash.get().findViewById(R.id.ad_img).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(ActDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());

        ActivityController<ActDetailActivity> detail = Robolectric.buildActivity(ActDetailActivity.class, open).setup();
        assertEquals("活动详情", ((TextView) detail.get().findViewById(R.id.tv_act_title)).getText().toString());
        // The WebView's last loaded URL must equal ACT_URL exactly, so the page loads the address
        // it was given without changes.
        assertEquals(ACT_URL, shadowOf((WebView) detail.get().findViewById(R.id.wv_act)).getLastLoadedUrl());
        detail.get().findViewById(R.id.btn_act_back).performClick();
        // When the page was opened from the splash, back starts MainActivity and then finishes the
        // page.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.get().isFinishing());
        detail.pause().stop().destroy();
        splash.pause().stop().destroy();

        // an app link to the main page carries the act's address; back from there just closes the page
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vellator://open?url=" + ACT_URL));
        // create alone lets MainActivity read the link and start the page; the started intent is
        // taken from the application's queue.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, link).create();
        Intent fromLink = shadowOf(app).getNextStartedActivity();
        assertEquals(ActDetailActivity.class.getName(), fromLink.getComponent().getClassName());
        assertEquals(ACT_URL, fromLink.getStringExtra("url"));
        // The default of true in getBooleanExtra means this check passes only if backToMain is
        // present and false.
        assertFalse(fromLink.getBooleanExtra("backToMain", true));
        ActivityController<ActDetailActivity> linked = Robolectric.buildActivity(ActDetailActivity.class, fromLink).setup();
        linked.get().onBackPressed();
        assertTrue(linked.get().isFinishing());
        // When the page was opened from the link, back finishes it and starts nothing, so the
        // queue is empty.
        assertNull(shadowOf(app).getNextStartedActivity());
        linked.pause().stop().destroy();
        main.destroy();
    }
}
