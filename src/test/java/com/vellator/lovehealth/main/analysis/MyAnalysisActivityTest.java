/*
 * One Robolectric test. With the demo user signed in, it opens MainActivity on tab index 0, clicks
 * the analysis row and checks that the started intent targets MyAnalysisActivity. That same intent
 * then builds the analysis screen, whose text view is polled until the newest interpretation heads
 * it.
 */
package com.vellator.lovehealth.main.analysis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** "My analysis", opened from the "my service" tab: the user's interpretations, newest first. */
@RunWith(RobolectricTestRunner.class)
public class MyAnalysisActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @Test
    public void myServiceTabOpensTheInterpretations() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("index", 0)).setup();
        shadowOf(app).clearNextStartedActivities();
        // Clearing first makes this click the only source of the next started intent.
        main.get().findViewById(R.id.rl_analysis).performClick();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(MyAnalysisActivity.class.getName(), open.getComponent().getClassName());

        // Reusing the captured intent launches the screen exactly as the tab asked for it.
        ActivityController<MyAnalysisActivity> controller = Robolectric.buildActivity(MyAnalysisActivity.class, open).setup();
        TextView content = controller.get().findViewById(R.id.tv_analysis);
        TestSupport.waitUntil(() -> content.getText().toString().startsWith("2024-07-18 体重与BMI解读（李医生）"));
        String text = content.getText().toString();
        // Entries are separated by blank lines, so splitting on two newlines gives three. Each
        // entry puts date, title and doctor on its first line and the text on the next, as the
        // contains check shows.
        assertEquals(3, text.split("\n\n").length);
        assertTrue(text.contains("2024-07-05 血压记录解读（王医生）\n近一个月血压"));
        controller.pause().stop().destroy();
        main.pause().stop().destroy();
    }
}
