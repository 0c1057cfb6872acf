/*
 * Robolectric tests drive DictSearchActivity against the backend that TestSupport.backend()
 * prepares before each test. One test taps a hot-keyword label, then checks the filled search box
 * and the two results, and follows the first result to the detail screen. The other checks three
 * cases: the prompt for an empty box, the hint for a word with no match, and the narrower result a
 * type extra gives. Every screen is built through start(), which records its controller so
 * tearDown can end it. Results arrive asynchronously, so the tests poll with TestSupport.waitUntil
 * before they read adapters or hints.
 */
package com.vellator.lovehealth.healthdict;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthdict.adapter.DictSearchAdapter;
import com.vellator.lovehealth.testutil.TestSupport;
import com.vellator.lovehealth.view.FlowLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DictSearchActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Runs before every test, so each test starts from the backend state TestSupport sets up.
        TestSupport.backend();
    }

    /** Screens opened by a test, destroyed after it so that they stop observing the shared logic singletons. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible, so its
        // views exist before the tests call findViewById.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            // Controllers are ended in the order they were opened; a screen left alive would keep
            // observing the shared singletons while the next test runs.
            controller.pause().stop().destroy();
        }
    }

    /** ARouter checks its interceptors on a worker thread and then starts the screen from the main looper. */
    private Intent nextStartedActivity() {
        // The one-element array lets the lambda keep what it polled; getNextStartedActivity
        // removes the intent from the queue, so the first non-null value must be stored rather
        // than read twice.
        Intent[] next = new Intent[1];
        TestSupport.waitUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private DictSearchActivity open(String keyword, int type) {
        // The keyword extra pre-fills the search and the type extra limits which entry kinds are
        // searched; an empty keyword with type 0 is the plain start with hot keywords.
        Intent intent = new Intent(app, DictSearchActivity.class).putExtra("keyword", keyword).putExtra("type", type);
        return start(DictSearchActivity.class, intent);
    }

    /** Job: search the dictionary by a hot keyword and open a result in the detail screen. */
    @Test
    public void hotKeywordSearchOpensEntry() {
        DictSearchActivity activity = open("", 0);
        FlowLayout labels = activity.findViewById(R.id.keyword_label);
        // The labels load asynchronously; the test expects three children and takes index 1 as the
        // label with the keyword it then searches for.
        TestSupport.waitUntil(() -> labels.getChildCount() == 3);
        TextView label = (TextView) labels.getChildAt(1);
        assertEquals("糖尿病", label.getText().toString());
        label.performClick();

        ListView list = activity.findViewById(R.id.lv_search);
        DictSearchAdapter adapter = (DictSearchAdapter) list.getAdapter();
        // Clicking the label copies its text into the box and searches, and the adapter fills only
        // when the reply arrives.
        TestSupport.waitUntil(() -> adapter.getCount() > 0);
        assertEquals("糖尿病", ((EditText) activity.findViewById(R.id.et_search)).getText().toString());
        assertEquals(2, adapter.getCount());
        assertEquals("糖尿病", adapter.getItem(0).getName());
        assertEquals("糖尿病患者怎样吃水果？", adapter.getItem(1).getName());

        // Position 0 is the entry whose name equals the keyword; the check below expects its id,
        // 13, inside the JSON parameter.
        list.performItemClick(null, 0, 0);
        Intent next = nextStartedActivity();
        assertEquals(DictDetailActivity.class.getName(), next.getComponent().getClassName());
        // Matching a substring of the JSON keeps the check independent of field order and of the
        // other fields.
        assertTrue(next.getStringExtra("mParameter").contains("\"id\":13"));
    }

    /** An empty box only asks for a word; a word without match says so; a type limits the entries searched. */
    @Test
    public void searchRules() {
        DictSearchActivity activity = open("", 0);
        // With the box empty, the right title button shows a toast instead of searching.
        activity.findViewById(R.id.btn_title_right).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        EditText box = activity.findViewById(R.id.et_search);
        box.setText("感冒");
        activity.findViewById(R.id.btn_title_right).performClick();
        TextView hint = activity.findViewById(R.id.hint_txt);
        // The hint changes only after the search comes back empty, so the test waits for its text
        // before it checks the adapter.
        TestSupport.waitUntil(() -> "没有找到相关内容".equals(hint.getText().toString()));
        assertEquals(0, ((ListView) activity.findViewById(R.id.lv_search)).getAdapter().getCount());

        // Opened for diseases only (type 1): the expert question about high blood pressure is left out.
        DictSearchActivity diseases = open("高血压", 1);
        // This is a second screen in the same test, also recorded by open(), so tearDown ends
        // both.
        DictSearchAdapter adapter = (DictSearchAdapter) ((ListView) diseases.findViewById(R.id.lv_search)).getAdapter();
        TestSupport.waitUntil(() -> adapter.getCount() > 0);
        assertEquals(1, adapter.getCount());
        // Type 1 on the single result shows the type extra filtered out every other kind.
        assertEquals(1, adapter.getItem(0).getType());
    }
}
