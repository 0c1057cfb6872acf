/*
 * Shows one PDF report and opens it in an outside PDF viewer. Callers start it either with a
 * download address (actionReportWebPdf) or with only a report id (action2PdfActivity). In the
 * second case onCreate registers with the shared HealthReportDownloadLogic and asks for the
 * address, and the success callback stores it in mUrl. The open button reads mUrl only when
 * tapped, so an address that arrives later is still used.
 */
package com.sydevex.report.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydevex.baseframework.entity.HealthReportDownloadEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.report.R;
import com.sydevex.report.observer.HealthReportDownloadLogic;
import com.sydevex.report.observer.HealthReportDownloadObserver;

/**
 * A PDF report: its name and date, and a button that hands the report's download address to a
 * PDF viewer. Without an address on entry the address is asked for by report id.
 */
public class PdfActivity extends BaseForegroundAdActivity implements HealthReportDownloadObserver {

    private String mName;
    private String mDate;
    private String mReportId;
    /**
     * Null until an address arrives, either from the intent or from onGetHealthReportUrlSuccess.
     */
    private String mUrl;

    /**
     * Puts no url or date extra, so the screen shows no date and fetches the address by reportId.
     */
    public static void action2PdfActivity(Context context, String name, String reportId, int type, int childType) {
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("reportId", reportId);
        intent.putExtra("type", type);
        intent.putExtra("childType", childType);
        context.startActivity(intent);
    }

    public static void actionReportWebPdf(Context context, String name, String date, String reportId, String url) {
        Intent intent = new Intent(context, PdfActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("date", date);
        intent.putExtra("reportId", reportId);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mName = getIntent().getStringExtra("name");
        mDate = getIntent().getStringExtra("date");
        mReportId = getIntent().getStringExtra("reportId");
        mUrl = getIntent().getStringExtra("url");

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(this);
        title.setText(mName);
        root.addView(title);
        // A missing date, as from action2PdfActivity, adds no row rather than an empty one.
        if (!TextUtils.isEmpty(mDate)) {
            TextView date = new TextView(this);
            date.setText(mDate);
            root.addView(date);
        }
        Button open = new Button(this);
        open.setText(R.string.report_pdf_open);
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPdf();
            }
        });
        root.addView(open);
        setContentView(root);

        // Registered before the request is made so the reply has a listener; onDestroy removes it
        // again.
        HealthReportDownloadLogic.getInstance().addObserver(this);
        // With neither a url nor a report id there is nothing to ask for, and the button will only
        // show the no_pdf message.
        if (TextUtils.isEmpty(mUrl) && !TextUtils.isEmpty(mReportId)) {
            HealthReportDownloadLogic.getInstance().getHealthReport(mReportId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthReportDownloadLogic.getInstance().removeObserver(this);
    }

    private void openPdf() {
        if (TextUtils.isEmpty(mUrl)) {
            Toast.makeText(this, R.string.no_pdf, Toast.LENGTH_SHORT).show();
            return;
        }
        // ACTION_VIEW with the PDF type lets any installed viewer take the address, and the
        // chooser is titled with the report name.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.parse(mUrl), "application/pdf");
        startActivity(Intent.createChooser(intent, mName));
    }

    @Override
    public void onGetHealthReportUrlSuccess(HealthReportDownloadEntity entity) {
        // A reply without data leaves mUrl as it was, so a tap still gives no_pdf.
        if (entity.data != null) {
            mUrl = entity.data.downUrl;
        }
    }

    @Override
    public void onGetHealthReportUrlFail(int code, String msg) {
        // The server's message is preferred; get_report_error is used only when that message is
        // empty.
        Toast.makeText(this, TextUtils.isEmpty(msg) ? getString(R.string.get_report_error) : msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "PDF报告页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
