/*
 * Drives the document (PDF) report screens under Robolectric with the demo user logged in:
 * creating a report through the editor, its background upload, listing it and opening the PDF; the
 * size shown on a report's page; editing and deleting; and a save answered while the editor is
 * paused. Activities are built by hand from the intents the previous screen started, so each hop
 * between screens is explicit, and a screen's controller is paused, stopped and destroyed when it
 * is left. Asynchronous server work is awaited with TestSupport.waitUntil rather than fixed
 * sleeps.
 */
package com.sydevex.report.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.util.UploadService;
import com.vellator.lovehealth.common.webview.VellatorMallWebviewActivity;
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
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DocumentReportEditActivityTest {

    /**
     * Files created here are deleted after each test, so the PDFs do not carry over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        // Each test runs with TestSupport's backend and the demo user logged in before any screen
        // is built.
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** Taps "完成" on the open bottom picker (its wheel starts on the first entry). */
    private static void pickFirst() {
        // The picker lives in a PopupWindow outside the activity's view tree, so its button is
        // found through the latest popup's content instead of findViewById on the screen.
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView done = find((ViewGroup) content, "完成");
        done.performClick();
    }

    /**
     * Depth-first search for the first TextView whose text equals the given string; contentEquals
     * compares any CharSequence, including spanned text. Returns null when nothing matches.
     */
    private static TextView find(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            if (child instanceof ViewGroup) {
                TextView found = find((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Job: 体检报告 → 上传PDF: a new document report needs a company, a type and a PDF (the file picker's answer);
     * once saved its PDF is uploaded in the background, the report list shows it, and its page opens the file,
     * which the server serves back.
     */
    @Test
    public void newDocumentReportIsSavedListedAndOpensItsPdf() throws Exception {
        File pdf = tmp.newFile("report.pdf");
        // A small file with a PDF header; its exact bytes are compared with what the server
        // returns at the end.
        byte[] bytes = "%PDF-1.4 examination".getBytes("UTF-8");
        Files.write(pdf.toPath(), bytes);
        // The home screen's upload-PDF entry is tapped, then home is paused and stopped as when
        // the next screen covers it.
        ActivityController<HealthReportActivity> home = Robolectric.buildActivity(HealthReportActivity.class).setup();
        home.get().findViewById(R.id.rl_upload_report_pdf).performClick();
        // The editor is built from the intent the home screen started, so it gets the real extras.
        Intent next = shadowOf(home.get()).getNextStartedActivity();
        home.pause().stop();
        ActivityController<DocumentReportEditActivity> controller =
                Robolectric.buildActivity(DocumentReportEditActivity.class, next).setup();
        DocumentReportEditActivity screen = controller.get();
        // Saving is refused in a fixed order, each time with its own toast: company first, then
        // type, then PDF; each step fills one field and tries again.
        screen.findViewById(R.id.tv_bottom).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.comp_name)));
        ((EditText) screen.findViewById(R.id.et_report_company)).setText("示范医院");
        screen.findViewById(R.id.tv_bottom).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.report_type)));
        screen.findViewById(R.id.tv_report_type_value).performClick();
        pickFirst();
        assertEquals("体检报告", ((TextView) screen.findViewById(R.id.tv_report_type_value)).getText().toString());
        screen.findViewById(R.id.tv_bottom).performClick();
        assertTrue(ShadowToast.showedToast("请上传PDF文件"));

        // Granting storage permissions lets the add-PDF tap go straight to the file picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.rl_pdf_add).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The picker's answer is simulated with a file Uri for the temporary PDF, after which the
        // screen shows its file name.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertEquals("report.pdf", ((TextView) screen.findViewById(R.id.tv_pdf_name)).getText().toString());
        screen.findViewById(R.id.tv_bottom).performClick();
        // Saving is asynchronous; the editor finishes once the server has accepted the report.
        TestSupport.waitUntil(screen::isFinishing);
        controller.pause().stop().destroy();
        // Cleared so that later getNextStartedActivity calls return intents from the screens built
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();

        Intent service;
        // Started services are drained until the UploadService intent turns up, skipping any other
        // service the app started.
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (service.getComponent() == null || !UploadService.class.getName().equals(service.getComponent().getClassName()));
        // Robolectric records the start but does not run the service, so it is built from the
        // recorded intent and given one start command; the test then waits until it stops itself.
        UploadService upload = Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1).get();
        TestSupport.waitUntil(() -> shadowOf(upload).isStoppedBySelf());

        // saving went back to the main screen, where 体检报告 opens the list anew
        HealthReportActivity reports = Robolectric.buildActivity(HealthReportActivity.class).setup().get();
        ListView list = reports.findViewById(R.id.lv_report);
        // The list fills asynchronously; two rows are expected, the new report and one other.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 2);
        // Row order is not assumed; the new report is found by its company name.
        int row = "示范医院".equals(((CheckReportEntity.Data.Report) list.getAdapter().getItem(0)).name) ? 0 : 1;
        // No row view is needed here; position and id are both the row index.
        list.performItemClick(null, row, row);
        ActivityController<DocumentReportDetailActivity> detail = Robolectric.buildActivity(
                DocumentReportDetailActivity.class, shadowOf(reports).getNextStartedActivity()).setup();
        TextView name = detail.get().findViewById(R.id.tv_pdf_name);
        // The page fills from the server, so the test waits for the file name before checking the
        // other fields.
        TestSupport.waitUntil(() -> "report.pdf".contentEquals(name.getText()));
        assertEquals("示范医院", ((TextView) detail.get().findViewById(R.id.tv_report_company)).getText().toString());
        assertEquals("体检报告", ((TextView) detail.get().findViewById(R.id.tv_report_type_value)).getText().toString());
        detail.get().findViewById(R.id.rl_pdf).performClick();
        // the app's web screen loads the file's address
        VellatorMallWebviewActivity page = Robolectric.buildActivity(VellatorMallWebviewActivity.class,
                shadowOf(detail.get()).getNextStartedActivity()).setup().get();
        // The test reads the URL the web screen was asked to load and downloads it directly,
        // expecting the uploaded bytes back unchanged.
        String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
        try (InputStream in = new URL(url).openStream()) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
        detail.pause().stop().destroy();
    }

    /** Job: a document report's page shows its PDF's size in megabytes; a 2 MiB file is 2.00M. */
    @Test
    public void documentReportShowsPdfSize() throws Exception {
        // The report is created straight through ProtocolImpl, and its id is kept for attaching
        // the file and opening the page.
        int id = ProtocolImpl.getInstance().createReport(0, "示范医院", "2024-3-5", "", "2", 2).getData().getId();
        File pdf = tmp.newFile("big.pdf");
        // 2 * 1024 * 1024 = 2,097,152 bytes, which divided by 1,048,576 is exactly 2, shown with
        // two decimals and an M suffix as 2.00M.
        Files.write(pdf.toPath(), new byte[2 * 1024 * 1024]);
        ProtocolImpl.getInstance().newUploadImg(4, id, pdf.getPath(), 1, null, (int) pdf.length(), 2, "big.pdf", "");
        // The page takes the report id as a String extra named reportid.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DocumentReportDetailActivity.class)
                .putExtra("reportid", String.valueOf(id));
        ActivityController<DocumentReportDetailActivity> detail =
                Robolectric.buildActivity(DocumentReportDetailActivity.class, open).setup();
        TextView name = detail.get().findViewById(R.id.tv_pdf_name);
        TestSupport.waitUntil(() -> "big.pdf".contentEquals(name.getText()));
        assertEquals("2.00M", ((TextView) detail.get().findViewById(R.id.tv_pdf_size)).getText().toString());
        detail.pause().stop().destroy();
    }

    /**
     * Job: the report's page opens the editor with its fields; an empty company is refused, a changed one
     * is saved and shown; 删除 takes it off the list, and saving it from an editor opened before is refused.
     */
    @Test
    public void editDocumentReport() {
        int id = ProtocolImpl.getInstance().createReport(0, "示范医院", "2024-3-5", "", "2", 2).getData().getId();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), DocumentReportDetailActivity.class)
                .putExtra("reportid", String.valueOf(id));
        ActivityController<DocumentReportDetailActivity> detail =
                Robolectric.buildActivity(DocumentReportDetailActivity.class, open).setup();
        TextView company = detail.get().findViewById(R.id.tv_report_company);
        TestSupport.waitUntil(() -> "示范医院".contentEquals(company.getText()));
        // btn_edit starts the editor; its intent is kept so that two more editors can be built
        // from it later.
        detail.get().findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(detail.get()).getNextStartedActivity();
        // The detail page is only paused, so resuming it later shows whether it reloads the saved
        // change.
        detail.pause();

        ActivityController<DocumentReportEditActivity> controller =
                Robolectric.buildActivity(DocumentReportEditActivity.class, edit).setup();
        DocumentReportEditActivity screen = controller.get();
        EditText name = screen.findViewById(R.id.et_report_company);
        assertEquals("示范医院", name.getText().toString());
        assertEquals("化验单", ((TextView) screen.findViewById(R.id.tv_report_type_value)).getText().toString());
        // An empty company gets the same toast as on a new report, and the editor stays open.
        name.setText("");
        screen.findViewById(R.id.tv_bottom).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.comp_name)));
        name.setText("复查医院");
        screen.findViewById(R.id.tv_bottom).performClick();
        TestSupport.waitUntil(screen::isFinishing);
        controller.pause().stop().destroy();

        // The resumed detail page must show the new company, so it reloads after the editor
        // closes.
        detail.resume();
        TestSupport.waitUntil(() -> "复查医院".contentEquals(company.getText()));
        detail.pause().stop().destroy();

        // An editor for the same report is opened and paused before the report is deleted, so that
        // it can later try to save a report that no longer exists.
        ActivityController<DocumentReportEditActivity> stale =
                Robolectric.buildActivity(DocumentReportEditActivity.class, edit).setup();
        stale.pause();
        ActivityController<DocumentReportEditActivity> deleting =
                Robolectric.buildActivity(DocumentReportEditActivity.class, edit).setup();
        // tv_del asks for confirmation in a dialog; its btn_cancel button goes through with the
        // deletion, as the finishing editor and the one-row list show.
        deleting.get().findViewById(R.id.tv_del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        TestSupport.waitUntil(deleting.get()::isFinishing);
        ListView list = Robolectric.buildActivity(HealthReportActivity.class).setup().get().findViewById(R.id.lv_report);
        TestSupport.waitUntil(() -> list.getAdapter().getCount() == 1);
        stale.resume();
        // The stale save reaches the server, which answers 报告不存在; that text is shown as a toast
        // and the editor stays open.
        stale.get().findViewById(R.id.tv_bottom).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("报告不存在"));
        assertTrue(!stale.get().isFinishing());
        stale.pause().stop().destroy();
    }

    /** A save answered while the user is away from the editor still closes it when the user comes back. */
    @Test
    public void saveAnsweredWhilePausedClosesTheEditor() {
        // A report is created and its detail is passed to the editor as data, with isModify set.
        int id = ProtocolImpl.getInstance().createReport(0, "示范医院", "2024-3-5", "", "2", 2).getData().getId();
        Intent edit = new Intent(RuntimeEnvironment.getApplication(), DocumentReportEditActivity.class).putExtra("isModify", true)
                .putExtra("data", ProtocolImpl.getInstance().getPictureReportDetail(id).getData());
        ActivityController<DocumentReportEditActivity> controller = Robolectric.buildActivity(DocumentReportEditActivity.class, edit).setup();
        DocumentReportEditActivity screen = controller.get();
        // saveWhileAway is handed the controller and the save button, so the reply arrives while
        // the editor is paused; the test passes only if the editor still finishes.
        TestSupport.saveWhileAway(controller, screen.findViewById(R.id.tv_bottom));
        TestSupport.waitUntil(screen::isFinishing);
    }
}
