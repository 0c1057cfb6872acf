/*
 * Screen for creating a PDF-backed report or editing an existing report's details. onCreate reads
 * the launch intent. With the "isModify" extra it takes a serialized report entity; otherwise it
 * may take a file path from a VIEW intent. init then binds views and calls refreshUi, which fills
 * the form from the entity, or from the current path, name and today's date. Saving and deleting
 * go through the CreateReportLogic and OnDeleteReportLogic singletons, which answer through this
 * class's observer callbacks after a wait dialog is shown. A successful new save writes local
 * report and picture rows, queues the report id and starts UploadService, then opens the main
 * route and finishes.
 */
package com.sydevex.report.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.BaseEntity;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.entity.PictureReportDetailEntity;
import com.sydevex.baseframework.entity.PictureReportImageItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.BFWFilePathByUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.FileUtil;
import com.sydevex.baseframework.util.ToastUtil;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.DatePicker;
import com.sydevex.baseframework.view.common.NumberPicker;
import com.sydevex.baseframework.view.common.WheelView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.report.R;
import com.sydevex.report.controller.CreateReportLogic;
import com.sydevex.report.controller.OnDeleteReportLogic;
import com.sydevex.report.db.PictureHelper;
import com.sydevex.report.db.ReportHelper;
import com.sydevex.report.entity.ReportData;
import com.sydevex.report.observer.CreateReportObserver;
import com.sydevex.report.observer.OnDeleteReportObserver;
import com.sydevex.report.util.ReportTaskManager;
import com.sydevex.report.util.UploadService;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 新图文版报告的新建、修改界面
 */
public class DocumentReportEditActivity extends BaseForegroundAdActivity implements View.OnClickListener, CreateReportObserver, OnDeleteReportObserver {

    /**
     * Request code that onActivityResult matches to recognise the result of the PDF chooser.
     */
    private final static int PDF_CHOOSE = 9527;
    /**
     * Report-type labels, indexed by type minus one: stored type 2 shows the second entry.
     */
    private final static String[] RPT_TYPE = {"体检报告", "化验单", "医学影像", "其他检查"};
    private TextView titleCenter;
    private TextView tvDate, tvReportTypeValue, tvPdfName, tvPdfSize, tvPdfPath;
    private View tvDel;
    private EditText etCompName;
    private EditText etComments;

    private RelativeLayout rlReportTime;
    private TextView btnLeft;
    private TextView btnSave;
    private View rlPdf, rlPdfAdd, rlPdfDel;

    /**
     * True when editing an existing report. It is set once in onCreate from the "isModify" extra
     * and read by most methods to choose between the edit and create paths.
     */
    private boolean isModify;
    /**
     * Report being edited; it is assigned only in edit mode, and only the edit branches
     * dereference it.
     */
    private PictureReportDetailEntity.PictureReportDetailData entity;

    private Context mContext;

    /**
     * Start values for the date picker. Month and day are one-based calendar values (January is
     * 1), and changeDate subtracts one to get wheel positions.
     */
    private int yearIndex;
    private int monthIndex;
    private int dayIndex;

    /**
     * Absolute path of the selected PDF, with its last path segment held in name. Empty or null
     * means no file, and refreshUi then shows the add row instead of the file row.
     */
    private String path;
    private String name;
    /**
     * Chosen report type, 1 to 4; 0 means none was chosen, and save then rejects the form.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_report);

        mContext = this;

        Intent intent = getIntent();
        isModify = intent.getBooleanExtra("isModify", false);
        if (isModify) {
            entity = (PictureReportDetailEntity.PictureReportDetailData) intent.getSerializableExtra("data");
        } else {
            Uri uri = intent.getData();
            // URIs that resolve into the app's own data directory are rejected both before and
            // after path resolution. The first check only ever matches file URIs, so a content URI
            // is checked only once it has become a file path.
            if (Intent.ACTION_VIEW.equals(intent.getAction()) && uri != null && !isInAppDataDir(uri)) {
                // path holds the file path resolved from the URI, without the scheme.
                String schema = BFWFilePathByUtil.getPathFromUri(uri);
                if (!TextUtils.isEmpty(schema) && !isInAppDataDir(Uri.fromFile(new File(schema)))) {
                    path = schema;

                    // The display name is the final path segment: "/sdcard/Download/a.pdf" gives
                    // "a.pdf".
                    String[] temp = schema.split("/");
                    name = temp[temp.length - 1];
                }
            }
        }

        // path and name must be set before this call, because refreshUi chooses the PDF rows from
        // them.
        init();
    }

    private boolean isInAppDataDir(Uri uri) {
        // Only file URIs can be compared with the data directory; any other scheme reports false
        // and is left to the caller's second check on the resolved path.
        if (!"file".equalsIgnoreCase(uri.getScheme()) || uri.getPath() == null) {
            return false;
        }
        try {
            // Canonical paths resolve ".." and symbolic links, so ".../app/../app/x" compares as
            // ".../app/x".
            String target = new File(uri.getPath()).getCanonicalPath();
            String dataDir = new File(getApplicationInfo().dataDir).getCanonicalPath();
            // Appending the separator keeps a sibling such as "/data/app_x" from matching a data
            // directory "/data/app".
            return target.equals(dataDir) || target.startsWith(dataDir + File.separator);
        } catch (IOException e) {
            // A path that cannot be canonicalised is treated as inside the data directory, so the
            // caller ignores it.
            return true;
        }
    }

    /**
     * Server id of the report being edited; init sets it only in edit mode, and the delete
     * confirmation reads it.
     */
    private String mReportId;

    void init() {
        rlReportTime = findViewById(R.id.rl_report_time);

        tvDate = findViewById(R.id.tv_report_time_value);
        etComments = findViewById(R.id.sickness_desc);
        etCompName = findViewById(R.id.et_report_company);
        btnSave = findViewById(R.id.tv_bottom);
        btnLeft = findViewById(R.id.btn_title_left);
        titleCenter = findViewById(R.id.text_title_center);

        tvPdfName = findViewById(R.id.tv_pdf_name);
        tvPdfSize = findViewById(R.id.tv_pdf_size);
        tvReportTypeValue = findViewById(R.id.tv_report_type_value);
        rlPdf = findViewById(R.id.rl_pdf);
        rlPdfAdd = findViewById(R.id.rl_pdf_add);
        rlPdfDel = findViewById(R.id.rl_pdf_del);
        tvDel = findViewById(R.id.tv_del);
        // root has no branch in onClick, so tapping it only runs hideSoft, which closes the
        // keyboard.
        View root = findViewById(R.id.root);

        //事件监听
        rlPdf.setOnClickListener(this);
        rlPdfAdd.setOnClickListener(this);
        rlPdfDel.setOnClickListener(this);
        tvDel.setOnClickListener(this);
        root.setOnClickListener(this);

        if (isModify) {
            mReportId = entity.getId();
            titleCenter.setText(getString(R.string.report_modify));
        } else {
            titleCenter.setText(getString(R.string.report_new_report));
        }
        rlReportTime.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnLeft.setOnClickListener(this);

        tvReportTypeValue.setOnClickListener(this);

        refreshUi();
    }

    /**
     * Rebuilds the form from the current state; it runs at start-up and again after a file is
     * picked or removed.
     */
    private void refreshUi() {
        if (isModify) {
            rlPdf.setVisibility(View.VISIBLE);
            // In edit mode the file row is dimmed and cannot be added or removed; only the details
            // and the delete button can be changed.
            rlPdf.setAlpha(0.5f);
            rlPdfAdd.setVisibility(View.GONE);
            rlPdfDel.setVisibility(View.GONE);
            tvDel.setVisibility(View.VISIBLE);

            etComments.setVisibility(View.VISIBLE);

            etCompName.setText(entity.getMedCorpName());
            tvDate.setText(entity.getMedDateString());
            final Calendar now = Calendar.getInstance();
            // Defaults to today's month and day, then overwrites them from the stored date. A date
            // without three "-"-separated numeric parts keeps today's values; for parts Y, 3 and
            // 7, monthIndex becomes 3 and dayIndex 7.
            monthIndex = now.get(Calendar.MONTH) + 1;
            dayIndex = now.get(Calendar.DAY_OF_MONTH);
            try {
                String[] parts = entity.getMedDateString().split("-");
                monthIndex = Integer.parseInt(parts[1].trim());
                dayIndex = Integer.parseInt(parts[2].trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(entity.getComments())) {
                etComments.setTextColor(getResources().getColor(R.color.report_detail_comment));
                etComments.setText(entity.getComments());
            }

            try {
                // Only the first comma-separated number is used: "2,4" sets type 2 and shows the
                // second label. A value outside 1 to 4 still sets type but throws before the label
                // is written; a non-number leaves both unchanged.
                String[] temp = entity.getReportType().split(",");

                if (temp != null && temp.length > 0) {
                    type = Integer.parseInt(temp[0]);
                    tvReportTypeValue.setText(RPT_TYPE[type - 1]);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            if (entity.getItems() != null && entity.getItems().size() > 0) {
                // Only the first item is shown.
                PictureReportImageItem item = entity.getItems().get(0);
                tvPdfName.setText(item.getImageName());
                double fl = item.getFileSize();
                // The byte count is scaled by a fixed factor, printed with two decimals and
                // followed by "M".
                fl = fl * 9.5e-07;
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                tvPdfSize.setText(MessageFormat.format("{0}M", decimalFormat.format(fl)));
            } else {
                tvPdfName.setText(getString(R.string.no_pdf));
            }

        } else {
            tvDel.setVisibility(View.GONE);
            // With no selected path only the add row shows; with one, the file row and its remove
            // button show.
            if (TextUtils.isEmpty(path)) {
                rlPdfAdd.setVisibility(View.VISIBLE);
                rlPdf.setVisibility(View.GONE);
                rlPdfDel.setVisibility(View.GONE);
            } else {
                rlPdfAdd.setVisibility(View.GONE);
                rlPdf.setVisibility(View.VISIBLE);
                rlPdfDel.setVisibility(View.VISIBLE);
                rlPdf.setAlpha(0.5f);

            }

            final Calendar c = Calendar.getInstance();
            yearIndex = c.get(Calendar.YEAR);
            monthIndex = c.get(Calendar.MONTH) + 1;
            dayIndex = c.get(Calendar.DAY_OF_MONTH);
            // Date parts are not zero-padded: month 3 and day 7 give "Y-3-7", and save sends this
            // text unchanged.
            tvDate.setText(yearIndex + "-" + monthIndex + "-" + dayIndex);

            tvPdfName.setText(name);
            // In create mode the size view shows the file path rather than a size.
            tvPdfSize.setText(path);

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        CreateReportLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, including clicks on views such as root and rl_pdf
        // that match no branch below.
        hideSoft();
        int id = v.getId();
        if (id == R.id.rl_report_time) {
            changeDate();
        } else if (id == R.id.btn_title_left) {
            back();
        } else if (id == R.id.rl_pdf_add) {
            addPdf();
        } else if (id == R.id.rl_pdf_del) {
            delPdf();
        } else if (id == R.id.tv_report_type_value) {
            selectReportType();
        } else if (id == R.id.tv_bottom) {
            save();
        } else if (id == R.id.tv_del) {
            delReport();
        }
    }


    private void delReport() {
        HaloToast.showExitDialog(mContext, getString(R.string.delete_report),
                getString(R.string.really_delete),
                getString(R.string.str_cancel),
                getString(R.string.str_ok), new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        dialog.dismiss();
                        // Deletion runs from onDialogCancelListener, while onDialogListener only
                        // closes the dialog. mReportId is set only in edit mode, the only mode in
                        // which the delete button is visible.
                        if (mReportId.isEmpty()) {
                            return;
                        }
                        OnDeleteReportLogic.getInstance().getOnloadOkReport(mReportId);
                        // onDeleteSuccess or onDeleteFailed closes this dialog; those callbacks
                        // arrive only while the delete observer registered in onResume is
                        // attached.
                        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.please_wait));
                    }
                });
    }

    private void addPdf() {
        //检查读取权限

        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            HaloToast.showNewDialog(this, getString(R.string.str_hint), "需要授权读取手机存储信息", "取消", "同意", new DialogOKInterface() {
                @Override
                public void onDialogListener(AlertDialog dialog) {

                    dialog.dismiss();
                }

                @Override
                public void onDialogCancelListener(AlertDialog dialog) {

                    dialog.dismiss();
                    TedPermission.with(DocumentReportEditActivity.this)
                            .setPermissionListener(new PermissionListener() {
                                @Override
                                public void onPermissionGranted() {
                                    choosePdf();
                                }

                                @Override
                                public void onPermissionDenied(List<String> list) {
                                    choosePdf();
                                }
                            })
                            .setDeniedMessage(getString(R.string.permission_tips))
                            .setGotoSettingButtonText(R.string.setting).setDeniedCloseButtonText(R.string.close)
                            .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .check();
                }
            });


        } else {
            //读取界面
            choosePdf();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        CLog.e("BaseFragmentActivity", "onresume");
        // Save results reach this screen until onDestroy; delete results only between onResume
        // and onPause, where that observer is removed again.
        CreateReportLogic.getInstance().addObserver(this);
        OnDeleteReportLogic.getInstance().addObserver(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        CLog.e("BaseFragmentActivity", "onpause");
        OnDeleteReportLogic.getInstance().removeObserver(this);
    }

    void save() {

        String compName = etCompName.getText().toString().trim();
        if (TextUtils.isEmpty(compName)) {
            Toast.makeText(mContext, getString(R.string.comp_name), Toast.LENGTH_SHORT).show();
            return;
        }

        String date = tvDate.getText().toString();
        String comments = etComments.getText().toString();

        // Validation runs in order: company name, then type, then (for a new report) the file. The
        // first failure shows its message and stops.
        if (type == 0) {
            Toast.makeText(mContext, getString(R.string.report_type), Toast.LENGTH_SHORT).show();
            return;
        }

        // Appending a comma and then cutting the last character leaves the plain number: type 3
        // gives "3," and then "3".
        String reportType = type + ",";
        reportType = reportType.substring(0, reportType.length() - 1);

        // A new report is sent with id 0. Edit mode sends the existing id parsed from the entity,
        // and the parse throws if that id is not numeric.
        int reportId = 0;
        if (isModify) {
            reportId = Integer.parseInt(entity.getId());
        } else {

            if (TextUtils.isEmpty(path)) {
                ToastUtil.showToast("请上传PDF文件");
                return;
            } else {
                // The check is made on the path text and is case-sensitive, so a name ending in
                // ".PDF" is rejected.
                if (!path.endsWith(".pdf")) {
                    ToastUtil.showToast("请上传PDF格式文件");
                    return;
                }
            }
        }

        // Only the details are sent here; the file is attached after success, in addTask, using
        // the id the server returns.
        CreateReportLogic.getInstance().createReport(reportId, compName, date, comments, reportType, 2);

        // onCreateReportSuccess or onCreateReportFail closes this dialog.
        HaloToast.showNewWaitDialog(mContext, false, getString(R.string.saveing));

    }

    /**
     * Wheels of the most recently opened date picker; each changeDate call reassigns them.
     */
    WheelView wvYear;
    WheelView wvMonth;
    WheelView wvDay;

    private void changeDate() {
        // Wheel positions are zero-based, hence monthIndex - 1 and dayIndex - 1. The year wheel
        // starts at the current year, whatever the stored date.
        DatePicker picker = new DatePicker(this, DatePicker.getYearArr(), DatePicker.getIndexOfCurrentYear(), monthIndex - 1, dayIndex - 1, new DatePicker.OnDatePickListener() {
            @Override
            public void onDone(String year, String month, String day) {
                // The parts are written as the picker returns them; save later reads this text
                // back.
                tvDate.setText(year + "-" + month + "-" + day);
            }

            @Override
            public void onCancle() {

            }
        });
        picker.setTitle(getString(R.string.select_time));

        wvYear = picker.getWvYear();
        wvMonth = picker.getWvMonth();
        wvDay = picker.getWvDay();

        wvYear.setLabel(getString(R.string.label_year));
        wvMonth.setLabel(getString(R.string.label_month));
        wvDay.setLabel(getString(R.string.label_day));

        wvYear.setVisibleItems(5);
        // The month and day wheels wrap around; the year wheel does not.
        wvMonth.setCyclic(true);
        wvMonth.setVisibleItems(5);
        wvDay.setCyclic(true);
        wvDay.setVisibleItems(5);
        picker.show();
    }


    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onCreateReportSuccess(CreateReportEntity entity) {
        HaloToast.dismissWaitDialog();

        // An edit just closes. A new report goes on to addTask, which also closes the screen after
        // queuing the upload.
        if (isModify) {
            finish();
        } else {
            addTask(entity.getData().getId());
        }

        if (!TextUtils.isEmpty(entity.getMessage())) {
            Toast.makeText(this, entity.getMessage(), Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public void onCreateReportFail(int i, String message) {
        HaloToast.dismissWaitDialog();
        // The form stays open with its values, so the user can save again.
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    void addTask(int reportId) {
        // The local report row is keyed by the server id that onCreateReportSuccess received and
        // records one picture.
        ReportData data = new ReportData();
        data.setReportId(reportId);
        data.setPicNum(1);
        data.setStatus(2);
        ReportHelper.getInstance().insert(data);

        // file.length() is 0 when path does not name an existing file.
        File file = new File(path);

        // The picture row stores the local path, the display name and the file's length in bytes
        // under the same report id.
        PictureHelper.getInstance().insert(reportId, path, 1, name, 2, file.length());

        // The report id is queued with ReportTaskManager before UploadService is started.
        ReportTaskManager.getInstance().addReport(reportId);
        Intent uploadServiceIntent = new Intent(mContext, UploadService.class);
        startService(uploadServiceIntent);

        // The main route is opened before this screen finishes, matching the exit path that back
        // takes for a new report.
        RTCModuleTool.launchNormal(mContext, "/application/main");
        finish();
    }


    void back() {
        String title;
        String content;
        // Only the dialog texts differ between modes.
        if (isModify) {
            title = getString(R.string.quit_modify);
            content = getString(R.string.quit_modify_report_content);
        } else {
            title = getString(R.string.quit_new);
            content = getString(R.string.quit_new_report_content);
        }
        HaloToast.showExitDialog(mContext, title,
                content,
                getString(R.string.str_cancel),
                getString(R.string.str_ok), new DialogOKInterface() {
                    @Override
                    public void onDialogListener(AlertDialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onDialogCancelListener(AlertDialog dialog) {
                        dialog.dismiss();
                        // Leaving a new report opens the main route before finishing, as addTask
                        // does; an edit screen only finishes.
                        if (!isModify) {
                            RTCModuleTool.launchNormal(mContext, "/application/main");
                        }
                        finish();
                    }
                });
    }

    private void selectReportType() {

        NumberPicker picker = new NumberPicker(this, RPT_TYPE, new NumberPicker.OnPickListener() {
            @Override
            public void onDone(int position) {
                tvReportTypeValue.setText(RPT_TYPE[position]);
                // Picker positions are zero-based and type is one-based, which keeps 0 free to
                // mean nothing was chosen: position 2 stores type 3.
                type = position + 1;
            }

            @Override
            public void onCancle() {

            }
        });
        WheelView wheelView = picker.getWheelView();
        wheelView.setVisibleItems(5);
        wheelView.setCyclic(false);
        // The picker opens on the current type's row, or on the first row when no type is chosen.
        wheelView.setCurrentItem(type > 0 ? type - 1 : 0);
        picker.show();

    }

    /**
     * 选择pdf文件
     */
    private void choosePdf() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);

        // The broad type, together with EXTRA_MIME_TYPES, limits selection to PDFs on pickers that
        // honour the extra. CATEGORY_OPENABLE asks for URIs that can be opened as streams.
        intent.setType("*/*");
        String[] mimeTypes = new String[]{"application/pdf"};
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        startActivityForResult(intent, PDF_CHOOSE);
    }

    /**
     * 删除附件
     */
    private void delPdf() {
        // With no file selected there is nothing to remove.
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // The whole application cache directory is cleared, not only the selected file.
        FileUtil.deleteAllFile(HealthApplication.getContext().getCacheDir().getPath());
        path = "";
        name = "";
        // With path now empty, refreshUi brings back the add row.
        refreshUi();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser normally returns null data, which this check ignores; the result
        // code itself is not examined.
        if (requestCode == PDF_CHOOSE && data != null) {
            CLog.e(data.toString());
            String uri = data.getDataString();
            // The returned URI is resolved to a file path; when that yields nothing, the method
            // returns without refreshing the form.
            path = BFWFilePathByUtil.getPathFromUri(Uri.parse(uri));
            CLog.e(path);

            if (TextUtils.isEmpty(path)) {
                return;
            }

            String[] strings = path.split("/");
            // Same last-segment naming as onCreate: ".../Download/a.pdf" gives "a.pdf".
            name = strings[strings.length - 1];
            refreshUi();
        }

    }

    @Override
    public void onDeleteSuccess(BaseEntity entity) {
        HaloToast.dismissWaitDialog();
        Toast.makeText(mContext, "删除报告成功", Toast.LENGTH_SHORT).show();
        // The screen closes because the report it showed no longer exists.
        finish();
    }

    @Override
    public void onDeleteFailed(int errCode, String errMsg) {
        HaloToast.dismissWaitDialog();

        // The wait dialog is closed even when no message comes back, in which case nothing else is
        // shown.
        if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected boolean showForegroundAd() {
        // Returning true turns on the base activity's foreground-ad option for this screen.
        return true;
    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed page label that this screen supplies to the base activity.
        return "创建新报告页面";
    }
}
