/*
 * Shows the user's health check report list, loaded through the CheckReportLogic singleton,
 * filtered by a report type chosen from a drop-down grid and optionally scoped to one institution
 * by hmoId. onCreate registers this activity as observer of the report-list and report-creation
 * logics and registers a local broadcast receiver for upload progress; onResume requests the list,
 * and the success and fail callbacks fill the adapter or switch the MultiStateView. Upload
 * broadcasts mark matching rows as uploading, and status 4 requests the list again; reportid and
 * uploadMessage carry an in-flight upload across reloads. Tapping a row dispatches on the report's
 * type, child_type and format to a web page, a picture, document or PDF screen, or a nested
 * instance of this activity.
 */
package com.sydevex.report.ui;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.AreaItem;
import com.sydevex.baseframework.entity.CheckReportEntity;
import com.sydevex.baseframework.entity.CreateReportEntity;
import com.sydevex.baseframework.entity.MyECardInfoEntity;
import com.sydevex.baseframework.entity.PlanTypeItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleConfig;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.util.AppUtil;
import com.sydevex.baseframework.util.BezierAnimaterUtil;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.util.ParameterUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.HomeLayout;
import com.sydevex.baseframework.view.common.MultiStateView;
import com.sydevex.baseframework.view.common.dialogue.DialogOKInterface;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.sydevex.pufa.controller.PufaMyEcardInfoLogic;
import com.sydevex.pufa.observer.MyEcardInfoObserver;
import com.sydevex.pufa.ui.OpenECardSupportedBankListActivity;
import com.sydevex.report.R;
import com.sydevex.report.R2;
import com.sydevex.report.adapter.CheckReportPopAdapter;
import com.sydevex.report.adapter.HealthReportAdapter;
import com.sydevex.report.controller.CheckReportLogic;
import com.sydevex.report.controller.CreateReportLogic;
import com.sydevex.report.observer.CheckReportObserver;
import com.sydevex.report.observer.CreateReportObserver;
import com.sydevex.report.util.OnPopupClickListener;
import com.sydevex.report.util.PopupWindowUtil;
import com.githang.statusbar.StatusBarCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 健康档案报告列表页
 */
public class HealthReportActivity extends BaseForegroundAdActivity implements AdapterView.OnItemClickListener, View.OnClickListener, CheckReportObserver, CreateReportObserver, MyEcardInfoObserver {

    @BindView(R2.id.titleBar)
    RelativeLayout titleBar;
    @BindView(R2.id.lv_report)
    ListView lvReport;
    @BindView(R2.id.mMultiStateView)
    MultiStateView mMultiStateView;
    @BindView(R2.id.rl_import_report)
    RelativeLayout rl_import_report;
    @BindView(R2.id.rl_upload_report)
    RelativeLayout rl_upload_report;
    @BindView(R2.id.rl_upload_report_pdf)
    View rl_upload_report_pdf;
    @BindView(R2.id.rl_report_comparison)
    RelativeLayout rl_report_comparison;
    @BindView(R2.id.text_title_center_small)
    TextView text_title_center_small;
    @BindView(R2.id.text_title_center)
    TextView textTitleCenter;
    @BindView(R2.id.text_title_right)
    TextView btnTitleRight;
    @BindView(R2.id.btn_right)
    ImageView btnRight;
    @BindView(R2.id.btn_title_left)
    TextView btnTitleLeft;
    @BindView(R2.id.mPopBg)
    View mPopBg;
    @BindView(R2.id.ll_quick_return)
    LinearLayout ll_quick_return;
    @BindView(R2.id.iv_mine_evaluation)
    ImageView iv_mine_evaluation;
    @BindView(R2.id.ad_layout)
    HomeLayout ad_layout;
    @BindView(R2.id.view_message_hint)
    View view_message_hint;
    /**
     * Type filter last chosen in the grid, kept as a string; the upload receiver parses it with
     * Integer.valueOf and falls back to 0 when parsing fails.
     */
    private String areaCode = "0";
    private HealthReportAdapter reportAdapter;
    /**
     * Rows backing reportAdapter; replaced on each successful load and changed in place by the
     * upload receiver and updateItem.
     */
    private ArrayList<CheckReportEntity.Data.Report> items = new ArrayList<>();

    private Context mContext;
    private PopupWindow pw;
    private CheckReportPopAdapter hmoPopAdapter;

    /**
     * Filter entries for the grid, rebuilt on each successful load; empty when the response has no
     * types, which keeps the title and arrow taps from opening the grid.
     */
    private List<AreaItem> addressL = new ArrayList<>();

    /**
     * Index into addressL of the selected filter; showGridViewPopWindow reads addressL at this
     * index, so it has to stay below addressL.size().
     */
    private int currentPostion = 0;
    private String hmoId = "";
    private String hmoNme = "";
    private String phyUrl;
    /**
     * 入口来源，“CYFW”时不显示快速返回
     */
    private String openFrom = "";

    /**
     * Report type sent with list requests; taken from the intent or from the area code picked in
     * the grid. Value 8 also makes initView show the passed name as the title.
     */
    private int type;
    /**
     * Defaults to 1; nested child lists are launched with 2, and then the upload receiver repeats
     * the child-list request instead of the area-filtered one.
     */
    private int type_flag = 1;
    private int child_type;
    private String rpt_id = "0";
    private String name;

    /**
     * Related-user entries for the family pop-up; built only when a response carries relates, so
     * it is null until then.
     */
    private List<PlanTypeItem> typeItems;

    private UploadReceiver uploadReceiver;

    /**
     * Set by ARouter's inject before super.onCreate; when non-null it supplies hmoNme, hmoId,
     * phyUrl and openFrom in place of the intent extras.
     */
    public RTCModuleConfig.HealthReportParameter mParameter;

    /**
     * Id of the report being uploaded as last seen in a broadcast, 0 when none;
     * onGetCheckReportSucc uses it with uploadMessage to mark that row again after a reload.
     */
    private int reportid;
    /**
     * Report count from the last successful response; the comparison button needs at least 2.
     */
    private int medNumber;
    private String uploadMessage;

    /**
     * Receives upload progress on the local broadcast action registered in onCreate and writes it
     * into items. A broadcast that arrives while the list is empty is ignored entirely, including
     * its photo count.
     */
    class UploadReceiver extends BroadcastReceiver {

        //重写onReceive方法
        @Override
        public void onReceive(Context context, Intent intent) {
            if (items.size() > 0) {
                String message = intent.getStringExtra("message");
                int status = intent.getIntExtra("status", 0);
                int reportid = intent.getIntExtra("reportid", 0);
                int photos = intent.getIntExtra("photos", 0);
                // The photo count reaches the adapter before any status check, so it is updated
                // even when no row matches the id.
                reportAdapter.setProgressLength(photos);
                CLog.e("BaseFragmentActivity", "onReceive: " + message + "      " + status + "        " + reportid);
                // Status 3 records the id and message even without a matching row, so a later
                // reload can still mark it; status 4 clears the id only when it equals the
                // recorded one.
                if (status == 3) {
                    HealthReportActivity.this.reportid = reportid;
                    uploadMessage = message;
                } else if (status == 4 && reportid == HealthReportActivity.this.reportid) {
                    HealthReportActivity.this.reportid = 0;
                }
                // Row ids are strings, so the int from the broadcast is compared through
                // String.valueOf.
                for (int i = 0; i < items.size(); i++) {
                    if (String.valueOf(reportid).equals(items.get(i).id)) {
                        if (status == 3) {
                            items.get(i).message = message;
                            items.get(i).uploading = true;
                            items.get(i).progress = 50;
                            HealthReportActivity.this.reportid = reportid;
                            uploadMessage = message;
                        } else if (status == 2) {
                            items.get(i).message = message;
                            items.get(i).uploading = true;
                            items.get(i).progress = 50;
                            HealthReportActivity.this.reportid = reportid;
                            uploadMessage = message;
                        } else if (status == 4) {
                            // The row stays flagged until the reload below replaces items; since
                            // reportid was just reset to 0, onGetCheckReportSucc will not mark it
                            // again.
                            items.get(i).uploading = true;
                            HealthReportActivity.this.reportid = 0;
                            // 会有延迟，开始接口异步请求
                            try {
                                // The repeated request mirrors the screen's mode: a child list
                                // (type_flag 2) resends its child request, any other list uses the
                                // current area code.
                                if (type_flag == 2) {
                                    CheckReportLogic.getInstance().getCheckReportEntity(type, child_type, type_flag, rpt_id, hmoId);
                                } else {
                                    CheckReportLogic.getInstance().getCheckReportEntity(Integer.valueOf(areaCode), 0, 1, "0", hmoId);
                                }
                            } catch (NumberFormatException e) {
                                // A non-numeric areaCode falls back to the unfiltered request with
                                // type 0.
                                CheckReportLogic.getInstance().getCheckReportEntity(0, 0, 1, "0", hmoId);
                            }
                            message = "";
                        }
                        reportAdapter.refresh(items);
                    }
                }
            }
        }
    }

    private IntentFilter filter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs first so mParameter is set before the branch below reads it.
        ARouter.getInstance().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_report);
        // Binding has to precede showLoading and initView, which both use bound views.
        ButterKnife.bind(this);

        // Observers are added before any request so the first response from onResume reaches this
        // activity; onDestroy removes them.
        CheckReportLogic.getInstance().addObserver(this);
        CreateReportLogic.getInstance().addObserver(this);

        showLoading();
        mContext = this;

        uploadReceiver = new UploadReceiver();
        filter = new IntentFilter("com.vellator.lovehealth.examinationReport.RECEVER");
        LocalBroadcastManager.getInstance(this).registerReceiver(uploadReceiver, filter);

        // With a router parameter only the four institution fields are taken; type, child_type,
        // type_flag, rpt_id and name keep their defaults (0, 0, 1, "0", null).
        if(mParameter != null){
            this.hmoNme = mParameter.hmoNme;
            this.hmoId = mParameter.hmoId;
            this.phyUrl = mParameter.phyUrl;
            this.openFrom = mParameter.openFrom;
        }else {
            Intent intent = getIntent();

            if (intent != null) {
                this.hmoNme = intent.getStringExtra("hmoNme");
                this.hmoId = intent.getStringExtra("hmoId");
                this.phyUrl = intent.getStringExtra("phyUrl");
                this.openFrom = intent.getStringExtra("openFrom");
                // Missing int extras fall back to 0 and 1, but missing string extras become null,
                // so hmoId may be null; the TextUtils.isEmpty checks treat null like empty.
                this.type = intent.getIntExtra("type", 0);
                this.child_type = intent.getIntExtra("child_type", 0);
                this.type_flag = intent.getIntExtra("type_flag", 1);
                this.rpt_id = intent.getStringExtra("rpt_id");
                this.name = intent.getStringExtra("name");
            }
        }
        initView();
    }

    /**
     * 初始化View
     */
    void initView() {
        reportAdapter = new HealthReportAdapter(mContext);
        rl_import_report.setOnClickListener(this);
        rl_upload_report.setOnClickListener(this);
        rl_upload_report_pdf.setOnClickListener(this);
        rl_report_comparison.setOnClickListener(this);
        textTitleCenter.setOnClickListener(this);
        btnTitleRight.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        lvReport.setAdapter(reportAdapter);
        lvReport.setOnItemClickListener(this);
        mMultiStateView.getTextView().setText("您还没有上传检查报告");
        btnTitleLeft.setOnClickListener(this);
        // A non-empty hmoId scopes the list to one institution: the filter arrow is hidden, the
        // right text leads to the unscoped list and the institution name shows under the title.
        if (!TextUtils.isEmpty(hmoId)) {
            btnRight.setVisibility(View.GONE);
            btnTitleRight.setText(R.string.all);
            textTitleCenter.setText(R.string.health_report_title);
            text_title_center_small.setVisibility(View.VISIBLE);
            text_title_center_small.setText(hmoNme);
        } else {
            btnTitleRight.setText(R.string.family_report);
            textTitleCenter.setText(getString(R.string.all));
            btnRight.setVisibility(View.VISIBLE);
            text_title_center_small.setVisibility(View.GONE);
        }

        // Child lists arrive with type 8; the parent report's name replaces the title and the
        // arrow becomes invisible while keeping its space.
        if (this.type == 8) {
            textTitleCenter.setText(name);
            btnRight.setVisibility(View.INVISIBLE);
        }

        ad_layout.setTopBanner(ll_quick_return);//顶部广告
        if (openFrom != null && openFrom.equals("CYFW")) {
            //从该入口进入时不显示快速返回
            ll_quick_return.setVisibility(View.GONE);
        } else {
            ll_quick_return.setVisibility(View.VISIBLE);
        }
        // 隐藏浮标
        if (AppUtil.isTaiKang(this)) {
            ll_quick_return.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched on every resume while logged in, so coming back from upload or
        // detail screens reloads it; when logged out nothing here clears the loading state set in
        // onCreate.
        if (UserCache.getInstance().isLogined()) {
            CheckReportLogic.getInstance().getCheckReportEntity(this.type, this.child_type, type_flag, rpt_id, hmoId);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The hint shown after the upload animation in onCreateReportSuccess is cleared whenever
        // the screen leaves the foreground.
        view_message_hint.setVisibility(View.GONE);
    }


    /**
     * Called with empty strings from the title button to open the unscoped list;
     * FLAG_ACTIVITY_CLEAR_TOP brings an instance already in the task back to the top and closes
     * the activities above it.
     */
    private static void action2HealthReport(Context context, String hmoId, String hmoNme, String phyUrl) {
        Intent intent = new Intent(context, HealthReportActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("hmoId", hmoId);
        intent.putExtra("hmoNme", hmoNme);
        intent.putExtra("phyUrl", phyUrl);
        context.startActivity(intent);
    }

    /**
     * Starts a nested instance for a report's child rows; onItemClick passes type 8, type_flag 2
     * and the report id as rptId. No launch flags are set, so each call stacks a new instance.
     */
    private void action2ChildHealthReport(Context context, String hmoId, String hmoNme, String phyUrl, int type, int childType, int typeFlag, String rptId, String name) {
        Intent intent = new Intent(context, HealthReportActivity.class);
        intent.putExtra("hmoId", hmoId);
        intent.putExtra("hmoNme", hmoNme);
        intent.putExtra("phyUrl", phyUrl);
        intent.putExtra("type", type);
        intent.putExtra("child_type", childType);//child_type
        intent.putExtra("type_flag", typeFlag);//type_flag
        intent.putExtra("rpt_id", rptId);//rpt_id
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made in onCreate; the e-card observer is removed by its own
        // callbacks instead.
        super.onDestroy();
        CheckReportLogic.getInstance().removeObserver(this);
        CreateReportLogic.getInstance().removeObserver(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver);
    }

    /*
     * 更新当前的items，添加年份标题
     */
    void updateItem() {
        // Walks items in order and sets year only on the first row of each run of equal group
        // values; rows with an empty group share one header on the first such row. Example: groups
        // 2020, 2020, 2019, empty, empty set year on rows 0, 2 and 3 only.
        String year = "";
        boolean year_unknow = false;
        for (CheckReportEntity.Data.Report item : items) {
            if (TextUtils.isEmpty(item.group)) {
                if (!year_unknow) {
                    year = getString(R.string.year_unknow);
                    item.year = year;
                    year_unknow = true;
                }
            } else {
                if (TextUtils.isEmpty(year)) {
                    item.year = item.group;
                }
                if (!year.equals(item.group)) {
                    year = item.group;
                    item.year = year;
                }
            }
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体检报告页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /*
     * 每一项点击事件，弹出相应的报告
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        //如果正在上传则不可以点击
        final CheckReportEntity.Data.Report report = items.get(i);
        // Rows still uploading ignore taps; the flag is set by the upload receiver and by
        // onGetCheckReportSucc.
        if (report.uploading) {
            return;
        }

        //需开通浦发电子银行账户的机构报告
        if (report.hmoFlag == 1) {
            // For hmoFlag 1 the cached e-card status decides: 2 shows a pending notice and
            // refreshes the status, 3 and 5 offer to open an account, any other value falls
            // through to the normal opening below.
            if (UserCache.getInstance().getMyECardStatus() == 2) {
                showToast("只有成功开通了浦发电子银行账户才可查看该机构的报告（您已提交申请，正在审核中...）");
                // Registered just for this request; both e-card callbacks remove it again. The
                // refreshed status only affects later taps, since this one returns right away.
                PufaMyEcardInfoLogic.getInstance().addObserver(this);
                PufaMyEcardInfoLogic.getInstance().getMyEcardInfo("Pufa", "");
                return;
            } else if (UserCache.getInstance().getMyECardStatus() == 5 || UserCache.getInstance().getMyECardStatus() == 3) {
                // Only onDialogCancelListener goes on to the supported bank list; onDialogListener
                // just closes the dialog.
                HaloToast.showNewDialog(mContext, mContext.getResources().getString(R.string.pufa_account_dialogue_title),
                        mContext.getResources().getString(R.string.pufa_account_dialogue_msg),
                        mContext.getResources().getString(R.string.str_cancel),
                        mContext.getResources().getString(R.string.pufa_account_dialogue_open),

                        new DialogOKInterface() {
                            @Override
                            public void onDialogListener(AlertDialog dialog) {
                                dialog.dismiss();
                            }

                            @Override
                            public void onDialogCancelListener(AlertDialog dialog) {
                                dialog.dismiss();
                                OpenECardSupportedBankListActivity.action2OpenECardSupportedBankListActivity(mContext);
                            }
                        });
                return;
            }
        }


        CLog.e("type==", "" + report.type);
        CLog.e("format==", "" + report.format);
        CLog.e("child_type==", "" + report.child_type);
        Intent intent = new Intent();
        // Branches are tested in order, so type and child_type checks win over format: a type 8,
        // child_type 3 report opens the web page even with format 2. Only this first branch passes
        // name, exec_date and the download flag.
        if (report.type == 1 && report.format == 1) {
            boolean isShowDownLoad = AppUtil.isBeiDa(mContext);
            // With the AppUtil download option on, a report whose read_flag is not 3 and whose
            // state is 0 is held back with a toast; with the option off it always opens.
            if (report.read_flag != 3 && report.state == 0 && isShowDownLoad) {
                Toast.makeText(this, "报告未生成完毕,请等待生成后查看", Toast.LENGTH_LONG).show();
                return;
            } else {
                RTCModuleConfig.ReportWebParameter parameter1 = new RTCModuleConfig.ReportWebParameter();
                parameter1.url = report.url;
                parameter1.reportId = report.id;
                parameter1.type = report.type;
                parameter1.isShowPersonalCustom = true;
                parameter1.childType = report.child_type;
                parameter1.showBottomByH5 = true;
                parameter1.name = report.name;
                parameter1.exec_date = report.exec_date;
                parameter1.rptUrl = report.rptUrl;
                parameter1.isDownload = isShowDownLoad;
                RTCModuleTool.launchNormal(HealthReportActivity.this, "/application/report_web", parameter1);
            }
        }
        else if (report.type == 2 && report.child_type == 1) {
            // Same web route as above, but with showBottomByH5 false and without name, date,
            // rptUrl or download flag.
            RTCModuleConfig.ReportWebParameter parameter1 = new RTCModuleConfig.ReportWebParameter();
            parameter1.url = report.url;
            parameter1.reportId = report.id;
            parameter1.type = report.type;
            parameter1.isShowPersonalCustom = true;
            parameter1.childType = report.child_type;
            parameter1.showBottomByH5 = false;
            RTCModuleTool.launchNormal(HealthReportActivity.this, "/application/report_web", parameter1);
        }
        // 有子报告时打开子报告列表
        else if (report.type == 8 && (report.child_type == 2 || report.child_type == 7)) {
            // With child_flag 1 a nested instance is started with type 8, type_flag 2 and this
            // report's id as rpt_id; otherwise the report opens as a web page without the personal
            // custom option.
            if (report.child_flag == 1) {
                action2ChildHealthReport(HealthReportActivity.this, hmoId, hmoNme, phyUrl, 8, report.child_type, 2, report.id, report.name);
            } else {
                RTCModuleConfig.ReportWebParameter parameter1 = new RTCModuleConfig.ReportWebParameter();
                parameter1.url = report.url;
                parameter1.reportId = report.id;
                parameter1.type = report.type;
                parameter1.isShowPersonalCustom = false;
                parameter1.childType = report.child_type;
                parameter1.showBottomByH5 = false;
                RTCModuleTool.launchNormal(HealthReportActivity.this, "/application/report_web", parameter1);
            }
        }
        else if (report.type == 8 && report.child_type == 3) {
            // child_type 3 and 4 build the same parameters, including rptUrl.
            RTCModuleConfig.ReportWebParameter parameter1 = new RTCModuleConfig.ReportWebParameter();
            parameter1.url = report.url;
            parameter1.reportId = report.id;
            parameter1.type = report.type;
            parameter1.isShowPersonalCustom = true;
            parameter1.childType = report.child_type;
            parameter1.showBottomByH5 = false;
            parameter1.rptUrl = report.rptUrl;
            RTCModuleTool.launchNormal(HealthReportActivity.this, "/application/report_web", parameter1);

        }
        else if (report.type == 8 && report.child_type == 4) {
            RTCModuleConfig.ReportWebParameter parameter1 = new RTCModuleConfig.ReportWebParameter();
            parameter1.url = report.url;
            parameter1.reportId = report.id;
            parameter1.type = report.type;
            parameter1.isShowPersonalCustom = true;
            parameter1.childType = report.child_type;
            parameter1.showBottomByH5 = false;
            parameter1.rptUrl = report.rptUrl;
            RTCModuleTool.launchNormal(HealthReportActivity.this, "/application/report_web", parameter1);

        }
        //图片报告
        else if (report.format == 2) {
            // Picture and document screens receive only the report id, under the extra key
            // reportid.
            intent.setClass(HealthReportActivity.this, PictureReportDetailActivity.class);
            intent.putExtra("reportid", report.id);
            startActivity(intent);
        }
        //文档报告
        else if (report.format == 3) {
            intent.setClass(HealthReportActivity.this, DocumentReportDetailActivity.class);
            intent.putExtra("reportid", report.id);
            startActivity(intent);
        }//pdf报告
        else if (report.type == 7 && report.child_type == 5) {
            // Reached only when the format is neither 2 nor 3.
            PdfActivity.action2PdfActivity(this, report.name, report.id, report.type, report.child_type);
        } else {
            //其余类型报告
            if (!TextUtils.isEmpty(report.url)) {
                RTCModuleConfig.ReportWebParameter parameter1 = new RTCModuleConfig.ReportWebParameter();
                parameter1.url = report.url;
                parameter1.reportId = report.id;
                parameter1.type = report.type;
                parameter1.isShowPersonalCustom = false;//其他报告页不显示自定义分享
                parameter1.childType = report.child_type;
                parameter1.showBottomByH5 = false;
                parameter1.rptUrl = report.rptUrl;
                RTCModuleTool.launchNormal(HealthReportActivity.this, "/application/report_web", parameter1);
            } else {
                Toast.makeText(HealthReportActivity.this, getString(R.string.get_report_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.text_title_right) {//右侧下拉
            // 有机构时跳转全部报告，否则弹出家人报告列表
            if (!TextUtils.isEmpty(hmoId)) {
                action2HealthReport(mContext, "", "", "");
            } else {
                OnPopupClickListener planTypeClickListener = new OnPopupClickListener() {
                    @Override
                    public void onClick(View itemView, PopupWindow popupWindow) {
                        popupWindow.dismiss();
                        // Each item view's tag holds its index in typeItems, which picks the URL
                        // passed as the route argument.
                        int position = (int) itemView.getTag();
                        RTCModuleTool.launchNormal(mContext, "/application/vellator_mall", typeItems.get(position).getUrl());

                    }
                };

                PopupWindow popup = new PopupWindowUtil<>(this, planTypeClickListener, 1).showActionWindow(titleBar, this.typeItems, 1);
                // mPopBg dims from the very top (topMargin 0) while the pop-up shows, and the
                // status bar colour is changed with it; onDismiss restores both. The grid pop-up
                // instead starts the dim 48dp lower.
                mPopBg.setVisibility(View.VISIBLE);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.topMargin = 0;
                mPopBg.setLayoutParams(params);
                if (Build.VERSION.SDK_INT > 19) {
                    StatusBarCompat.setStatusBarColor(this, 0x66000000, true);
                }
                popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        mPopBg.setVisibility(View.INVISIBLE);
                        StatusBarCompat.setStatusBarColor(HealthReportActivity.this, 0xFFF6F6F7, true);
                    }
                });
            }

        } else if (id == R.id.rl_upload_report) {//上传图片
            NewPictureReportActivity.action2NewReport(this, false);
        } else if (id == R.id.rl_upload_report_pdf) {//上传PDF

            startActivity(new Intent(mContext, DocumentReportEditActivity.class));
        } else if (id == R.id.rl_import_report) {//导入外部报告
            // Scoped lists import through the institution's phyUrl; otherwise the import URL comes
            // from ParameterUtil.
            if (!TextUtils.isEmpty(hmoId)) {
                RTCModuleConfig.ReportImportWebParameter parameter1 = new RTCModuleConfig.ReportImportWebParameter();
                parameter1.url = this.phyUrl;
                parameter1.enableBottomBtnByH5 = false;
                RTCModuleTool.launchNormal(this, "/application/report_import", parameter1);
            } else {
                String reportImportUrl= ParameterUtil.getImportReprotUrl() ;
                RTCModuleConfig.ReportImportWebParameter parameter1 = new RTCModuleConfig.ReportImportWebParameter();
                parameter1.url = reportImportUrl;
                parameter1.enableBottomBtnByH5 = false;
                RTCModuleTool.launchNormal(this, "/application/report_import", parameter1);
            }

        } else if (id == R.id.rl_report_comparison) {//报告对比
            // medNumber is 0 until the first successful load, so the comparison is refused before
            // then.
            if(this.medNumber<2){
                showToast(getString(R.string.report_num_incomplete));
                return;
            }
            String shareReportUrl= ParameterUtil.getPhyCompareUrl();
            RTCModuleConfig.ReportImportWebParameter parameter1 = new RTCModuleConfig.ReportImportWebParameter();
            parameter1.url = addHmoId(shareReportUrl, this.hmoId);
            parameter1.enableBottomBtnByH5 = true;
            RTCModuleTool.launchNormal(this, "/application/report_import", parameter1);
        } else if (id == R.id.text_title_center) {//标题
            // Scoped lists have no filter grid, so a title tap does nothing there; the arrow has
            // no such check but is hidden in scoped mode.
            if (!TextUtils.isEmpty(hmoId)) return;
            if (addressL != null && addressL.size() > 0) {
                showGridViewPopWindow(this, titleBar);
            }
        } else if (id == R.id.btn_title_right || id == R.id.btn_right) {
            if (addressL != null && addressL.size() > 0) {
                showGridViewPopWindow(this, titleBar);
            }
        }
    }

    /**
     * Builds a fresh pop-up with a grid of addressL each time it opens, highlighting
     * currentPostion; callers open it only when addressL is non-empty. Choosing a different entry
     * stores it as type, reloads through refresh and retitles the screen; any tap closes the
     * pop-up through dismiss.
     */
    private void showGridViewPopWindow(Context c, View parent) {
        centerImgUp(true);
        LayoutInflater layoutInflater
                = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.check_report_pop_layout, null);
        GridView gridView = (GridView) view.findViewById(R.id.gridView);
        TextView tvCurrentCity = (TextView) view.findViewById(R.id.tv_current_city);
        hmoPopAdapter = new CheckReportPopAdapter(this, addressL, currentPostion);

        tvCurrentCity.setText(addressL.get(currentPostion).getAreaName());
        gridView.setAdapter(hmoPopAdapter);
        pw = new HmoPopUpWindow(c, view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        // A background drawable is set together with outside touch, so a tap outside the pop-up
        // closes it.
        pw.setBackgroundDrawable(new ColorDrawable(0));
        pw.showAsDropDown(parent);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                /**
                 * 更换箭头
                 */
                centerImgUp(false);
            }
        });
        mPopBg.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Offsetting the dim layer by 48dp, converted to pixels by DensityUtil, leaves the title
        // bar undimmed.
        params.topMargin = DensityUtil.dip2px(HealthReportActivity.this, 48.0F);
        mPopBg.setLayoutParams(params);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (currentPostion != position) {
                    currentPostion = position;
                    hmoPopAdapter.setSeclection(currentPostion);
                    // The area code is parsed into type here so later onResume requests keep the
                    // filter, and parsed again in refresh for the immediate request.
                    type = Integer.valueOf(addressL.get(HealthReportActivity.this.currentPostion).getAreaCode());
                    refresh(addressL.get(HealthReportActivity.this.currentPostion).getAreaCode());
                    textTitleCenter.setText(addressL.get(HealthReportActivity.this.currentPostion).getAreaName());
                }
                dismiss();
            }
        });
    }

    //设置箭头图片
    private void centerImgUp(boolean up) {
        if (up) {
            btnRight.setImageResource(R.drawable.company_arrow_up);
        } else {
            btnRight.setImageResource(R.drawable.company_arrow_down);
        }
    }

    /*
     * 刷新当前列表的入口，@areaCode:筛选的关键字
     * */
    private void refresh(String areaCode) {
        // Stores the code so the upload receiver can repeat the same request, which always uses
        // child_type 0, type_flag 1 and rpt_id "0". A non-numeric code skips the request and
        // leaves the loading state shown.
        showLoading();
        this.areaCode = areaCode;
        try {
            CheckReportLogic.getInstance().getCheckReportEntity(Integer.valueOf(areaCode),
                    0, 1, "0", hmoId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void dismiss() {
        // Hides the dim layer and closes the grid pop-up; pw must already have been set by
        // showGridViewPopWindow.
        mPopBg.setVisibility(View.INVISIBLE);
        pw.dismiss();
    }

    /*
     * 当获取检测报告列表失败时，处理方法
     * */
    @Override
    public void onGetCheckReportFail(int code, String msg) {
        // The adapter is cleared but items keeps its rows. Codes 17 and 95 show the empty state,
        // any other code the error state, and both reset the ad layout.
        reportAdapter.refresh(new ArrayList<CheckReportEntity.Data.Report>());
        if (code == 17 || code == 95) {
            showEmpty();
            ad_layout.resetHomeLayout();
        } else {
            showError();
            ad_layout.resetHomeLayout();
        }

    }

    /*
     * 当获取检测报告列表成功时，处理方法
     * */
    @Override
    public void onGetCheckReportSucc(CheckReportEntity entity) {
        showActivity();
        // Items is replaced wholesale by the response rows, so flags set by the upload receiver
        // are lost unless restored below.
        items.clear();
        this.items.addAll(entity.data.rpts);
        //顶部下拉显示数据
        addressL.clear();
        // The "all" entry with code "0" is added only when types are returned; types A (3) and B
        // (5) give the entries all "0", A "3", B "5".
        if (entity.data.types != null && entity.data.types.size() > 0) {
            AreaItem item = new AreaItem();
            item.setAreaCode("0");
            item.setAreaName(getString(R.string.all));
            addressL.add(item);
            for (int i = 0; i < entity.data.types.size(); i++) {
                item = new AreaItem();
                item.setAreaCode("" + entity.data.types.get(i).type);
                item.setAreaName(entity.data.types.get(i).name);
                addressL.add(item);
            }
        }
        //当前正在上传报告的数据显示
        if (reportid != 0) {
            for (int j = 0; j < items.size(); j++) {
                if (String.valueOf(reportid).equals(items.get(j).id)) {
                    items.get(j).message = uploadMessage;
                    items.get(j).uploading = true;
                    items.get(j).progress = 10;
                }
            }
            updateItem();
            reportAdapter.refresh(items);
        }

        // updateItem has to run before the adapter refresh so the new rows carry their year
        // headers.
        updateItem();
        reportAdapter.refresh(items);

        // typeItems is rebuilt only when relates is present; otherwise the previous list stays.
        if (entity.data.relates != null) {
            typeItems = new ArrayList<>();
            for (CheckReportEntity.Data.RelationshipUser user : entity.data.relates) {
                PlanTypeItem item = new PlanTypeItem();
                item.setUrl(user.url);
                item.setTypename(user.relate);
                typeItems.add(item);
            }
        }
        //无机构且无家人报告时不显示右侧下拉
        if (!TextUtils.isEmpty(hmoId)) {
            btnTitleRight.setVisibility(View.VISIBLE);
        } else {
            if (typeItems != null && typeItems.size() > 0) {
                btnTitleRight.setVisibility(View.VISIBLE);
            } else {
                btnTitleRight.setVisibility(View.GONE);
            }
        }

        if (AppUtil.isTaiKang(this)) {
            btnTitleRight.setVisibility(View.GONE);
        }
        if (entity != null && entity.data != null) {
            medNumber = entity.data.medNumber;
        }
    }

    /*
     * 创建报告成功时，播放上传动画
     * */
    @Override
    public void onCreateReportSuccess(CreateReportEntity entity) {

        // After one second, and only in scoped mode, an icon flies from iv_mine_evaluation to the
        // right title button, which then shakes while the message hint appears; onPause hides the
        // hint again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(hmoId))
                    new BezierAnimaterUtil(mContext).
                            setFromView(iv_mine_evaluation).
                            setToView(btnTitleRight).
                            setDrawableId(R.drawable.icon_uploaded).
                            playAnimation(new BezierAnimaterUtil.OnAnimOverListener() {
                                @Override
                                public void onAnimOver() {
                                    new BezierAnimaterUtil(mContext).setCartView(btnTitleRight).playCartAnimation();   //购物车摇一摇
                                    view_message_hint.setVisibility(View.VISIBLE);
                                }
                            });
            }
        }, 1000);
    }

    @Override
    public void onCreateReportFail(int code, String msg) {

    }

    /*
    * 浦发，获取到电子银行卡信息， 更新到本地
    *
    * */
    @Override
    public void onGetMyEcardInfoSucc(MyECardInfoEntity entity) {
        // Both e-card callbacks remove the observer added in onItemClick; on success the new
        // status is cached, so the next tap on an hmoFlag 1 report checks it again.
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
        UserCache.getInstance().setMyECardStatus(entity.data.myECardStatus);
    }

    @Override
    public void onGetMyEcardInfoFail(int code, String msg) {
        PufaMyEcardInfoLogic.getInstance().removeObserver(this);
    }

    public void showLoading() {
        // The four state helpers pair a MultiStateView state with the wait dialog: only
        // showLoading opens the dialog, the others close it. showLoading and showActivity set the
        // same state 0.
        mMultiStateView.setViewState(0);
        HaloToast.showNewWaitDialog(this, true, "");
    }

    public void showEmpty() {
        mMultiStateView.setViewState(2);
        HaloToast.dismissWaitDialog();
    }

    public void showError() {
        mMultiStateView.setViewState(1);
        HaloToast.dismissWaitDialog();
    }

    public void showActivity() {
        mMultiStateView.setViewState(0);
        HaloToast.dismissWaitDialog();
    }

    /**
     * Overriding dismiss hides mPopBg on every way the pop-up closes, including outside taps and
     * the back key, not only through the activity's dismiss.
     */
    class HmoPopUpWindow extends PopupWindow {


        private Context myContext;

        public HmoPopUpWindow(Context context, View contentView, int width, int height) {
            super(contentView, width, height);
            myContext = context;
        }

        @Override
        public void dismiss() {
            mPopBg.setVisibility(View.INVISIBLE);
            super.dismiss();
        }
    }

    public boolean isValidDate(String sDate) {
        String datePattern = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        boolean dateflag = false;
        try {
            // With lenient parsing off, a day past the end of its month fails instead of rolling
            // over; parse reads only a leading match, so text after a valid date still passes.
            sdf.setLenient(false);
            sdf.parse(sDate);
            dateflag = true;
        } catch (ParseException e) {
            dateflag = false;
        }
        return dateflag;
    }

}
