/*
 * Exercises the picture report editor on a report that setUp creates, with two uploaded photos,
 * through the app's own protocol client. openModify reaches the editor the way a user does: it
 * waits for the detail page to load, taps its title button and replays the intent that tap
 * started. Each test acts on the editor, waits for it to finish where a save or delete is made,
 * and then reads the report back from the server with stored. The tests cover removing a picture,
 * changing the company, type and date, saving without new pictures, deleting, and a save answered
 * while the editor is away.
 */
package com.sydevex.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.report.R;
import com.sydevex.report.db.ReportHelper;
import com.vellator.lovehealth.testutil.TestSupport;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class PictureReportModifyActivityTest {

    /**
     * Gives each test a fresh folder for the photo files, which JUnit removes after the test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Id of the report created in setUp; every test reads and edits this one report.
     */
    private int reportId;

    /** A photo report with two uploaded pictures, made through the app's own requests. */
    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        TestSupport.loginDemoUser();
        // Creates the report with 示范医院 as company and 2024-3-5 as date; the date tests later
        // expect that date shown as 2024-03-05.
        reportId = ProtocolImpl.getInstance().createReport(0, "示范医院", "2024-3-5", "", "1", 1).getData().getId();
        for (int i = 1; i <= 2; i++) {
            // The names page1.jpg and page2.jpg matter: the first test checks which of them
            // survives a removal.
            File photo = tmp.newFile("page" + i + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // The bytes written include the loop index, so the two files differ.
                out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) i});
            }
            // Each file is uploaded for the new report under its own file name, so the report
            // holds two stored pictures before any screen opens.
            ProtocolImpl.getInstance().newUploadImg(4, reportId, photo.getPath(), i, null, 3, 1, photo.getName(), "");
        }
    }

    /** Opens the modify screen from the report's page, as the user does. */
    private ActivityController<PictureReportModifyActivity> openModify() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PictureReportDetailActivity.class)
                .putExtra("reportid", String.valueOf(reportId));
        ActivityController<PictureReportDetailActivity> detail =
                Robolectric.buildActivity(PictureReportDetailActivity.class, open).setup();
        TextView company = detail.get().findViewById(R.id.tv_report_company);
        // The company field is filled only after the detail loads, so waiting for 示范医院 ensures the
        // title button acts on a loaded report.
        TestSupport.waitUntil(() -> "示范医院".contentEquals(company.getText()));
        detail.get().findViewById(R.id.btn_title_right).performClick();
        Intent modify = shadowOf(detail.get()).getNextStartedActivity();
        // The detail screen is torn down once its intent is captured; only the editor stays open
        // in each test.
        detail.pause().stop().destroy();
        return Robolectric.buildActivity(PictureReportModifyActivity.class, modify).setup();
    }

    /**
     * Reads the report back from the server, so the assertions see what was saved rather than what
     * the screen shows.
     */
    private PictureReportDetailEntity stored() {
        return ProtocolImpl.getInstance().getPictureReportDetail(reportId);
    }

    /** Job: a picture removed and the company changed are saved: the report keeps one picture under the new company. */
    @Test
    public void modifySavesFieldsAndRemovesPicture() {
        ActivityController<PictureReportModifyActivity> controller = openModify();
        PictureReportModifyActivity screen = controller.get();
        GridView grid = screen.findViewById(R.id.gridView);
        // Two pictures give three grid cells; clearing cell 0 leaves two, and page1.jpg is the
        // picture removed.
        assertEquals(3, grid.getAdapter().getCount());
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.clear).performClick();
        assertEquals(2, grid.getAdapter().getCount());

        EditText company = screen.findViewById(R.id.et_report_company);
        // A save with an empty company is refused with the comp_name toast and the screen stays
        // open, so only the second save reaches the server.
        company.setText("");
        screen.findViewById(R.id.btn_title_right).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.comp_name)));
        company.setText("复查医院");
        screen.findViewById(R.id.btn_title_right).performClick();
        // The editor finishing is the sign that the save was answered; the server is read only
        // after that.
        TestSupport.waitUntil(screen::isFinishing);
        controller.pause().stop().destroy();

        PictureReportDetailEntity report = stored();
        assertEquals("复查医院", report.getData().getMedCorpName());
        assertEquals(1, report.getData().getItems().size());
        assertEquals("page2.jpg", report.getData().getItems().get(0).getImageName());
    }

    /** Job: the 报告类型 row opens the type picker; the type chosen there is saved. */
    @Test
    public void changeTypeThroughItsRow() {
        ActivityController<PictureReportModifyActivity> controller = openModify();
        PictureReportModifyActivity screen = controller.get();
        // The type row opens a popup window; its content view is searched for the wheel and for
        // the 完成 view.
        screen.findViewById(R.id.rl_report_type).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) TestSupport.find(popup, v -> v instanceof WheelView)).setCurrentItem(1);
        TestSupport.find(popup, v -> v instanceof TextView && "完成".contentEquals(((TextView) v).getText())).performClick();
        // Wheel index 1 shows 化验单 on screen and is stored as type "2", so the stored code is one
        // above the wheel index here.
        assertEquals("化验单", ((TextView) screen.findViewById(R.id.tv_report_type_value)).getText().toString());
        screen.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(screen::isFinishing);
        controller.pause().stop().destroy();

        assertEquals("2", stored().getData().getReportType());
    }

    /** Job: the date row's picker opens at the report's date, so accepting it keeps the report's earlier year. */
    @Test
    public void datePickerStartsAtTheReportsYear() {
        PictureReportModifyActivity screen = openModify().get();
        // Accepting the picker without moving it must give back the report's own date, 2024-3-5
        // shown as 2024-03-05, which proves the picker opened at that date.
        tapDone(openDatePicker(screen));
        assertEquals("2024-03-05", ((TextView) screen.findViewById(R.id.tv_report_time_value)).getText().toString());
    }

    /** Job: a date picked once is where the picker opens next, so accepting it again keeps that date. */
    @Test
    public void datePickerReopensAtThePickedDate() {
        PictureReportModifyActivity screen = openModify().get();
        // The first wheel found holds the year at index year minus 1900, so index 122 selects
        // 2022; month and day stay at March 5.
        View popup = openDatePicker(screen);
        ((WheelView) TestSupport.find(popup, v -> v instanceof WheelView)).setCurrentItem(2022 - 1900);
        tapDone(popup);
        // Reopening and accepting at once keeps 2022-03-05 only if the picker reopens at the date
        // just picked.
        tapDone(openDatePicker(screen));
        assertEquals("2022-03-05", ((TextView) screen.findViewById(R.id.tv_report_time_value)).getText().toString());
    }

    /**
     * Taps the date row and returns the content of the popup window it opens, the latest one the
     * application has recorded.
     */
    private View openDatePicker(PictureReportModifyActivity screen) {
        screen.findViewById(R.id.ll_report_time).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * Finds the first TextView reading 完成 in the popup and taps it, accepting the current wheel
     * values.
     */
    private void tapDone(View popup) {
        TestSupport.find(popup, v -> v instanceof TextView && "完成".contentEquals(((TextView) v).getText())).performClick();
    }

    /** Job: an edit that adds no picture closes the editor without queueing an upload, so the list row stays openable. */
    @Test
    public void editWithoutNewPicturesQueuesNoUpload() {
        PictureReportModifyActivity screen = openModify().get();
        ((EditText) screen.findViewById(R.id.et_report_company)).setText("复查医院");
        screen.findViewById(R.id.btn_title_right).performClick();
        TestSupport.waitUntil(screen::isFinishing);
        // ReportHelper holds no row for this report after the save; a row there would be a queued
        // upload.
        assertNull(ReportHelper.getInstance().getReportById(reportId));
    }

    /** Job: deleting the report after confirming removes it; the server then refuses its detail. */
    @Test
    public void deleteReportAfterConfirming() {
        ActivityController<PictureReportModifyActivity> controller = openModify();
        PictureReportModifyActivity screen = controller.get();
        screen.findViewById(R.id.btn_report_delete).performClick();
        // Tapping the dialog's btn_cancel view is what this test counts as confirming; the success
        // toast follows.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("删除报告成功"));
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();

        PictureReportDetailEntity report = stored();
        // Once the report is deleted, the server answers the detail request with retcode 17 and
        // 报告不存在.
        assertEquals(17, report.getRetcode());
        assertEquals("报告不存在", report.getMessage());
    }

    /** A save answered while the user is away from the editor still closes it when the user comes back. */
    @Test
    public void saveAnsweredWhilePausedClosesTheEditor() {
        ActivityController<PictureReportModifyActivity> controller = openModify();
        PictureReportModifyActivity screen = controller.get();
        // saveWhileAway gets both the controller and the save button, so the save's answer can
        // arrive while the editor is not resumed; the wait then needs the editor to finish after
        // it comes back.
        TestSupport.saveWhileAway(controller, screen.findViewById(R.id.btn_title_right));
        TestSupport.waitUntil(screen::isFinishing);
    }
}
