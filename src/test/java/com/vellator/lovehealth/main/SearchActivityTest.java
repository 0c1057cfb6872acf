/*
 * Robolectric tests of the search screen, created in setUp with an empty cateId. The search helper
 * types a keyword and taps the search button. showsEmpty reads the multi-state view to tell
 * whether the empty page is showing. One test waits for three hot words, then two news results for
 * a keyword that must then appear in the history. The other covers a blank keyword, six searches
 * without matches and the five-entry history limit.
 */
package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.util.APPCache;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity activity;

    @Before
    public void setUp() {
        TestSupport.backend();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class);
        // An empty category id. The activity built from this intent is kept in the field the
        // helpers use.
        intent.putExtra("cateId", "");
        activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    private void search(String keyword) {
        // ButterKnife re-enables its clicks through the main looper, as between a user's taps.
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) activity.findViewById(R.id.et_search)).setText(keyword);
        // The click on the search text view runs the search for whatever the field holds at that
        // moment.
        activity.findViewById(R.id.tv_search).performClick();
    }

    /** The visible state page of the results holds the "no data" text. */
    private boolean showsEmpty() {
        MultiStateView states = activity.findViewById(R.id.multiStateView);
        // Scans the pages of the multi-state view and decides on the first one that is visible and
        // holds a hint text view. It returns false if no page matches.
        for (int i = 0; i < states.getChildCount(); i++) {
            View child = states.getChildAt(i);
            TextView hint = child.findViewById(R.id.hint_txt);
            if (child.getVisibility() == View.VISIBLE && hint != null) {
                return activity.getString(R.string.temp_no_data).equals(hint.getText().toString());
            }
        }
        return false;
    }

    /** Hot words are listed; a keyword lists the matching news and is kept in the search history. */
    @Test
    public void hotWords_thenSearchListsMatchingNews() {
        RecyclerView hot = activity.findViewById(R.id.rv_hot);
        TestSupport.waitUntil(() -> hot.getAdapter().getItemCount() == 3);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_hot).getVisibility());

        search("血压");
        RecyclerView news = activity.findViewById(R.id.rv_news);
        TestSupport.waitUntil(() -> news.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_search).getVisibility());
        assertTrue(APPCache.getInstance().getSearchHistory().contains("血压"));
    }

    /** A blank keyword is refused; no match shows the empty page; history keeps the last five, a repeat moves last. */
    @Test
    public void blankKeyword_noMatch_andHistoryLimit() {
        // A keyword of spaces only counts as blank: the prompt toast is the latest one, and no
        // search is awaited.
        search("   ");
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());

        View results = activity.findViewById(R.id.refresh_layout);
        // Six different misses against a five-entry history, so the first keyword must be dropped.
        for (int i = 1; i <= 6; i++) {
            search("无此词" + i);
            // Hiding the results layout marks the end of each search. The empty page is checked
            // only after that.
            TestSupport.waitUntil(() -> results.getVisibility() == View.GONE);
            assertTrue(showsEmpty());
        }
        // Repeating the third keyword moves it to the end instead of adding a sixth entry.
        search("无此词3");
        TestSupport.waitUntil(() -> results.getVisibility() == View.GONE);
        String history = APPCache.getInstance().getSearchHistory();
        assertTrue(history, !history.contains("无此词1"));
        // The history is an array string. Once spaces are stripped, it must end with the repeated
        // keyword as its last element, and splitting on commas must give five entries.
        assertTrue(history, history.replace(" ", "").endsWith("\"无此词3\"]"));
        assertEquals(5, history.split(",").length);
    }
}
