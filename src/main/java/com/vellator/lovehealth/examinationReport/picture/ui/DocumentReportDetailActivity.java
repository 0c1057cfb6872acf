/*
 * Detail screen for one document report, which is downloaded as a single PDF. Its report id comes
 * from a string extra; in onCreate it registers with the detail and download singletons and
 * removes itself from both in onDestroy. Each onResume requests the detail again;
 * onGetReportSuccess fills in the fields, the report type buttons and the download row, and checks
 * the app cache for a PDF already downloaded. Tapping the download row either opens the local PDF
 * or starts download(); progress, success and failure callbacks keyed by report id then update the
 * row, the cache and the isDownloading/isDownloaded flags. The title's right button opens an edit
 * screen with the loaded entity.
 */
package com.vellator.lovehealth.examinationReport.picture.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.dravodor.android.util.CLog;
import com.vellator.lovehealth.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.examinationReport.picture.callback.OnDownloadListener;
import com.vellator.lovehealth.examinationReport.picture.controller.DocumentDownloadLogic;
import com.vellator.lovehealth.examinationReport.picture.controller.PictureReportDetailLogic;
import com.vellator.lovehealth.examinationReport.picture.entity.VellaTorNotification;
import com.vellator.lovehealth.examinationReport.picture.entity.PictureReportDetailEntity;
import com.vellator.lovehealth.examinationReport.picture.entity.PictureReportImageItem;
import com.vellator.lovehealth.examinationReport.picture.observer.PictureReportDetailObserver;
import com.vellator.lovehealth.examinationReport.picture.util.NotificationUtils;
import com.vellator.lovehealth.healthConsult.ui.HealthConsultActivity;
import com.vellator.lovehealth.setting.LoginActivity;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class DocumentReportDetailActivity extends BaseActivity implements
        View.OnClickListener, PictureReportDetailObserver, OnDownloadListener {
    private TextView btnLeft;
    private TextView btnRight;
    private TextView titleCenter;
    private Context mContext;
    private PictureReportDetailEntity result;
    private TextView tvCompName;
    private TextView tvComment;
    private TextView tvCompTime;
    private Button btnImage;
    private Button btnLaboratory;
    private Button btnReport;
    private Button btnOther;
    private TextView tvHint;
    private ImageView ivHint;
    private RelativeLayout rlHint;
    private RelativeLayout rlContent;
    private LinearLayout loadingHint;
    private TextView tvDownloaded;
    private TextView tvName;
    /**
     * Parsed from the string extra and used for detail requests, as the PDF cache key and to
     * filter download callbacks.
     */
    private int reportid;
    private RelativeLayout rlDownload;
    private VellaTorNotification notification;
    /**
     * True once a local file is known to exist, from the cache check or a finished download; it
     * decides between opening and downloading.
     */
    private boolean isDownloaded;
    private TextView tvSize;
    private ProgressBar pbLoading;
    /**
     * Blocks both the edit screen and a second download while a transfer runs.
     */
    private boolean isDownloading = false;
    /**
     * Set only after a detail load that returned data, since download() reads result; taps on the
     * row before that do nothing.
     */
    private boolean isResumed = false;
    /**
     * List order fixes the mapping from report type codes: 1 report, 2 laboratory, 3 image, 4
     * other.
     */
    private ArrayList<Button> buttons;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_report_detail);
        // The ask button opens the consult screen with index 1.
        findViewById(R.id.ask).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DocumentReportDetailActivity.this, HealthConsultActivity.class);
                intent.putExtra("index", 1);
                DocumentReportDetailActivity.this.startActivity(intent);
            }
        });
        mContext = this;
        // The extra must be a decimal integer string; a missing or non-numeric value makes
        // parseInt throw and creation fail.
        reportid = Integer.parseInt(getIntent().getStringExtra("reportid"));
        // The singletons keep this activity as an observer until onDestroy removes it, so
        // callbacks can arrive at any point in between.
        PictureReportDetailLogic.getInstance().addObserver(this);
        DocumentDownloadLogic.getInstance().addObserver(this);
        init();
    }

    void init() {
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        btnRight = (TextView) findViewById(R.id.btn_title_right);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(getString(R.string.report_detail));
        rlContent = (RelativeLayout) findViewById(R.id.rl_content);
        loadingHint = (LinearLayout) findViewById(R.id.loading_hint);
        tvComment = (TextView) findViewById(R.id.tv_report_memo);
        tvCompName = (TextView) findViewById(R.id.tv_report_company);
        rlHint = (RelativeLayout) findViewById(R.id.rl_detail_hint);
        tvCompTime = (TextView) findViewById(R.id.tv_report_time_value);
        tvHint = (TextView) findViewById(R.id.tv_detail_hint);
        ivHint = (ImageView) findViewById(R.id.iv_detail_hint);
        btnImage = (Button) findViewById(R.id.btn_report_image);
        btnLaboratory = (Button) findViewById(R.id.btn_report_laboratory);
        btnOther = (Button) findViewById(R.id.btn_report_other);
        btnReport = (Button) findViewById(R.id.btn_report_report);
        // The type buttons only show the report's types through their selected state, so taps on
        // them are switched off.
        btnImage.setClickable(false);
        btnReport.setClickable(false);
        btnOther.setClickable(false);
        btnLaboratory.setClickable(false);
        buttons = new ArrayList<Button>();
        buttons.add(btnReport);
        buttons.add(btnLaboratory);
        buttons.add(btnImage);
        buttons.add(btnOther);
        tvName = (TextView) findViewById(R.id.tv_download_name);
        tvDownloaded = (TextView) findViewById(R.id.tv_downloaded);
        tvSize = (TextView) findViewById(R.id.tv_download_size);
        pbLoading = (ProgressBar) findViewById(R.id.pb_loading);
        rlDownload = (RelativeLayout) findViewById(R.id.rl_download);
        btnRight.setBackgroundResource(R.drawable.plan_modify_selector);
        pbLoading.setVisibility(View.GONE);
        // Hidden until a detail load with data, which also guarantees result is set when the
        // button can be tapped.
        btnRight.setVisibility(View.GONE);
        btnLeft.setOnClickListener(this);
        rlDownload.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must match the two addObserver calls, or the singletons would keep calling a destroyed
        // activity.
        PictureReportDetailLogic.getInstance().removeObserver(this);
        DocumentDownloadLogic.getInstance().removeObserver(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requests again on every resume, so returning from the edit screen shows the updated
        // detail.
        PictureReportDetailLogic.getInstance().getPictureReportDetail(reportid);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
            // Editing is refused during a download.
            if(!isDownloading){
                Intent intent = new Intent(mContext, NewDocumentReportActivity.class);
                intent.putExtra("isModify", true);
                // Passes the whole loaded entity as a Serializable extra.
                intent.putExtra("data", result);
                startActivity(intent);
            }

                break;
            case R.id.rl_download:
                if (isDownloaded) {
                    // Opens the first item's path, which is set by either the cache check or
                    // onDownloadSuccess before isDownloaded becomes true.
                    Intent intent = getPdfFileIntent(result.getData().getItems().get(0).getPath());
                    startActivity(intent);
                } else {
                    // isResumed guarantees result holds data, which download() needs.
                    if (!isDownloading && isResumed)
                        download();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Builds a VIEW intent for a local file with the PDF MIME type, so any installed PDF viewer
     * can handle it.
     */
    public Intent getPdfFileIntent(String path) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(path));
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    /**
     * Null data shows the hint panel and hides the content and the edit button; otherwise it
     * stores the entity and fills in the fields, the download row and the type buttons.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void onGetReportSuccess(PictureReportDetailEntity result) {
        loadingHint.setVisibility(View.GONE);
        if (result.getData() == null) {
            rlHint.setVisibility(View.VISIBLE);
            rlContent.setVisibility(View.GONE);
            btnRight.setVisibility(View.GONE);
        } else {
            isResumed = true;
            rlHint.setVisibility(View.GONE);
            btnRight.setVisibility(View.VISIBLE);
            this.result = result;
            rlContent.setVisibility(View.VISIBLE);
            tvCompName.setText(result.getData().getMedCorpName());
            tvCompTime.setText(result.getData().getMedDateString());
            tvComment.clearComposingText();
            tvComment.setText(result.getData().getComments());
            // Only the first item is used; no items hides the download row.
            if(result.getData().getItems()!=null&&result.getData().getItems().size()>0){
                PictureReportImageItem item = result.getData().getItems().get(0);
                rlDownload.setVisibility(View.VISIBLE);
                // Reset on each load because onResume loads again; the flag only becomes true if
                // the cached file still exists.
                isDownloaded = false;
                // A path is cached per report id by onDownloadSuccess; an empty path or a missing
                // file leaves the row showing the size and download state.
                String path = HealthApplication.mAPPCache.getPdfPath(reportid);
                if (!TextUtils.isEmpty(path)) {
                    File file = new File(path);
                    if (file.exists()) {
                        rlDownload.setBackgroundColor(getResources().getColor(R.color.downloaded_background));
                        tvDownloaded.setVisibility(View.VISIBLE);
                        tvSize.setVisibility(View.GONE);
                        item.setPath(path);
                        isDownloaded = true;
                    }
                }
                tvName.setText(item.getImageName());
                // approximate file size in megabytes
                double size = item.getFileSize() * 9.5e-07;
                // A file size of 2,000,000 gives 1.9 with one decimal, shown as "1.9M"; the factor
                // is close to 1/1,048,576.
                DecimalFormat df = new DecimalFormat("0.0");
                CLog.e("BaseNetActivitysize",item.getFileSize()+"-----"+size);
                tvSize.setText(df.format(size) + "M");
            }else{
                rlDownload.setVisibility(View.GONE);
            }
            // Expects comma-separated codes such as "1,3", which selects the report and image
            // buttons.
            String[] types = result.getData().getReportType().split(",");
            // Clears the selection left by an earlier load before applying the new codes.
            for (int i = 0; i < buttons.size(); i++) {
                buttons.get(i).setSelected(false);
            }
            for (int i = 0; i < types.length; i++) {
                // Each code must be an integer from 1 to 4, or the parse or the list lookup
                // throws.
                buttons.get(Integer.parseInt(types[i]) - 1).setSelected(true);
            }
        }

    }

    /**
     * Marks the download as running before starting it, so repeated taps cannot start a second
     * one.
     */
    void download() {
        isDownloading = true;
        // The notification must exist first because it is passed into the download call.
        initNotification("下载中");
        PictureReportImageItem item = result.getData().getItems().get(0);
        DocumentDownloadLogic.getInstance().download(reportid, item.getImageUrl(), mContext, item.getImageName(), notification);
        pbLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the edit button, shows a prompt that depends on the status code, and toasts any
     * message that is not empty.
     */
    @Override
    public void onGetReportFail(int statusCode, String message) {
        btnRight.setVisibility(View.GONE);
        // In this flow status 200 marks the user as logged out and opens the login screen.
        if (statusCode == 200) {
            HealthApplication.mUserCache.setLogined(false);
            Intent intent = new Intent(mContext, LoginActivity.class);
            startActivity(intent);
        } else {
            // Status 17 shows a no-data prompt without refresh; other codes show a prompt where
            // tapping the image requests the detail again.
            if (statusCode == 17) {
                showPromptView(R.drawable.not_data, message, 0);
            } else {
                showPromptView(R.drawable.click_refresh_selector,
                        getString(R.string.req_fail_click_refresh), 1);

            }
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
        }
    }

    private void showPromptView(int imgId, String text, int ref) {
        rlHint.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
        loadingHint.setVisibility(View.GONE);
        tvHint.setText(text);
        btnRight.setVisibility(View.GONE);
        ivHint.setImageResource(imgId);
        // Only ref 1 attaches the retry listener; ref 0 leaves the image's listener as it is.
        if (ref == 1) {
            ivHint.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    PictureReportDetailLogic.getInstance().getPictureReportDetail(reportid);
                }
            });
        }
    }

    /**
     * Only callbacks for this report update the screen; a progress event also sets isDownloading
     * after the screen is recreated mid-download.
     */
    @Override
    public void progress(int reportid, int progress) {
        if(reportid == this.reportid){
            isDownloading = true;
            pbLoading.setVisibility(View.VISIBLE);
            pbLoading.setProgress(progress);
        }
    }

    /**
     * Marks the row as downloaded, shows a long toast and stores the path for later loads and
     * taps.
     */
    @Override
    public void onDownloadSuccess(int reportid, String path) {
        if(reportid == this.reportid){
            isDownloading = false;
            isDownloaded = true;
            tvDownloaded.setVisibility(View.VISIBLE);
            pbLoading.setVisibility(View.GONE);
            tvSize.setVisibility(View.GONE);
            Toast.makeText(mContext, "下载成功", Toast.LENGTH_LONG).show();
            rlDownload.setBackgroundColor(getResources().getColor(R.color.downloaded_background));
            // Stored under the report id so onGetReportSuccess finds the file on later visits.
            HealthApplication.mAPPCache.setPdfPath(reportid, path);
            // Lets a tap on the row open the file without loading the detail again.
            result.getData().getItems().get(0).setPath(path);
        }
     }

    /**
     * Clears isDownloading so the row can be tapped to try again; isDownloaded stays false.
     */
    @Override
    public void onDownloadFail(int reportid) {
        if(reportid == this.reportid){
            isDownloading = false;
            Toast.makeText(mContext, "下载失败", Toast.LENGTH_LONG).show();
            pbLoading.setVisibility(View.GONE);
        }
     }

    /**
     * Uses the same text for title and content and keeps the notification in a field for
     * download() to pass on.
     */
    void initNotification(String message) {
        notification = new VellaTorNotification();
        notification.setContentTitle(message);
        notification.setContentText(message);
        notification.setSmallIcon(R.drawable.ic_notification);
        NotificationUtils notificationUtils = new NotificationUtils(mContext,
                notification);
        notificationUtils.createProgressNotification();
    }


}
