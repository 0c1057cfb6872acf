package com.vellator.lovehealth.main.servicehall.ui;

import static org.junit.Assert.assertEquals;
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
import com.vellator.lovehealth.healthConsult.ui.AskDoctorActivity;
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
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        TextView title = activity.findViewById(R.id.tv_title_center);
        TestSupport.waitUntil(() -> "示范社区卫生服务中心".equals(title.getText().toString()));

        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.ll_hmo_tel).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01088886666", call.getDataString());

        pick(app, title, 2, 3);
        TestSupport.waitUntil(() -> "示范康复医院".equals(title.getText().toString()));
        assertEquals("1003", UserCache.getInstance().getAttentionHmoId());
        activity.findViewById(R.id.ll_hmo_tel).performClick();
        assertEquals("tel:057188887777", shadowOf(app).getNextStartedActivity().getDataString());

        pick(app, title, 1, 3);
        TestSupport.waitUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && NoServiceErrorActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("1003", UserCache.getInstance().getAttentionHmoId());
        controller.pause().stop().destroy();
    }

    /** The hall's tools open their pages (ask-doctor for this institution, a web tool's mall page, "more"), and so does its online helper. */
    @Test
    public void hallTools_openTheirPages() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView tools = controller.get().findViewById(R.id.common_service_recyclerview);
        TestSupport.waitUntil(() -> tools.getAdapter().getItemCount() == 4); // 问医生, 我的设备, 健康商城, 更多
        tools.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        tools.layout(0, 0, 1080, tools.getMeasuredHeight());

        shadowOf(app).clearNextStartedActivities();
        tools.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent doctor = shadowOf(app).getNextStartedActivity();
        assertEquals(AskDoctorActivity.class.getName(), doctor.getComponent().getClassName());
        assertEquals("1001", doctor.getStringExtra("hmoID"));
        tools.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent mall = shadowOf(app).getNextStartedActivity();
        assertEquals(VellatorMallWebviewActivity.class.getName(), mall.getComponent().getClassName());
        assertEquals("http://api.service.example/h5/mall", mall.getStringExtra("url"));
        tools.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(HealthToolsActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        controller.get().findViewById(R.id.rl_hmo_helper).performClick(); // the online helper: this institution's consult chat
        TestSupport.waitUntil(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent im = shadowOf(app).getNextStartedActivity();
        assertEquals(H5ImActivity.class.getName(), im.getComponent().getClassName());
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
        assertEquals("距您--km", distance.getText().toString());

        shadowOf(app).clearStartedServices();
        pick(app, title, 0, 3);
        Intent locate = shadowOf(app).getNextStartedService();
        assertEquals(LocationService.class.getName(), locate.getComponent().getClassName());
        Robolectric.buildService(LocationService.class, locate).create().startCommand(0, 1);
        TestSupport.waitUntil(() -> "距您3.7km".equals(distance.getText().toString()));
        controller.pause().stop().destroy();
    }

    /** Opens the institution list from the title and picks the one at position. */
    private static void pick(Application app, TextView title, int position, int expectedCount) {
        title.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView institutions = popup.getContentView().findViewById(R.id.lv_hmo);
        assertEquals(expectedCount, institutions.getAdapter().getCount());
        institutions.performItemClick(null, position, position);
    }
}
