/*
 * Robolectric tests of the news item page, with TestSupport preparing the backend before each
 * test. The first test starts the page through actionToInformationDetailActivity from a plain
 * activity and opens the intent that call queued. It then checks the title, the web view's loaded
 * address, and that back starts MainActivity. The second test opens the page with only the weburl
 * and title extras, then checks that this address loads and that back starts nothing.
 */
package com.vellator.lovehealth.healthInformation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A news item's page, as the start-up ad and the news push open it. */
@RunWith(RobolectricTestRunner.class)
public class InformationDetailActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so that tearDown can destroy the opened page. It stays null if a test fails before
     * opening one.
     */
    private ActivityController<InformationDetailActivity> controller;

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private InformationDetailActivity open(Intent intent) {
        controller = Robolectric.buildActivity(InformationDetailActivity.class, intent).setup();
        return controller.get();
    }

    /** Job: the start-up ad opens a news page: its title and page show; back returns to the main screen. */
    @Test
    public void newsPageFromSplashShowsPageAndBackGoesHome() {
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper only queues an intent on the application, so the test takes that intent and
        // builds the page from it with the exact extras the helper set.
        InformationDetailActivity.actionToInformationDetailActivity(splash, "http://h5.service.example/info/6.html", null,
                "", "春季养生", 0, "6", true);
        Intent started = shadowOf(app).getNextStartedActivity();
        InformationDetailActivity page = open(started);
        assertEquals("春季养生", ((TextView) page.findViewById(R.id.tv_act_title)).getText().toString());
        // The WebView shadow records the last address passed to the view, so this check needs no
        // network.
        assertEquals("http://h5.service.example/info/6.html", shadowOf((WebView) page.findViewById(R.id.wv_act)).getLastLoadedUrl());

        page.findViewById(R.id.btn_act_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /** Opened from inside the app with only the web address: that page loads, and back just closes it. */
    @Test
    public void webUrlFallbackAndPlainBack() {
        Intent intent = new Intent(app, InformationDetailActivity.class)
                .putExtra("weburl", "http://h5.service.example/info/7.html").putExtra("title", "夏季防暑");
        InformationDetailActivity page = open(intent);
        assertEquals("http://h5.service.example/info/7.html", shadowOf((WebView) page.findViewById(R.id.wv_act)).getLastLoadedUrl());
        page.findViewById(R.id.btn_act_back).performClick();
        // A null next intent shows that back started no other screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
