/*
 * Robolectric tests for the examination report detail screens and their item and hint pages. Each
 * test opens a screen with an Intent that carries report or item ids. It then polls with
 * TestSupport.waitUntil until the asynchronous reply has filled a list or shown a toast, and
 * asserts the rows, toasts or next started Activity. TestSupport.holdWorkers returns a latch that
 * keeps the app's worker threads blocked, which lets a test lay the screen out or tap before any
 * reply arrives. Each screen is torn down with pause, stop and destroy before the next screen of
 * the same test is built.
 */
package com.sydevex.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.xutil.ThreadUtil;

import com.google.gson.Gson;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.ReportListEntity;
import com.sydevex.report.R;
import com.vellator.lovehealth.examinationReport.analysis.ui.ExaminationDetailItemActivity;
import com.vellator.lovehealth.examinationReport.analysis.ui.ExaminationReportDetail;
import com.vellator.lovehealth.examinationReport.analysis.ui.KPIHintActivity;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class ExaminationReportDetailActivityTest {

    /**
     * Runs before every test, so each one starts with the backend prepared and the demo user
     * logged in.
     */
    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /**
     * Passes the id under "reportid" and a title. Robolectric's setup() drives the Activity
     * through create, start and resume, so the screen is live when this returns.
     */
    private static ActivityController<ExaminationReportDetailActivity> openReport(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExaminationReportDetailActivity.class)
                .putExtra("reportid", id).putExtra("title", "2023年度健康体检报告");
        return Robolectric.buildActivity(ExaminationReportDetailActivity.class, intent).setup();
    }

    /** Lays the screen out at a phone's size, as its first frame does, until the condition holds. */
    private static void layOutUntil(Activity screen, BooleanSupplier ready) {
        // Measures and lays out the decor at an exact 480x800 on every poll, not just once. Tab
        // pages that appear later get their views created and sized on a later pass, and the ready
        // check runs only after each layout.
        TestSupport.waitUntil(() -> {
            View decor = screen.getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 480, 800);
            return ready.getAsBoolean();
        });
    }

    /**
     * Opens the report with its reply held back until the tab pages exist, as on a device, where the first
     * frame comes before the network's reply (the local stand-in would otherwise answer first): the app's
     * worker threads are kept busy until then.
     */
    private static ActivityController<ExaminationReportDetailActivity> openReportAfterFirstFrame(String id) {
        CountDownLatch hold = TestSupport.holdWorkers();
        ActivityController<ExaminationReportDetailActivity> controller = openReport(id);
        ExaminationReportDetailActivity screen = controller.get();
        try {
            // Index 1 of fragments is the tab page that holds list_excessive, the out-of-limit
            // list read in the tests below.
            layOutUntil(screen, () -> screen.fragments.get(1).getView() != null);
        } finally {
            // The latch is released in finally, so a failed wait cannot leave the workers blocked
            // for later tests.
            hold.countDown();
        }
        return controller;
    }

    /**
     * Job: the report's out-of-limit tab lists the items outside their limits (high with ↑, low with ↓);
     * a tap opens the item's results over the years, whose hint button opens the result meanings.
     */
    @Test
    public void outOfLimitItemOpensItsTrend() {
        ActivityController<ExaminationReportDetailActivity> controller = openReportAfterFirstFrame("9001");
        ExaminationReportDetailActivity screen = controller.get();
        // Needs both the page view and exactly three rows: 3 is the count this report's reply is
        // expected to yield.
        TestSupport.waitUntil(() -> screen.fragments.get(1).getView() != null
                && ((ListView) screen.fragments.get(1).getView().findViewById(R.id.list_excessive)).getCount() == 3);
        ListView list = screen.fragments.get(1).getView().findViewById(R.id.list_excessive);
        // Builds a fresh row view from the adapter for position 0, so the assertions do not depend
        // on which children are laid out.
        View high = list.getAdapter().getView(0, null, list);
        assertEquals("总胆固醇", ((TextView) high.findViewById(R.id.pressure_item)).getText().toString());
        assertEquals("6.3↑", ((TextView) high.findViewById(R.id.heart_rate)).getText().toString());
        assertEquals("2.8-5.2", ((TextView) high.findViewById(R.id.measure_time)).getText().toString());
        View low = list.getAdapter().getView(1, null, list);
        assertEquals("3.5↓", ((TextView) low.findViewById(R.id.heart_rate)).getText().toString());

        // Position 0 is the high row checked above, so the Intent that is started must name that
        // item.
        list.performItemClick(high, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ExaminationDetailItemActivity.class.getName(), next.getComponent().getClassName());
        controller.pause().stop().destroy();

        // Reuses the Intent captured from the click, so the item screen receives the same extras
        // the report screen put in.
        ActivityController<ExaminationDetailItemActivity> itemController =
                Robolectric.buildActivity(ExaminationDetailItemActivity.class, next).setup();
        ExaminationDetailItemActivity item = itemController.get();
        ListView history = item.findViewById(R.id.over_years_history);
        TestSupport.waitUntil(() -> history.getCount() == 3);
        assertEquals("总胆固醇", ((TextView) item.findViewById(R.id.text_title_center)).getText().toString());
        // Position 2 is the last of three rows, and the test expects the 2023-06-12 result there.
        View latest = history.getAdapter().getView(2, null, history);
        assertEquals("2023-06-12", ((TextView) latest.findViewById(R.id.years)).getText().toString());
        assertEquals("总胆固醇:6.3 mmol/L", ((TextView) latest.findViewById(R.id.detail_record)).getText().toString());
        View hint = item.findViewById(R.id.btn_title_right);
        assertEquals(View.VISIBLE, hint.getVisibility());
        hint.performClick();
        Intent kpi = shadowOf(item).getNextStartedActivity();
        assertEquals(KPIHintActivity.class.getName(), kpi.getComponent().getClassName());
        // The hint screen receives the item's id under "item_id", not its displayed name.
        assertEquals("TC", kpi.getStringExtra("item_id"));
        itemController.pause().stop().destroy();
    }

    /** A report without a detail and an item asked for in another form than its own are refused with the server's reason. */
    @Test
    public void unknownReportAndWrongItemFormAreRefused() {
        // Report 4999 has no detail on the backend, so the screen must show the server's refusal
        // as a toast.
        ActivityController<ExaminationReportDetailActivity> controller = openReport("4999");
        TestSupport.waitUntil(() -> ShadowToast.showedToast("暂无报告详情"));
        controller.pause().stop().destroy();

        // Asks for item PRO with type 0, a form that the backend refuses for this item.
        Intent wrong = new Intent(RuntimeEnvironment.getApplication(), ExaminationDetailItemActivity.class)
                .putExtra("id", "PRO").putExtra("name", "尿蛋白").putExtra("type", 0);
        ActivityController<ExaminationDetailItemActivity> item =
                Robolectric.buildActivity(ExaminationDetailItemActivity.class, wrong).setup();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("暂无该指标数据"));
        // On refusal the history stays empty and the hint button is not made visible.
        assertEquals(0, ((ListView) item.get().findViewById(R.id.over_years_history)).getCount());
        assertTrue(item.get().findViewById(R.id.btn_title_right).getVisibility() != View.VISIBLE);
        item.pause().stop().destroy();
    }

    /**
     * The older detail screen pages through the list it is given: a report's details stay under that report, also when
     * an arrow is tapped before they came, and a report without details shows no tab of another's.
     */
    @Test
    public void olderDetailKeepsEachReportsDetailsApart() {
        // Builds the two list entries from JSON with only an id and a date, and starts at position
        // 0, which is report 9001.
        ArrayList<ReportListEntity.ReportListItem> reports = new ArrayList<>();
        for (String id : new String[] {"9001", "4999"}) {
            reports.add(new Gson().fromJson("{\"id\":\"" + id + "\",\"mcexecdt\":\"2023-06-12\"}", ReportListEntity.ReportListItem.class));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExaminationReportDetail.class)
                .putExtra("position", 0).putExtra("report_detail", reports);
        CountDownLatch hold = TestSupport.holdWorkers();
        // Cast to ThreadPoolExecutor so that its active count and queue can be polled further
        // down.
        ThreadPoolExecutor workers = (ThreadPoolExecutor) ThreadUtil.getExecutor();
        ActivityController<ExaminationReportDetail> controller = Robolectric.buildActivity(ExaminationReportDetail.class, intent).setup();
        ExaminationReportDetail screen = controller.get();
        try {
            layOutUntil(screen, () -> screen.fragments.get(1).getView() != null);
            // Taps the next arrow while the workers are still held, so 9001's detail has not
            // arrived when the screen moves to 4999.
            screen.findViewById(R.id.next_data).performClick();
        } finally {
            hold.countDown();
        }
        // Waits for 4999's refusal and for at least one cached detail. The assertion below then
        // checks that the detail did not land under 4999.
        TestSupport.waitUntil(() -> ShadowToast.showedToast("暂无报告详情")
                && (HealthApplication.mAPPCache.getReportDetailByYear("9001") != null
                || HealthApplication.mAPPCache.getReportDetailByYear("4999") != null));
        assertNull(HealthApplication.mAPPCache.getReportDetailByYear("4999"));

        // back to 9001 until its details came, then on to 4999, which has none
        ShadowToast.reset();
        screen.findViewById(R.id.up_data).performClick();
        // Waits until the pool has no running or queued work, then drains the main looper so that
        // 9001's reply is applied before moving on.
        TestSupport.waitUntil(() -> workers.getActiveCount() == 0 && workers.getQueue().isEmpty());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.findViewById(R.id.next_data).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("暂无报告详情"));
        // Opens the tab group. The empty out-of-limit list shows that no rows from 9001 remain on
        // 4999's page.
        screen.findViewById(R.id.tv_tab_groups).performClick();
        assertEquals(0, ((ListView) screen.fragments.get(1).getView().findViewById(R.id.list_excessive)).getCount());
        controller.pause().stop().destroy();
    }
}
