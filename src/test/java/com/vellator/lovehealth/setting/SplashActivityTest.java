/*
 * Walks the app's start sequence from the splash screen under Robolectric. It covers the consent
 * dialog on first start, the guide on the first open of a version, registration when nobody is
 * signed in, and, for a signed-in user, the main page or a stored ad with a skip button. State
 * carries between starts through flags in HealthApplication.mAPPCache and mUserCache, which are
 * set up front or left by an earlier start. The main looper is advanced with idleFor to get past
 * the splash delays. Started activities are read from the application's shadow queue, which is
 * cleared where an earlier start would leave entries behind.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.util.AppUtil;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The application whose shadow records every activity the splash screen starts.
     */
    private Application app;

    @Before
    public void setUp() {
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void firstStartAsksConsentThenGuideThenRegistration() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The consent dialog is already showing when setup returns, before any delay has passed.
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull(consent);
        assertTrue(consent.isShowing());

        // Accepting stores the confirmation flag and dismisses the dialog.
        consent.findViewById(R.id.tv_tc_ok).performClick();
        assertTrue(HealthApplication.mAPPCache.isUserConfirm());
        assertFalse(consent.isShowing());

        // first open of this version: after the splash delay the guide opens
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        // This consumes the entry peeked in the wait above, so the next read sees only what the
        // guide itself starts.
        Intent guide = shadowOf(app).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        TestSupport.waitUntil(splash::isFinishing);

        // The guide is built from the exact intent the splash screen started.
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.btn_guide_enter).performClick();
        Intent regist = shadowOf(app).getNextStartedActivity();
        assertEquals(RegistActivity.class.getName(), regist.getComponent().getClassName());
    }

    @Test
    public void cancellingConsentQuits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Cancelling finishes the splash without storing consent and starts nothing.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_tc_cancel).performClick();

        assertTrue(splash.isFinishing());
        assertFalse(HealthApplication.mAPPCache.isUserConfirm());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void laterStartWithoutLoginGoesToRegistration() {
        // Consent is preset so the first start skips the dialog. That start shows the guide and
        // marks this version as opened.
        HealthApplication.mAPPCache.setUserConfirm(true);
        SplashActivity first = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestSupport.waitUntil(first::isFinishing);
        // Drops the guide intent so the next read sees only the second start's target.
        shadowOf(app).clearNextStartedActivities();

        // the version is now marked opened: no consent, no guide; the logo animation ends in registration
        Robolectric.buildActivity(SplashActivity.class).setup();
        // 1600 ms of looper time carries the logo animation past its end, which triggers the
        // navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(RegistActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A signed-in start stores the ad the server gives (none stored yet: the logo leads to the main page); the next
     * start shows it after a second with a skip button: tapping it opens the ad's page, skip opens the main page.
     */
    @Test
    public void signedInStartShowsStoredAd_tapOpensItsPage_skipOpensMain() {
        // With login, consent and the version flag all preset, the first start goes straight to
        // the logo and fetches an ad.
        TestSupport.loginDemoUser();
        HealthApplication.mUserCache.setAttentionHmoId("1001");
        HealthApplication.mAPPCache.setUserConfirm(true);
        HealthApplication.mAPPCache.setVersionOpened(true, AppUtil.getVersionCode(app));
        ActivityController<SplashActivity> first = Robolectric.buildActivity(SplashActivity.class).setup();
        // The ad fetched by the first start is stored in APPCache, and the wait ends once it is
        // there.
        TestSupport.waitUntil(() -> APPCache.getInstance().getNowDistrictImgEntity() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Each start is destroyed before the next one, so only one splash screen is alive at a
        // time.
        first.pause().stop().destroy();

        ActivityController<SplashActivity> withAd = Robolectric.buildActivity(SplashActivity.class).setup();
        View skip = withAd.get().findViewById(R.id.btn_skip);
        // The skip button starts hidden and appears after one second of looper time.
        assertEquals(View.GONE, skip.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals(View.VISIBLE, skip.getVisibility());
        // Tapping the ad opens the web screen with the ad's url and title extras, and finishes the
        // splash.
        withAd.get().findViewById(R.id.ad_img).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(ExternalLinkWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.service.example/static/ad/splash-1.html", page.getStringExtra("url"));
        assertEquals("春季健康体检月", page.getStringExtra("title"));
        assertTrue(withAd.get().isFinishing());
        withAd.pause().stop().destroy();

        ActivityController<SplashActivity> skipped = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // Pressing skip after the same second opens the main page instead of the ad.
        skipped.get().findViewById(R.id.btn_skip).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(skipped.get().isFinishing());
        skipped.pause().stop().destroy();
    }

    @Test
    public void backDuringLogoAnimationOpensNothing() {
        HealthApplication.mAPPCache.setUserConfirm(true);
        HealthApplication.mAPPCache.setVersionOpened(true, AppUtil.getVersionCode(app));
        // Back while the logo animation runs (it starts in onCreate; idling runs it to its end)
        Robolectric.buildActivity(SplashActivity.class).create().start().resume().get().onBackPressed();
        // Idling past the animation's end shows that Back cancels the navigation the animation
        // would otherwise start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
