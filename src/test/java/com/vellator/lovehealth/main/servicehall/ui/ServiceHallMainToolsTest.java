/*
 * One Robolectric test of the hall's three large tiles in the main activity. It waits for the
 * labels filled from the institution's main tools, checks each title and subtitle, then taps each
 * tile and checks the screen and extras it starts. The text helper reads a TextView's text by id.
 */
package com.vellator.lovehealth.main.servicehall.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.sydevex.report.ui.HealthReportActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
import com.vellator.lovehealth.main.MainActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The hall's three big tiles: each shows one of the institution's main tools and a tap opens that tool. */
@RunWith(RobolectricTestRunner.class)
public class ServiceHallMainToolsTest {

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    @Test
    public void tilesShowTheMainTools_andOpenThem() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        // mainTools[i] fills the views inside the tile whose tap opens mainTools[i]
        TextView report = activity.findViewById(R.id.tv_main_record);
        // Label ids and tile ids do not match by name: tv_main_record shows 体检报告 and opens through
        // rl_main_report, tv_eva shows 健康档案 through rl_main_record, and tv_main_report shows 健康评估
        // through rl_main_my_eva.
        TestSupport.waitUntil(() -> "体检报告".equals(report.getText().toString()));
        assertEquals("查看体检报告", text(activity, R.id.tv_title3));
        assertEquals("健康档案", text(activity, R.id.tv_eva));
        assertEquals("记录健康数据", text(activity, R.id.tv_title1));
        assertEquals("健康评估", text(activity, R.id.tv_main_report));
        assertEquals("专业问卷评估", text(activity, R.id.tv_title6));

        shadowOf(app).clearNextStartedActivities();
        activity.findViewById(R.id.rl_main_report).performClick(); // the report module, with the hall's import page
        Intent reports = shadowOf(app).getNextStartedActivity();
        assertEquals(HealthReportActivity.class.getName(), reports.getComponent().getClassName());
        // The report module receives the import page inside the mParameter string, so only the
        // path with institution "1001" is matched.
        assertTrue(reports.getStringExtra("mParameter").contains("/h5/hmo/1001/report/import"));
        activity.findViewById(R.id.rl_main_record).performClick();
        Intent record = shadowOf(app).getNextStartedActivity();
        assertEquals(VellatorMallWebviewActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("http://api.service.example/h5/hmo/1001/archives", record.getStringExtra("url"));
        activity.findViewById(R.id.rl_main_my_eva).performClick();
        // The evaluation list passes the institution as an hmoId query parameter, whereas the
        // archives URL has it in the path.
        assertEquals("http://api.service.example/h5/eval/list?hmoId=1001", shadowOf(app).getNextStartedActivity().getStringExtra("url"));
        controller.pause().stop().destroy();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
