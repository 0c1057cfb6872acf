/*
 * Tests the doctor team introduction screen for several team ids and open modes. open builds the
 * screen with id and openMode extras through start, which records each controller so that tearDown
 * destroys it. Each test waits for the team name before reading other fields. Clicks on doctors
 * and services are checked against the next started intent, or against null where nothing may
 * open. Unlike the other screens tested here, this setUp logs no user in.
 */
package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ConsultServiceItemsWebActivity;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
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
public class DoctorGroupIntroduceActivityTest {

    /**
     * The same application is used to build intents and to read the intents started from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Screens opened by a test, destroyed after it so that they stop observing the shared logic singletons. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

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

    private DoctorGroupIntroduceActivity open(String groupId, int openMode) {
        Intent intent = new Intent(app, DoctorGroupIntroduceActivity.class).putExtra("id", groupId).putExtra("openMode", openMode);
        return start(DoctorGroupIntroduceActivity.class, intent);
    }

    private static String text(android.app.Activity root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Job: the doctor team introduction shows the team, its doctors, services and rating; a doctor and a service open. */
    @Test
    public void teamShowsDoctorsAndServices() {
        DoctorGroupIntroduceActivity activity = open("501", 1);
        // Team details load after setup; the name shows first, and then the other fields are read.
        TestSupport.waitUntil(() -> "慢病管理团队".equals(text(activity, R.id.tv_group_name)));
        assertEquals("【示范健康管理中心】", text(activity, R.id.tv_organ_name));
        assertEquals("128", text(activity, R.id.tv_service_times));
        // The rate is shown as a percentage string.
        assertEquals("50%", text(activity, R.id.tv_rates));
        assertEquals("团队成员（2人）", text(activity, R.id.tv_group_nums));
        ListView evaluations = activity.findViewById(R.id.lv_evulate);
        assertEquals(2, evaluations.getAdapter().getCount());

        HorizontalListView doctors = activity.findViewById(R.id.lv_doctors);
        assertEquals(2, doctors.getAdapter().getCount());
        ((android.view.ViewGroup) doctors.getChildAt(0)).getChildAt(1).performClick();
        Intent doctor = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsultServiceItemsWebActivity.class.getName(), doctor.getComponent().getClassName());

        ListView services = activity.findViewById(R.id.lv_services);
        // The service at position 1 is stopped: it only shows a toast and starts nothing.
        services.performItemClick(null, 1, 1);
        assertEquals("该服务已停止~", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        // The service at position 0 is live and opens the mall web view.
        services.performItemClick(null, 0, 0);
        Intent service = shadowOf(app).getNextStartedActivity();
        assertEquals(VellatorMallWebviewActivity.class.getName(), service.getComponent().getClassName());
    }

    /** Open mode 2 lets no service open; a stopped team (state 3) shows the empty page; an unknown team can be retried. */
    @Test
    public void modesStatesAndRefusal() {
        // Mode 2 shows the mode introduction, and tapping a service starts nothing.
        DoctorGroupIntroduceActivity publicMode = open("501", 2);
        TestSupport.waitUntil(() -> "慢病管理团队".equals(text(publicMode, R.id.tv_group_name)));
        assertEquals(View.VISIBLE, publicMode.findViewById(R.id.tv_mode_introduce).getVisibility());
        ((ListView) publicMode.findViewById(R.id.lv_services)).performItemClick(null, 0, 0);
        assertNull(shadowOf(app).getNextStartedActivity());

        // Team 502 is stopped: it shows the empty view instead of the content, and "--" instead of
        // a rate.
        DoctorGroupIntroduceActivity stopped = open("502", 1);
        TestSupport.waitUntil(() -> "暂停服务团队".equals(text(stopped, R.id.tv_group_name)));
        assertEquals(View.VISIBLE, stopped.findViewById(R.id.ll_empty).getVisibility());
        assertEquals(View.GONE, stopped.findViewById(R.id.ll_content).getVisibility());
        assertEquals("--", text(stopped, R.id.tv_rates));

        // No team has id 999, so the no-network panel shows that the team does not exist.
        DoctorGroupIntroduceActivity unknown = open("999", 1);
        TestSupport.waitUntil(() -> "该团队不存在".equals(text(unknown, R.id.page_bt)));
        assertEquals(View.VISIBLE, unknown.findViewById(R.id.ll_no_network).getVisibility());
        // Tapping the panel retries: the panel hides at once and shows again when the retry fails.
        unknown.findViewById(R.id.ll_no_network).performClick();
        assertEquals(View.GONE, unknown.findViewById(R.id.ll_no_network).getVisibility());
        TestSupport.waitUntil(() -> unknown.findViewById(R.id.ll_no_network).getVisibility() == View.VISIBLE);
    }
}
