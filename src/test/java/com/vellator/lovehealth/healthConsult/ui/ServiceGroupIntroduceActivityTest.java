/*
 * Robolectric tests of the service team introduction screen. Each screen is opened through open
 * with a serviceId extra and recorded so that tearDown can destroy it. Team 501 is expected to
 * show its name, VIP term and two doctors in a horizontal list. Its service item list's first row
 * opens CommonWebActivity with that item's page address. Team 502 has no doctors and shows the
 * empty view. Team 999 is refused: the server's message appears as a toast, the prompt becomes a
 * retry prompt, and tapping it requests again.
 */
package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.CommonWebActivity;
import com.vellator.lovehealth.task.HorizontalListView;
import com.vellator.lovehealth.testutil.TestSupport;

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
public class ServiceGroupIntroduceActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** Screens opened by a test, destroyed after it so that they stop observing the shared logic singletons. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Every started screen is kept in opened, so that tearDown destroys it even when an assertion
     * fails midway.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * The team id is passed as a string extra under serviceId.
     */
    private ServiceGroupIntroduceActivity open(String serviceId) {
        Intent intent = new Intent(app, ServiceGroupIntroduceActivity.class).putExtra("serviceId", serviceId);
        return start(ServiceGroupIntroduceActivity.class, intent);
    }

    /** Job: the service team introduction shows the VIP term, the doctors and the items; an item opens its page. */
    @Test
    public void serviceTeamShowsDoctorsAndItems() {
        ServiceGroupIntroduceActivity activity = open("501");
        TextView team = activity.findViewById(R.id.team_name);
        // The team name is filled in only when the server answers, so the test polls on it. The
        // VIP term and the two lists are read right after, without a wait of their own.
        TestSupport.waitUntil(() -> "慢病管理团队".equals(team.getText().toString()));
        assertEquals("已开通VIP会员服务，有效期至2025-12-31", ((TextView) activity.findViewById(R.id.vip_service)).getText().toString());
        HorizontalListView doctors = activity.findViewById(R.id.list);
        assertEquals(2, doctors.getAdapter().getCount());
        ListView items = activity.findViewById(R.id.doctor_list);
        // The item row is inflated straight from the adapter, so no layout pass of the list is
        // needed.
        assertEquals("血压管理", ((TextView) items.getAdapter().getView(0, null, items).findViewById(R.id.tv_service_title)).getText().toString());

        items.performItemClick(null, 0, 0);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), next.getComponent().getClassName());
        // The tapped item's page address reaches the web screen as the url extra.
        assertEquals("http://api.service.example/service/1", next.getStringExtra("url"));
    }

    /** A team without doctors shows the empty view; an unknown one is refused with the server's words and can be retried. */
    @Test
    public void emptyTeamAndRefusal() {
        ServiceGroupIntroduceActivity empty = open("502");
        TestSupport.waitUntil(() -> empty.findViewById(R.id.not_content).getVisibility() == View.VISIBLE);
        assertEquals("暂无数据", ((TextView) empty.findViewById(R.id.remind_text)).getText().toString());

        ServiceGroupIntroduceActivity unknown = open("999");
        // The refusal shows only as a toast, so the test polls on the latest toast text.
        TestSupport.waitUntil(() -> "该服务不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("加载失败，点击刷新", ((TextView) unknown.findViewById(R.id.remind_text)).getText().toString());
        // Clearing the recorded toasts is needed because the first refusal would otherwise already
        // satisfy the next wait, and the retry would go unchecked.
        ShadowToast.reset();
        unknown.findViewById(R.id.load).performClick();
        TestSupport.waitUntil(() -> "该服务不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
