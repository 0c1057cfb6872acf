package com.sydevex.report.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sydevex.baseframework.network.ProtocolImpl;
import com.sydevex.report.R;
import com.sydevex.report.util.DocumentUploader;
import com.sydevex.report.util.UploadService;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class DocumentReportEditActivityTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void setUp() {
        TestSupport.backend();
        TestSupport.loginDemoUser();
    }

    /** Taps "完成" on the open bottom picker (its wheel starts on the first entry). */
    private static void pickFirst() {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView done = find((ViewGroup) content, "完成");
        done.performClick();
    }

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
     * Job: a new document report needs a company, a type and a PDF; once saved its PDF is uploaded in the
     * background, and the report's page shows the uploaded file.
     */
    @Test
    public void newDocumentReportIsSavedAndItsPdfUploaded() throws Exception {
        File pdf = tmp.newFile("report.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write("%PDF-1.4 examination".getBytes("UTF-8"));
        }
        ActivityController<DocumentReportEditActivity> controller =
                Robolectric.buildActivity(DocumentReportEditActivity.class).setup();
        DocumentReportEditActivity screen = controller.get();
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

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screen.findViewById(R.id.rl_pdf_add).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        assertEquals("report.pdf", ((TextView) screen.findViewById(R.id.tv_pdf_name)).getText().toString());

        AtomicInteger uploaded = new AtomicInteger();
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getIntExtra("status", 0) == 4) {
                    uploaded.set(intent.getIntExtra("reportid", 0));
                }
            }
        };
        LocalBroadcastManager.getInstance(screen).registerReceiver(receiver, new IntentFilter(DocumentUploader.UPLOAD_CHANGED));
        screen.findViewById(R.id.tv_bottom).performClick();
        TestSupport.waitUntil(screen::isFinishing);
        controller.pause().stop().destroy();

        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(UploadService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UploadService.class, service).create().startCommand(0, 1);
        TestSupport.waitUntil(() -> uploaded.get() != 0);
        LocalBroadcastManager.getInstance(screen).unregisterReceiver(receiver);

        Intent open = new Intent(RuntimeEnvironment.getApplication(), DocumentReportDetailActivity.class)
                .putExtra("reportid", String.valueOf(uploaded.get()));
        ActivityController<DocumentReportDetailActivity> detail =
                Robolectric.buildActivity(DocumentReportDetailActivity.class, open).setup();
        TextView name = detail.get().findViewById(R.id.tv_pdf_name);
        TestSupport.waitUntil(() -> "report.pdf".contentEquals(name.getText()));
        assertEquals("示范医院", ((TextView) detail.get().findViewById(R.id.tv_report_company)).getText().toString());
        assertEquals("体检报告", ((TextView) detail.get().findViewById(R.id.tv_report_type_value)).getText().toString());
        detail.pause().stop().destroy();
    }

    /**
     * Job: the report's page opens the editor with its fields; an empty company is refused, a changed one
     * is saved and shown; saving a report deleted meanwhile is refused by the server.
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
        detail.get().findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(detail.get()).getNextStartedActivity();
        detail.pause();

        ActivityController<DocumentReportEditActivity> controller =
                Robolectric.buildActivity(DocumentReportEditActivity.class, edit).setup();
        DocumentReportEditActivity screen = controller.get();
        EditText name = screen.findViewById(R.id.et_report_company);
        assertEquals("示范医院", name.getText().toString());
        assertEquals("化验单", ((TextView) screen.findViewById(R.id.tv_report_type_value)).getText().toString());
        name.setText("");
        screen.findViewById(R.id.tv_bottom).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.comp_name)));
        name.setText("复查医院");
        screen.findViewById(R.id.tv_bottom).performClick();
        TestSupport.waitUntil(screen::isFinishing);
        controller.pause().stop().destroy();

        detail.resume();
        TestSupport.waitUntil(() -> "复查医院".contentEquals(company.getText()));
        detail.pause().stop().destroy();

        ProtocolImpl.getInstance().getDeleteReport(String.valueOf(id));
        ActivityController<DocumentReportEditActivity> stale =
                Robolectric.buildActivity(DocumentReportEditActivity.class, edit).setup();
        stale.get().findViewById(R.id.tv_bottom).performClick();
        TestSupport.waitUntil(() -> ShadowToast.showedToast("报告不存在"));
        assertTrue(!stale.get().isFinishing());
        stale.pause().stop().destroy();
    }
}
