/*
 * Shows a health report page on top of CommonWebActivity, configured either from the
 * ARouter-injected mParameter or, when that is null, from plain intent extras. In download mode,
 * getExtras asks HealthReportDownloadLogic for the report's download URL.
 * onGetHealthReportUrlSuccess then saves it, names a local PDF and starts DownFileLogic on a
 * background thread. Progress, error and finish arrive through the DownLoadObserver callbacks,
 * which drive a progress dialog and end with a toast or an email intent. The same flag turns the
 * consult button into a download entry that opens PdfActivity once a download URL is known.
 */
package com.vellator.lovehealth.common.webview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.LoveHealthConstant;
import com.sydevex.baseframework.controller.ParameterLogic30;
import com.sydevex.baseframework.entity.HealthReportDownloadEntity;
import com.sydevex.baseframework.entity.ParameterEntity30;
import com.sydevex.baseframework.observer.ParameterObserver30;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.observer.HealthReportDownloadLogic;
import com.sydevex.report.observer.HealthReportDownloadObserver;
import com.sydevex.report.ui.PdfActivity;
import com.sydevex.report.ui.ReportAnalysisActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.controller.DownFileLogic;
import com.vellator.lovehealth.controller.observer.DownLoadObserver;
import com.vellator.lovehealth.view.MyProgressDialgo;
import com.google.gson.Gson;

import java.io.File;

public class ReportWebActivity extends CommonWebActivity implements ParameterObserver30, HealthReportDownloadObserver, DownLoadObserver {
    public RTCModuleConfig.ReportWebParameter mParameter;
    private int mChildType = 0;
    private int mType = 0;
    private boolean isShowPersonalCustom;
    private String mReportid;
    private boolean isDownload = false;
    private String mRptDate = null;
    private String mRptUrl = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and the field copy run before super.onCreate, and getExtras only falls back to
        // intent extras while mParameter is null.
        ARouter.getInstance().inject(this);
        if (null != mParameter) {
            mUrl = mParameter.url;
            mType = mParameter.type;
            mChildType = mParameter.childType;
            mReportid = mParameter.reportId;
            isShowPersonalCustom = mParameter.isShowPersonalCustom;
            enableBottomBtnByH5 = mParameter.showBottomByH5;
            mRptDate = mParameter.exec_date;
            mRptUrl = mParameter.rptUrl;
            isDownload = mParameter.isDownload;
            // Download mode always disables the H5-controlled bottom button, matching what the
            // static launchers put in the intent.
            if(isDownload) {
                enableBottomBtnByH5 = false;
            }
        }
        super.onCreate(savedInstanceState);
        // Both registrations are undone in onDestroy, so the two singletons stop calling back into
        // this activity.
        DownFileLogic.getInstance().addObserver(this);
        HealthReportDownloadLogic.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        DownFileLogic.getInstance().removeObserver(this);
        HealthReportDownloadLogic.getInstance().removeObserver(this);
        super.onDestroy();
    }

    @Override
    protected void getExtras() {
        super.getExtras();
        if (null == mParameter) {
            // Each fallback has a default, such as 0 for the types and false for isDownload;
            // mFileName is only ever read from here, so with mParameter it stays null and is later
            // derived from the download URL.
            mChildType = intent.getIntExtra("childType", 0);
            mType = intent.getIntExtra("mType", 0);
            mReportid = intent.getStringExtra("reportId");
            mRptDate = intent.getStringExtra("rptDate");
            isDownload = intent.getBooleanExtra("isDownload", false);
            mRptUrl = intent.getStringExtra("rptUrl");
            mFileName = intent.getStringExtra("fileName");
        }
        if(isDownload){
            // The result comes back asynchronously through onGetHealthReportUrlSuccess or
            // onGetHealthReportUrlFail.
            HealthReportDownloadLogic.getInstance().getHealthReport(mReportid);
        }
    }

    public static void actionToReportWebActivity(Context context, String title, boolean isNews, String newsId, int type, int childType, boolean showRptReadBtn) {
        Intent intent = new Intent(context, ReportWebActivity.class);
        // The value passed as title is stored under the "url" extra, and newsId becomes the report
        // id; this overload sends no isDownload, so getExtras treats it as false.
        intent.putExtra("url", title);
        intent.putExtra("mType", type);
        intent.putExtra("childType", childType);
        intent.putExtra("reportId", newsId);
        intent.putExtra("showAnalysis", isNews);
        intent.putExtra("enableBottomBtnByH5", showRptReadBtn);
        context.startActivity(intent);
    }

    public static void actionToReportWebActivity(Context context, String title, boolean isNews, String newsId, int type, int childType, boolean showRptReadBtn,
                                                 boolean isDownload, String filename, String rptDate) {
        Intent intent = new Intent(context, ReportWebActivity.class);
        // Same as the download overload below, plus the report date that ends up in the local PDF
        // file name and the email subject.
        intent.putExtra("rptDate", rptDate);
        intent.putExtra("url", title);
        intent.putExtra("mType", type);
        intent.putExtra("childType", childType);
        intent.putExtra("reportId", newsId);
        intent.putExtra("fileName", filename);
        intent.putExtra("showAnalysis", isNews);
        if (isDownload) {
            intent.putExtra("enableBottomBtnByH5", false);
        } else {
            intent.putExtra("enableBottomBtnByH5", showRptReadBtn);
        }
        intent.putExtra("isDownload", isDownload);
        context.startActivity(intent);
    }

    /**
     * for download
     */
    public static void actionToReportWebActivity(Context context, String title, boolean isNews, String newsId, int type, int childType, boolean showRptReadBtn,
                                                 boolean isDownload, String filename) {
        Intent intent = new Intent(context, ReportWebActivity.class);
        intent.putExtra("url", title);
        intent.putExtra("mType", type);
        intent.putExtra("childType", childType);
        intent.putExtra("reportId", newsId);
        intent.putExtra("fileName", filename);
        intent.putExtra("showAnalysis", isNews);
        // In download mode the H5 bottom button is forced off regardless of showRptReadBtn.
        if (isDownload) {
            intent.putExtra("enableBottomBtnByH5", false);
        } else {
            intent.putExtra("enableBottomBtnByH5", showRptReadBtn);
        }
        intent.putExtra("isDownload", isDownload);
        context.startActivity(intent);
    }

    private String mFileName = null;
    private String mFileLength = null;
    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btn_rptRead) {
            // Opens the read page for mRptUrl and then still lets the parent handle the click.
            ConsultServiceItemsWebActivity.actionToConsultServiceItemsWebActivity(context, mRptUrl, null, true);
            super.onClick(v);
        } else if (i == R.id.btn_analysis) {
            ReportAnalysisActivity.actionToReportAnalysisActivity(this, mReportid, mType, mChildType);
        } else if (i == R.id.btn_consult) {
            if(isDownload) {
                // mDownloadUrl is only set by onGetHealthReportUrlSuccess, so a click before that
                // reply, after a failed request, or when the reply has no URL shows the no-PDF
                // toast instead.
                if(mDownloadUrl != null && mDownloadUrl.length() > 0){
                    PdfActivity.actionReportWebPdf(this,mFileName,mRptDate,mReportid,mDownloadUrl);
                }else{
                    showToast("本报告暂未上传PDF文件，不支持下载");
                }
            }else{
                askBtnOnClicked();
            }
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }

    @Override
    public String getTheTitle() {
        return null;
    }

    @Override
    public boolean getTheTitleFromHtml() {
        return true;
    }

    @Override
    public String getTheImgUrl() {
        return mImgUrl;
    }

    @Override
    public boolean showPersonalityAnalysis() {
        // mParameter, when present, overrides the value cached in onCreate.
        if (null != mParameter)
            isShowPersonalCustom = mParameter.isShowPersonalCustom;
        return isShowPersonalCustom;
    }

    @Override
    public boolean showPersonalityConsult() {
        return true;
    }

    @Override
    public boolean showRptReadBtn() {
        // The read button follows download mode, not the launcher's showRptReadBtn argument.
        return isDownload;
    }

    @Override
    public boolean showBottomButton() {
        return true;
    }

    @Override
    public ShareVellaTor.BusinType getShareType() {
        return ShareVellaTor.BusinType.SHARE_NEWS;
    }

    @Override
    public String getShareTitle() {
        return mTitle;
    }

    @Override
    public boolean canBack() {
        return true;
    }

    @Override
    public void rightBtnControl() {
    }

    @Override
    public String getServiceID() {
        return null;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "分析报告结果页面";
    }

    @Override
    public String getCustomButtonTitle() {
        // The custom button reads as a download label in download mode and as the ask-now string
        // otherwise.
        if (isDownload)
            return "下载报告";
        return getString(R.string.ask_now);
    }

    @Override
    public String getTheUrl() {
        // The injected URL wins over whatever mUrl holds.
        if (null != mParameter) {
            mUrl = mParameter.url;
        }
        return mUrl;
    }

    @Override
    public boolean showShareBtn() {
        return false;
    }

    @Override
    public void onGetParameter30Fail(int errCode, String message) {
        // The observer is removed on both outcomes, so each registration is served at most once.
        ParameterLogic30.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
        showToast(message);
    }

    @Override
    public void onGetParameter30Succ(ParameterEntity30 rsp) {
        ParameterLogic30.getInstance().removeObserver(this);
        HaloToast.dismissWaitDialog();
        Gson gson = new Gson();
        // The whole response is cached as JSON in the application cache before the mall page is
        // opened for this report id.
        HealthApplication.mAPPCache.setParameter(gson.toJson(rsp));
        VellatorMallWebviewActivity.actionToVellatorMallActivity(this, getRptUrl(ParameterUtil.getInterpretHistoryList(), mReportid, 1));
    }

    /**
     * Target file of the current download, created just before the download thread starts and read
     * again in onUpdatedFinish.
     */
    private File mFile;

    @Override
    public void onDataUpdated(int fileLength, int allLength) {
        // Called on every progress update; popUpdatingDlg reuses one dialog and re-shows it if it
        // was dismissed.
        popUpdatingDlg();

        if (null != mDialog && mDialog.isShowing()) {
            if (allLength < fileLength) {
                // The multiply is done in long because allLength * 100 overflows int once
                // allLength passes about 21 million bytes; for example, 500,000 of 2,000,000 gives
                // 25.
                int percent = (int) (((long) allLength * 100) / fileLength);
                mDialog.setProgress(percent);
            } else {
                // Reaching or passing fileLength closes the dialog instead of setting 100.
                mDialog.dismiss();
            }
        }

    }

    @Override
    public void onDataError(int errorCode, String msg) {
        if (null != mDialog && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        // Falls back to a generic failure text when the logic gives no message.
        if (TextUtils.isEmpty(msg)) {
            Toast.makeText(this, "下载失败", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isDownloadToPhone = true;

    @Override
    public void onUpdatedFinish() {
        // The true branch shows the saved file's absolute path; otherwise the download link is
        // offered by email.
        if (isDownloadToPhone)
            Toast.makeText(this, "报告已下载至 " + mFile.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        else
            send2Email();
    }

    private void send2Email() {
        String email = HealthApplication.mUserCache.getEmail();

        // Without a stored email address the user is told where to add one, and no intent is sent.
        if (TextUtils.isEmpty(email)) {
            Toast.makeText(this, "未设置收件地址，请在【我】-【编辑个人信息】补充Email地址", Toast.LENGTH_LONG).show();
            return;
        }

        String[] tos = new String[]{email};

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("plain/text");
        String subject = "云杉体检报告: " + mRptDate;
        // The body uses <br> tags and embeds mDownloadUrl, so it needs the URL from
        // onGetHealthReportUrlSuccess.
        String text = "感谢您使用云杉APP，我们将竭诚为您服务。<br>" +
                "祝愿您身体健康,家庭幸福！<br><br>请点击下面链接，下载体检报告PDF文件：<br>" + mDownloadUrl + " <br><br>本链接有效时间1小时。";
        intent.putExtra(Intent.EXTRA_EMAIL, tos);// 收件人
        intent.putExtra(Intent.EXTRA_SUBJECT, subject); // 主题
        intent.putExtra(Intent.EXTRA_TEXT, text); // 正文
        // The chooser lets the user pick the mail app for the ACTION_SEND intent.
        startActivity(Intent.createChooser(intent, "请选择邮件发送软件"));
    }

    @Override
    public void onH5UpdateFinish() {
    }

    @Override
    public void onH5DataUpdated(int fileLength, int allLength) {
    }

    private MyProgressDialgo mDialog = null;

    private void popUpdatingDlg() {
        // Built once with a maximum of 100, so setProgress takes a percent directly; it can't be
        // cancelled by back or an outside touch.
        if (mDialog == null) {
            mDialog = new MyProgressDialgo(this, R.style.customDialog);
            mDialog.setMax(100);
            mDialog.setInverseBackgroundForced(true);
            mDialog.setCancelable(false);
            mDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.show();

        }

        // Covers reuse after onDataUpdated dismissed it; on first creation show has already run,
        // so this is skipped.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }

    }

    private String mDownloadUrl = null;
    @Override
    public void onGetHealthReportUrlSuccess(HealthReportDownloadEntity rsp) {
        // A null response or null data leaves the download state untouched.
        if(rsp != null && rsp.data != null){
            mFileLength = rsp.data.fileSize;
            mDownloadUrl = rsp.data.downUrl;
            // a report without an uploaded PDF has no download url
            if (TextUtils.isEmpty(mDownloadUrl)) {
                // Returning here leaves mDownloadUrl empty, which makes the consult button show
                // the no-PDF toast.
                return;
            }
            if(TextUtils.isEmpty(mFileName)) {
                // Takes the last path segment without its extension, e.g.
                // ".../files/report123.pdf" gives "report123". Without a '.' after the last '/',
                // the whole segment is used.
                int slash = mDownloadUrl.lastIndexOf("/");
                int dot = mDownloadUrl.lastIndexOf(".");
                mFileName = mDownloadUrl.substring(slash + 1, dot > slash ? dot : mDownloadUrl.length());
            }

            // The name is the file name followed directly by mRptDate and ".pdf"; if that file
            // already exists, nothing is downloaded and no progress callbacks follow.
            if(!FileUtil.isFileExists(LoveHealthConstant.FILE_PATH + "reports/" + mFileName + mRptDate + ".pdf")) {
                // mFile is assigned before the thread starts, because run() reads it to get the
                // target path.
                mFile = FileUtil.createFile(LoveHealthConstant.FILE_PATH + "reports/", mFileName + mRptDate + ".pdf");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The download runs off the UI thread, and its progress comes back through
                        // onDataUpdated, onDataError and onUpdatedFinish.
                        DownFileLogic.getInstance().downloadUpdateFile(mDownloadUrl, mFile.getAbsolutePath(), DownFileLogic.TYPE_FILE);
                    }
                }).start();
            }
        }

    }

    /**
     * Nothing is done, so mDownloadUrl stays null and the consult button keeps showing the no-PDF
     * toast.
     */
    @Override
    public void onGetHealthReportUrlFail(int errCode, String message) {

    }
}
