/*
 * Finds the two clickable links in the registration screen's tips text, orders them by their
 * position in the text, and clicks each in turn. Each click's intent is used to build the terms
 * web screen. That screen's title and last loaded asset URL are then compared with the expected
 * pair.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import java.util.Arrays;
import java.util.Comparator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading the terms: the registration screen's links open the bundled service terms and privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class TermsOfVellatorWebviewActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void tipsLinksOpenServiceTermsAndPrivacyPolicy() {
        RegistActivity regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
        TextView tips = regist.findViewById(R.id.login_tips);
        Spanned text = (Spanned) tips.getText();
        // the service terms link comes first in the text, the privacy policy second
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // Sorting by span start ties each link to its row in expected, whatever order getSpans
        // returns them in.
        Arrays.sort(links, Comparator.comparingInt(text::getSpanStart));
        assertEquals(2, links.length);
        Application app = RuntimeEnvironment.getApplication();
        // With the queue cleared, each click's intent is the next one read.
        shadowOf(app).clearNextStartedActivities();

        // Row i holds the title and then the asset URL expected for link i.
        String[][] expected = {
                {regist.getString(R.string.app_service_item), "file:///android_asset/www/serviceInfo.html"},
                {"隐私政策", "file:///android_asset/www/secretInfo.html"}};
        for (int i = 0; i < 2; i++) {
            // onClick is called on the span itself with the tips view, as a tap on that text would
            // do.
            links[i].onClick(tips);
            Intent intent = shadowOf(app).getNextStartedActivity();
            TermsOfVellatorWebviewActivity terms =
                    Robolectric.buildActivity(TermsOfVellatorWebviewActivity.class, intent).setup().get();
            assertEquals(expected[i][0], ((TextView) terms.findViewById(R.id.text_title_center)).getText().toString());
            WebView web = terms.findViewById(R.id.webview);
            assertEquals(expected[i][1], shadowOf(web).getLastLoadedUrl());
        }
    }
}
