/*
 * Checks that tapping a food group in today's diet starts the description screen only for a group
 * that has a page, and that this screen shows its title and loads the group's URL. The test starts
 * plan 9002 for the demo user, opens TodayFoodActivity for today and waits for the pager to reach
 * item 3. It then clicks group rows and reads the intents recorded on the application shadow.
 * Every screen it builds is kept in screens so that tearDown can end it.
 */
package com.vellator.lovehealth.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/** A food group of today's diet opens its description page; a group without a page opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class FoodTypeDescriptionActivityTest {

    /**
     * Holds the controller of each screen a test builds, in build order, so that tearDown can end
     * every one of them and leave no screen of this test running into the next.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @After
    public void tearDown() {
        for (ActivityController<? extends Activity> c : screens) {
            // These are the lifecycle steps in the order Android runs them from the resumed state
            // that setup() leaves.
            c.pause().stop().destroy();
        }
    }

    @Test
    public void foodGroupOpensItsDescriptionPage() {
        // getPlanDetail fetches the plan and onCreatePlan starts it for the demo user; asserting
        // retcode 0 makes a failed start fail here, not later as an empty diet.
        PlanDataEntity plan = ProtocolImpl.getInstance().getPlanDetail("9002", 3).getData();
        assertEquals(0, ProtocolImpl.getInstance().onCreatePlan(plan).getRetcode());
        // The date is formatted as yyyy-MM-dd in the JVM's default time zone, which is the form
        // the time extra carries.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayFoodActivity.class)
                .putExtra("time", today).putExtra("planId", "9002");
        ActivityController<TodayFoodActivity> food = Robolectric.buildActivity(TodayFoodActivity.class, intent).setup();
        screens.add(food);
        ViewPager pages = food.get().findViewById(R.id.viewpager);
        // Item 3 is where the pager settles once this plan's diet has loaded; the group rows are
        // read only after that.
        TestSupport.waitUntil(() -> pages.getCurrentItem() == 3);
        LinearLayout groups = food.get().findViewById(R.id.ll_today_food_diet);

        // 蔬菜类 has no description page
        groups.getChildAt(1).performClick();
        // A null here means the click on child 1 started nothing, so the next read sees only what
        // the click on child 0 starts.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        groups.getChildAt(0).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FoodTypeDescriptionActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<FoodTypeDescriptionActivity> page = Robolectric.buildActivity(FoodTypeDescriptionActivity.class, next).setup();
        screens.add(page);
        assertEquals(page.get().getString(R.string.food_description),
                ((TextView) page.get().findViewById(R.id.text_title_center)).getText().toString());
        WebView web = page.get().findViewById(R.id.webview);
        // getLastLoadedUrl reports the URL given to loadUrl, which the seed supplies for the group
        // in row 0.
        assertEquals("http://api.service.example/static/food/grain.html", shadowOf(web).getLastLoadedUrl());
    }
}
