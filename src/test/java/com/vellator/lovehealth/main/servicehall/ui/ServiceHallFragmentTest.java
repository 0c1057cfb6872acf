/*
 * Robolectric tests of the hall tab in the main activity, run against the test backend as the demo
 * user. The first test drives the title's institution picker and the call button. The second walks
 * every tool row in adapter order and checks the screen each tap starts. The third feeds a
 * simulated GPS fix and checks the distance line. The shared pick helper taps the title and clicks
 * a row in the latest popup list, so it only works once the title has loaded. Started activities
 * and services are read from the application shadow, which is cleared before each checked tap.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevex.baseframework.service.location.LocationService;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.sydevex.report.ui.HealthReportActivity;
import com.sydevex.report.ui.ReportIntroduceActivity;
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
import com.vellator.lovehealth.healthConsult.ui.SotaActivity;
import com.vellator.lovehealth.main.AddFamilyActivity;
import com.vellator.lovehealth.main.AppointmentActivity;
import com.vellator.lovehealth.medicalassistant.MedicalAssistantActivity;
import com.vellator.lovehealth.setting.MyDeviceActivity;
import com.vellator.lovehealth.specialmanagement.ui.MySpecialManagementActivity;
import com.vellator.lovehealth.common.webview.H5ImActivity;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.main.myapps.HealthToolsActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The hall tab: switching the followed institution from the title list, calling it, and its tools. */
@RunWith(RobolectricTestRunner.class)
public class ServiceHallFragmentTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * Calling the followed institution dials its number; switching to another institution shows its hall and
     * keeps it as the followed one; switching to one whose service ended opens the no-service page.
     */
    @Test
    public void callInstitution_switchToActiveOne_andToEndedOne() {
        Application app = RuntimeEnvironment.getApplication();
        // ACTION_CALL, which the test expects, needs CALL_PHONE, so the permission is granted
        // before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.tv_title_center);
        // Waiting until the title shows the followed institution ensures that the phone number and
        // the picker list come from loaded data.
        TestSupport.waitUntil(() -> "示范社区卫生服务中心".equals(title.getText().toString()));

        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.ll_hmo_tel).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01088886666", call.getDataString());

        // Position 2 of the three-entry list is institution "1003". After the pick, both the title
        // and the cached followed id switch to it, and the call button dials that institution's
        // number.
        pick(app, title, 2, 3);
        TestSupport.waitUntil(() -> "示范康复医院".equals(title.getText().toString()));
        assertEquals("1003", UserCache.getInstance().getAttentionHmoId());
        activity.findViewById(R.id.ll_hmo_tel).performClick();
        assertEquals("tel:057188887777", shadowOf(app).getNextStartedActivity().getDataString());

        // Position 1 is an institution whose service has ended: the no-service page starts and the
        // followed id stays "1003". peek leaves the intent queued while the condition is polled.
        pick(app, title, 1, 3);
        TestSupport.waitUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && NoServiceErrorActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("1003", UserCache.getInstance().getAttentionHmoId());
        controller.pause().stop().destroy();
    }

    /**
     * The hall lays out its tools, each row showing its name, and a tap opens the tool's own screen (a web tool its
     * page; 报告对比 asks for two reports first; 更多 the tool list); so does its online helper.
     */
    @Test
    public void hallTools_openTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView tools = controller.get().findViewById(R.id.common_service_recyclerview);
        // Each pair is a tool label as shown and the class its tap should start, in adapter order.
        // null marks 报告对比, which shows a toast instead of starting a screen.
        String[][] opens = {{"动作识别", SotaActivity.class.getName()}, {"体检预约", AppointmentActivity.class.getName()},
                {"远程会诊", H5ImActivity.class.getName()}, {"问医生", AskDoctorActivity.class.getName()},
                {"报告解读", ReportIntroduceActivity.class.getName()}, {"报告对比", null},
                {"体检报告", HealthReportActivity.class.getName()}, {"关联成员", AddFamilyActivity.class.getName()},
                {"我的助手", MedicalAssistantActivity.class.getName()}, {"我的设备", MyDeviceActivity.class.getName()},
                {"慢病干预", MySpecialManagementActivity.class.getName()},
                {"健康商城", VellatorMallWebviewActivity.class.getName()}, {"更多", HealthToolsActivity.class.getName()}};
        // The wait compares the child count with the table length, so a tool added or removed on
        // the backend means updating this table.
        TestSupport.waitUntil(() -> tools.getChildCount() == opens.length);

        for (int i = 0; i < opens.length; i++) {
            View row = tools.findViewHolderForAdapterPosition(i).itemView;
            assertEquals(opens[i][0], ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
            // Clearing per row stops the lookup from returning the previous tool's intent.
            shadowOf(app).clearNextStartedActivities();
            row.performClick();
            if (opens[i][1] == null) { // the demo user has one report
                assertEquals("报告信息不完整", ShadowToast.getTextOfLatestToast());
                assertNull(shadowOf(app).peekNextStartedActivity());
                continue;
            }
            // Using peek inside the wait leaves the intent queued for the get on the next line.
            TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
            Intent opened = shadowOf(app).getNextStartedActivity();
            // The label is the assertion message, so a failure names the row.
            assertEquals(opens[i][0], opens[i][1], opened.getComponent().getClassName());
            // Three tools also carry a checked extra. The mall and booking pages carry URLs built
            // from the test host, the booking URL including institution "1001", and ask-doctor
            // carries the institution id under "hmoID".
            if (opens[i][0].equals("健康商城")) {
                assertEquals("http://api.service.example/h5/mall", opened.getStringExtra("url"));
            } else if (opens[i][0].equals("体检预约")) {
                assertEquals("http://api.service.example/h5/hmo/1001/appointment", opened.getStringExtra("url"));
            } else if (opens[i][0].equals("问医生")) {
                assertEquals("1001", opened.getStringExtra("hmoID"));
            }
        }

        controller.get().findViewById(R.id.rl_hmo_helper).performClick(); // the online helper: this institution's consult chat
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent im = shadowOf(app).getNextStartedActivity();
        assertEquals(H5ImActivity.class.getName(), im.getComponent().getClassName());
        // Only a substring is matched, so the query after serviceId=301& is left unchecked.
        assertTrue(im.getStringExtra("mStringValue").contains("/h5/im/chat.html?serviceId=301&"));
        controller.pause().stop().destroy();
    }

    /**
     * With the location allowed and a GPS position, choosing the institution again locates the device and the hall
     * shows the server's distance to it (metres, shown in km).
     */
    @Test
    public void pickInstitutionAgain_withPosition_showsDistance() {
        Application app = RuntimeEnvironment.getApplication();
        // Both location permissions are granted and a GPS fix is injected into the shadow
        // LocationManager before the activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location position = new Location(LocationManager.GPS_PROVIDER);
        position.setLatitude(39.9042);
        position.setLongitude(116.4074);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(position);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TextView title = controller.get().findViewById(R.id.tv_title_center);
        TextView distance = controller.get().findViewById(R.id.tv_hmo_address_distance);
        TestSupport.waitUntil(() -> "示范社区卫生服务中心".equals(title.getText().toString()));
        // Before a location is known, the distance line shows "--" in place of a number.
        assertEquals("距您--km", distance.getText().toString());

        // Clearing started services lets getNextStartedService return the location request that
        // this pick starts; position 0 is the institution already followed.
        shadowOf(app).clearStartedServices();
        pick(app, title, 0, 3);
        Intent locate = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), locate.getComponent().getClassName());
        // Robolectric does not run a started service by itself, so the test creates it from the
        // captured intent and sends one start command (flags 0, start id 1). Only after that does
        // the distance text change.
        Robolectric.buildService(LocationService.class, locate).create().startCommand(0, 1);
        TestSupport.waitUntil(() -> "距您3.7km".equals(distance.getText().toString()));
        controller.pause().stop().destroy();
    }

    /** Opens the institution list from the title and picks the one at position. */
    private static void pick(Application app, TextView title, int position, int expectedCount) {
        title.performClick();
        // The title tap shows the institution list as a popup window. The latest one is taken from
        // the application shadow.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView institutions = popup.getContentView().findViewById(R.id.lv_hmo);
        // Checking the entry count first makes a changed institution list fail here instead of
        // silently picking another row.
        assertEquals(expectedCount, institutions.getAdapter().getCount());
        // A null view is passed, with position used as both position and id.
        institutions.performItemClick(null, position, position);
    }
}
