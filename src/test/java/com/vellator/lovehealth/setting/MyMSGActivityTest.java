/*
 * Tests the message centre and the message detail screen. The list's first load runs on a delay,
 * so the main looper is moved past it before the test waits for rows. The adapter counts the pull
 * header as a row, which shifts each message position by one. Opening a message starts the detail
 * screen, whose loaded content is then checked against the server's read flag and the app cache.
 */
package com.vellator.lovehealth.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.network.ProtocolImpl;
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
public class MyMSGActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void listLoadsAndOpeningAMessageShowsItAndMarksItRead() {
        TestSupport.loginDemoUser();
        MyMSGActivity activity = Robolectric.buildActivity(MyMSGActivity.class).setup().get();
        ListView list = ((PullToRefreshListView) activity.findViewById(R.id.fragment_pulltorefresh_listview))
                .getRefreshableView();
        // the first load starts 500 ms after the screen opens
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2); // the pull header row + one message

        // Position 1 is the first message, because position 0 is the pull header.
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.sender_content);
        assertEquals("欢迎使用", title.getText().toString());

        // The click passes position 1 and id 1, matching that row.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(MyMSGDetailActivity.class.getName(), detail.getComponent().getClassName());

        MyMSGDetailActivity detailActivity = Robolectric.buildActivity(MyMSGDetailActivity.class, detail).setup().get();
        TextView content = (TextView) detailActivity.findViewById(R.id.notice_content);
        TestSupport.waitUntil(() -> "欢迎使用爱健康。".equals(content.getText().toString()));
        // Once the detail has loaded, the server's list reports the message with isread 2.
        assertEquals(2, ProtocolImpl.getInstance().getMyMSG("MessagesList").getData().get(0).getIsread());
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        // No user is signed in here, so the delayed first load ends on the login screen and this
        // screen finishes.
        MyMSGActivity activity = Robolectric.buildActivity(MyMSGActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        TestSupport.waitUntil(activity::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLoadedMessageIsKeptForTheNextOpening() {
        TestSupport.loginDemoUser();
        // Opening the detail directly with id 1 skips the list; the loaded content must then be
        // held in mAPPCache under that same id.
        Intent intent = new Intent(app, MyMSGDetailActivity.class).putExtra("id", 1);
        MyMSGDetailActivity detail = Robolectric.buildActivity(MyMSGDetailActivity.class, intent).setup().get();
        TextView content = (TextView) detail.findViewById(R.id.notice_content);
        TestSupport.waitUntil(() -> "欢迎使用爱健康。".equals(content.getText().toString()));
        assertEquals("欢迎使用爱健康。", HealthApplication.mAPPCache.getMyMsgDetail(1).getData().getContent());
    }
}
