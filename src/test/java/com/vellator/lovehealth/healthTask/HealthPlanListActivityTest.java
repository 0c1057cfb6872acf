/*
 * Robolectric tests that drive the plan library screen and its search screen against the backend
 * and demo user that setUp installs. The list starts search for a result. Each test then builds
 * the search screen itself from the recorded request, acts on it, and hands its result back with
 * receiveResult, because activities built with Robolectric do not pass results to each other on
 * their own. The tests wait on the list's adapter with TestSupport.waitUntil and do not assume the
 * data is already loaded. Every screen built through open is destroyed in tearDown.
 */
package com.vellator.lovehealth.healthTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.view.ViewGroup;

import com.sydevex.baseframework.entity.PlanDataItem;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HealthPlanListActivityTest {

    private Application app;
    /**
     * Controllers of every activity built through open, in build order. tearDown walks this list
     * so that no screen outlives its test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) {
            c.pause().stop().destroy();
        }
    }

    /**
     * setup() takes the activity through create, start, post-create, resume and visible. The
     * controller is recorded before the activity is returned, so tearDown can reach it.
     */
    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(screen, intent).setup();
        screens.add(c);
        return c.get();
    }

    private static String firstPlan(ListView list) {
        // Assumes the adapter holds PlanDataItem rows and has at least one row. Callers check the
        // count before calling this.
        return ((PlanDataItem) list.getAdapter().getItem(0)).getPlanname();
    }

    /** Opens the search screen from the list's search box, as the user taps it. */
    private ShadowActivity.IntentForResult openSearch(HealthPlanListActivity list) {
        list.findViewById(R.id.tv_search).performClick();
        // The pending for-result start is taken off the shadow's queue, so the next call sees only
        // a later start.
        return shadowOf(list).getNextStartedActivityForResult();
    }

    /** Hands the search screen's result back to the list, as the system does when it closes. */
    private static void returnTo(HealthPlanListActivity list, ShadowActivity.IntentForResult request,
                                 HealthPlanSearchActivity search) {
        // The search screen must have finished first, otherwise the result code and intent read
        // below could still change.
        assertTrue(search.isFinishing());
        // The original request intent is passed back so the shadow can match it to its request
        // code when it calls the list's onActivityResult.
        shadowOf(list).receiveResult(request.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
    }

    /** Opens the plan library and waits for its two plans. */
    private HealthPlanListActivity openLibrary() {
        // The "type" extra is 1 for the library case that every test here uses.
        HealthPlanListActivity list = open(HealthPlanListActivity.class,
                new Intent(app, HealthPlanListActivity.class).putExtra("type", 1));
        ListView plans = list.findViewById(R.id.lv_task_list);
        // The backend's library holds two plans; if it held any other number, this wait would not
        // be met.
        TestSupport.waitUntil(() -> plans.getAdapter() != null && plans.getAdapter().getCount() == 2);
        return list;
    }

    /** On the search screen the request opened, taps the type label 饮食: back on the list only 控盐饮食 is left. */
    private void pickDietType(HealthPlanListActivity list, ListView plans, ShadowActivity.IntentForResult request) {
        // The search screen is built from the exact intent the list asked to start, so it gets
        // whatever extras the list put in.
        HealthPlanSearchActivity search = open(HealthPlanSearchActivity.class, request.intent);
        ViewGroup labels = search.findViewById(R.id.keyword_label);
        // Three type labels are expected; the third one (index 2) is the one the javadoc names.
        TestSupport.waitUntil(() -> labels.getChildCount() == 3);
        labels.getChildAt(2).performClick();
        returnTo(list, request, search);
        // The list reloads after the result arrives, so the test waits for the narrowed count
        // instead of reading it at once.
        TestSupport.waitUntil(() -> plans.getAdapter().getCount() == 1);
        assertEquals("控盐饮食", firstPlan(plans));
    }

    @Test
    public void planLibraryIsNarrowedByTypeOrKeywordAndAPlanOpensItsDetail() {
        HealthPlanListActivity list = openLibrary();
        ListView plans = list.findViewById(R.id.lv_task_list);

        // a type label ("饮食") from the plan types
        ShadowActivity.IntentForResult request = openSearch(list);
        // First pass narrows by a type label.
        pickDietType(list, plans, request);

        // a typed keyword
        request = openSearch(list);
        // Second pass opens a new search request and submits a typed keyword with
        // IME_ACTION_SEARCH, as the keyboard's search key does.
        HealthPlanSearchActivity byWord = open(HealthPlanSearchActivity.class, request.intent);
        ((EditText) byWord.findViewById(R.id.et_search)).setText("健走");
        ((EditText) byWord.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        returnTo(list, request, byWord);
        // Both the count and the name are checked, because the earlier type filter also left
        // exactly one row; waiting on the count alone would pass on the old 控盐饮食 list.
        TestSupport.waitUntil(() -> plans.getAdapter().getCount() == 1 && "每日健走".equals(firstPlan(plans)));

        ListAdapter adapter = plans.getAdapter();
        // Clicks row 0 with id 0; the list reacts by starting the plan detail, whose intent is
        // read next.
        plans.performItemClick(adapter.getView(0, null, plans), 0, 0);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(NewPlanDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail opens as type 1 for the backend plan with id 9001.
        assertEquals(1, detail.getIntExtra("detailtype", 0));
        assertEquals("9001", detail.getStringExtra("planid"));
    }

    /** The search screen's own opener starts it for a result, so the chosen type reaches the list. */
    @Test
    public void searchOpenedThroughItsHelperHandsTheTypeBack() {
        HealthPlanListActivity list = openLibrary();
        ListView plans = list.findViewById(R.id.lv_task_list);

        // The helper is called with the list as caller; its start must show up as a for-result
        // start.
        HealthPlanSearchActivity.actionToSearchActivity(list, 0, null);
        ShadowActivity.IntentForResult request = shadowOf(list).getNextStartedActivityForResult();
        // A negative request code makes startActivityForResult behave like a plain start with no
        // result, so this check shows the helper's start can bring the type back.
        assertTrue(request.requestCode >= 0);
        pickDietType(list, plans, request);
    }

    @Test
    public void searchingWithoutAKeywordIsRefused() {
        // The search screen is opened on its own with typeid 0 and an empty keyword box.
        HealthPlanSearchActivity search = open(HealthPlanSearchActivity.class,
                new Intent(app, HealthPlanSearchActivity.class).putExtra("typeid", 0));
        ((EditText) search.findViewById(R.id.et_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(ShadowToast.showedToast(search.getString(R.string.dict_search_no_word)));
        // Submitting with no word shows the toast but does not finish, so no result goes back.
        assertFalse(search.isFinishing());
    }
}
