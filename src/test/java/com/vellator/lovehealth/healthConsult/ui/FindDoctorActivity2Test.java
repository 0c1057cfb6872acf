/*
 * Robolectric tests of the find doctor screen, which loads the teams in service from the backend
 * TestSupport prepares. Every screen started through start is recorded in opened and destroyed in
 * tearDown. The first test waits for both rows, clicks each one and checks which introduction
 * screen opens and with which id extra. The second test points the HTTP proxy at a closed port so
 * the first load fails, then restores the port. It taps the error prompt and expects the list to
 * load.
 */
package com.vellator.lovehealth.healthConsult.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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

import java.net.ServerSocket;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FindDoctorActivity2Test {

    /**
     * This application's shadow records every intent the screens start, and the tests read them
     * back with getNextStartedActivity.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** Screens opened by a test, destroyed after it so that they stop observing the shared logic singletons. */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * setup runs the activity through create, start and resume, so its views exist and its first
     * load has begun before the test reads anything.
     */
    private <T extends android.app.Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    @After
    public void tearDown() {
        // Controllers are torn down in the order they were opened.
        for (ActivityController<?> controller : opened) {
            controller.pause().stop().destroy();
        }
    }

    /** Job: find a doctor lists the teams in service; a doctor group and a service team open their own pages. */
    @Test
    public void teamsOpenTheirIntroductions() {
        FindDoctorActivity2 activity = start(FindDoctorActivity2.class, null);
        ListView list = activity.findViewById(R.id.lv_report);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("家庭医生服务", ((TextView) row.findViewById(R.id.tv_service_title)).getText().toString());

        // Row 0 is a doctor group and opens its introduction with the string id 501. Row 1 is a
        // service team and opens its page with serviceId 503.
        list.performItemClick(null, 0, 0);
        Intent doctors = shadowOf(app).getNextStartedActivity();
        assertEquals(DoctorGroupIntroduceActivity.class.getName(), doctors.getComponent().getClassName());
        assertEquals("501", doctors.getStringExtra("id"));
        list.performItemClick(null, 1, 1);
        Intent service = shadowOf(app).getNextStartedActivity();
        assertEquals(ServiceGroupIntroduceActivity.class.getName(), service.getComponent().getClassName());
        assertEquals("503", service.getStringExtra("serviceId"));
    }

    /** A list that cannot be loaded shows the retry state; a tap on it loads the list. */
    @Test
    public void failedLoadRetries() throws Exception {
        // The current port is saved so that the finally block can put it back even if the wait
        // below fails.
        String port = System.getProperty("http.proxyPort");
        int closed;
        // Binding port 0 picks a free port, and closing the socket at once leaves a port that
        // nothing listens on, so requests through the proxy fail.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        System.setProperty("http.proxyPort", String.valueOf(closed));
        FindDoctorActivity2 activity = null;
        try {
            FindDoctorActivity2 shown = start(FindDoctorActivity2.class, null);
            TestSupport.waitUntil(() -> shown.findViewById(R.id.hint_image) != null && shown.findViewById(R.id.hint_image).isShown());
            activity = shown;
        } finally {
            // The port is restored before the retry, so the tap below goes through the working
            // proxy.
            System.setProperty("http.proxyPort", port);
        }
        ListView list = activity.findViewById(R.id.lv_report);
        // The failed load left the adapter empty.
        assertEquals(0, list.getAdapter().getCount());
        // The error view (the prompt holding the refresh image) takes the tap.
        ((View) activity.findViewById(R.id.hint_image).getParent()).performClick();
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_hint).getVisibility());
    }
}
