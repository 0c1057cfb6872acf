/*
 * Loads the announcement list from the test backend into the pull-to-refresh list and checks one
 * row's title text. It then builds the detail screen from the intent started by clicking that row,
 * and checks the detail's name and time.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.testutil.TestSupport;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemNoticeActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    @Test
    public void announcementsLoadAndOpenInDetail() {
        SystemNoticeActivity activity = Robolectric.buildActivity(SystemNoticeActivity.class).setup().get();
        // The rows live in the inner ListView held by the pull-to-refresh wrapper.
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fragment_pulltorefresh_listview))
                .getRefreshableView();
        // Looper time is advanced first so posted work can run. The adapter is then polled until
        // it holds two entries.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);

        // Position 1 is used for both the row text and the click. The row shows the notice name
        // behind a category prefix, while the detail shows the bare name.
        TextView row = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.project_item_name);
        assertEquals("系统公告:服务升级公告", row.getText().toString());

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The intent's extras are not checked directly. Building the detail screen from it shows
        // they carry the chosen notice.
        SystemNoticeDetailActivity detail = Robolectric.buildActivity(SystemNoticeDetailActivity.class, intent).setup().get();
        assertEquals("服务升级公告", ((TextView) detail.findViewById(R.id.notice_name)).getText().toString());
        assertEquals("2024-03-01 10:00:00", ((TextView) detail.findViewById(R.id.notice_time)).getText().toString());
    }
}
