/*
 * Opens MainActivity on tab index 3 with the demo user signed in, then checks the order of the
 * news list, the news item's page intent and the search entry's intent. Rows are read through
 * row(), which creates a holder from the list's adapter and binds it directly. This way a title
 * can be read at any position the adapter holds, without relying on the RecyclerView's own layout
 * pass. The screen is ended at the end of the test.
 */
package com.vellator.lovehealth.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The Discover tab lists the news newest first; a news item opens its page, the search entry the search. */
@RunWith(RobolectricTestRunner.class)
public class CiTiaoFragmentTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @Test
    public void discoverTab_listsNews_opensItem_andSearch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, MainActivity.class).putExtra("index", 3);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        MainActivity activity = controller.get();
        RecyclerView news = activity.findViewById(R.id.recycler_view);
        // title() returns null until the adapter holds a row, so the wait ends only once the first
        // title matches the expected newest item.
        TestSupport.waitUntil(() -> "高血压患者冬季如何控制血压".equals(title(news, 0)));
        assertEquals("糖尿病饮食的五个误区", title(news, 1));

        // Clearing drops any intents started during launch, so the next read is the one the row
        // click starts.
        shadowOf(app).clearNextStartedActivities();
        row(news, 0).performClick();
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(VellatorMallWebviewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://api.service.example/h5/news/1", page.getStringExtra("url"));

        activity.findViewById(R.id.ll_search).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }

    /** The row the list's adapter makes for position (bound as the list would bind it). */
    private static android.view.View row(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Returning null for a position past the count lets title() report "not loaded yet"
        // instead of throwing.
        if (adapter.getItemCount() <= position) {
            return null;
        }
        // createViewHolder and bindViewHolder are the adapter's public entry points, which call
        // its onCreateViewHolder and onBindViewHolder, so the row is built just as the list would
        // build it.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    private static String title(RecyclerView list, int position) {
        android.view.View row = row(list, position);
        return row == null ? null : ((TextView) row.findViewById(R.id.tv_news_title)).getText().toString();
    }
}
