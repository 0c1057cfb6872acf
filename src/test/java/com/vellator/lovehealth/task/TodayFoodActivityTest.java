/*
 * Covers TodayFoodActivity and its FoodFragment for the demo user: the diet page when plan 9002 is
 * running, the page shown without a plan, and the fragment hosted alone in a bare
 * FragmentActivity. The fragment tests cover a retry that reloads the fragment's own date and a
 * load that follows when the fragment is shown before its view exists. Every controller built goes
 * into screens so tearDown can end it. The today field fixes the date once per test instance as
 * yyyy-MM-dd, the form passed to both the screen and the fragment.
 */
package com.vellator.lovehealth.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.sydevex.baseframework.entity.PlanDataEntity;
import com.sydevex.baseframework.entity.TodayFoodEntity;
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

@RunWith(RobolectricTestRunner.class)
public class TodayFoodActivityTest {

    /**
     * Holds the controllers of screens and host activities built by a test, ended in build order
     * by tearDown.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    /**
     * Computed when the test instance is created, so every step of one test uses the same date
     * even if the run crosses midnight.
     */
    private final String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    /**
     * Opens the screen for today and plan 9002 and registers it for teardown; a test that needs a
     * running plan starts it before calling this.
     */
    private TodayFoodActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayFoodActivity.class)
                .putExtra("time", today).putExtra("planId", "9002");
        ActivityController<TodayFoodActivity> controller = Robolectric.buildActivity(TodayFoodActivity.class, intent).setup();
        screens.add(controller);
        return controller.get();
    }

    @Test
    public void dietPlanShowsTodaysFoodAdvice() {
        PlanDataEntity plan = ProtocolImpl.getInstance().getPlanDetail("9002", 3).getData();
        assertEquals(0, ProtocolImpl.getInstance().onCreatePlan(plan).getRetcode());
        TodayFoodActivity activity = open();
        ViewPager pages = activity.findViewById(R.id.viewpager);
        TestSupport.waitUntil(() -> pages.getCurrentItem() == 3);
        // item_detail_ka formatted with 1800 is the heat text this plan is expected to produce
        // from the seed.
        assertEquals(activity.getString(R.string.item_detail_ka, "1800"),
                ((TextView) activity.findViewById(R.id.tv_today_food_heat)).getText().toString());
        LinearLayout diet = activity.findViewById(R.id.ll_today_food_diet);
        assertTrue(diet.getChildCount() > 0);
        // The first diet row is expected to be the 谷薯类 group.
        assertEquals("谷薯类", ((TextView) diet.getChildAt(0).findViewById(R.id.tv_item_food_name)).getText().toString());
    }

    @Test
    public void withoutADietPlanTheNoTaskPageShows() {
        // No plan is started, so after the seed reset the user has no diet plan.
        TodayFoodActivity activity = open();
        ViewPager pages = activity.findViewById(R.id.viewpager);
        // The wait is on the fetch result, not on a page index, so the check on item 1 runs only
        // once the screen has decided what to show.
        TestSupport.waitUntil(() -> activity.getTodayFoodEntity() != null);
        assertEquals(1, pages.getCurrentItem());
    }

    @Test
    public void foodFragmentOpensInItsActivity() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(host);
        // The fragment gets its host and date through its constructor, not through arguments.
        FoodFragment food = new FoodFragment(host.get(), today);
        // commitNow runs the transaction at once, so the fragment has reached the resumed state
        // before the assertion.
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, food).commitNow();
        assertTrue(food.isResumed());
    }

    @Test
    public void foodFragmentRetryReloadsItsOwnDateBeforeAnyTap() {
        PlanDataEntity plan = ProtocolImpl.getInstance().getPlanDetail("9002", 3).getData();
        assertEquals(0, ProtocolImpl.getInstance().onCreatePlan(plan).getRetcode());
        // Yesterday's date is now minus 86,400,000 ms (24 hours), formatted the same way as today.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(host);
        FoodFragment food = new FoodFragment(host.get(), yesterday);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, food).commitNow();
        // Setting the visible hint after the view exists is what starts this fragment's first
        // load, since the test taps no tab.
        food.setUserVisibleHint(true);
        TestSupport.waitUntil(() -> food.getTodayFoodEntity() != null);
        TodayFoodEntity first = food.getTodayFoodEntity();
        // callback() is the retry path, and it must reload the fragment's own date, yesterday,
        // because no tap has picked another day.
        food.callback();
        // The entities are compared by reference: a different object means a second reply has
        // arrived.
        TestSupport.waitUntil(() -> food.getTodayFoodEntity() != first);
        // The reloaded reply is expected to carry retcode 17 for the request made with yesterday's
        // date.
        assertEquals(17, food.getTodayFoodEntity().getRetcode());
    }

    /** Job: a pager shows the food page before its view exists; once the view is there the page loads its day. */
    @Test
    public void foodFragmentShownBeforeItsViewLoadsOnceCreated() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        screens.add(host);
        FoodFragment food = new FoodFragment(host.get(), today);
        // The hint is set before the commit, while the fragment has no view, so the load can only
        // happen once the commit creates the view.
        food.setUserVisibleHint(true);
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, food).commitNow();
        TestSupport.waitUntil(() -> food.getTodayFoodEntity() != null);
        // A non-empty date adapter shows that the loaded day reached the fragment's list.
        assertTrue(food.getDateAdapter().getItemCount() > 0);
    }
}
