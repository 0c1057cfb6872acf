package com.vellator.lovehealth.main.servicehall.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hall tab: switching the followed institution from the title list, and calling it. */
@RunWith(RobolectricTestRunner.class)
public class ServiceHallFragmentTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** Calling the followed institution dials its number; switching to one whose service ended opens the no-service page. */
    @Test
    public void callInstitution_andSwitchToEndedOne() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView title = activity.findViewById(R.id.tv_title_center);
        TestSupport.waitUntil(() -> "示范社区卫生服务中心".equals(title.getText().toString()));

        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.ll_hmo_tel).performClick();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01088886666", call.getDataString());

        title.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView institutions = popup.getContentView().findViewById(R.id.lv_hmo);
        assertEquals(2, institutions.getAdapter().getCount());
        institutions.performItemClick(null, 1, 1);
        TestSupport.waitUntil(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            return next != null && NoServiceErrorActivity.class.getName().equals(next.getComponent().getClassName());
        });
        assertEquals("1001", UserCache.getInstance().getAttentionHmoId());
    }
}
