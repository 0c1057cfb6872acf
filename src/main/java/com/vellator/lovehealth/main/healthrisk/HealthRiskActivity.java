/*
 * Shows a user's health risk summary in three sections: risk records, professional evaluations and
 * a physical exam report with clickable labels. The screen registers itself with HealthRiskLogic
 * in onCreate, asks for data in every onResume and whenever the no-network panel is tapped, and
 * removes itself in onDestroy. Results arrive through onGetHealthRiskSuccess, which shows or hides
 * each section. Failures arrive through onGetHealthRiskFail, which picks between a no-data and a
 * no-network panel. Item and label taps open trend screens, evaluation pages or the report page.
 */
package com.vellator.lovehealth.main.healthrisk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.EvaluationItem;
import com.sydevex.baseframework.entity.HealthReportData;
import com.sydevex.baseframework.entity.HealthRiskEntity;
import com.sydevex.baseframework.entity.Prompt;
import com.sydevex.baseframework.entity.RecordItem;
import com.sydevex.baseframework.entity.ReportItem;
import com.sydevex.baseframework.entity.ReportLabel;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.NoAutoScrollView;
import com.sydevex.baseframework.view.common.NoSlideListView;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.webview.ReportWebActivity;
import com.vellator.lovehealth.evaluation.EvaluationWebActivity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.bloodPressure.BloodPressTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bloodSugar.BloodSugarTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.bodyWeight.BodyWeightTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.sport.SportTrendAndStaticsActivity;
import com.vellator.lovehealth.healthTool.uricAcid.UricAcidTrendAndStaticsActivity;
import com.vellator.lovehealth.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的健康风险提示
 */

public class HealthRiskActivity extends BaseForegroundAdActivity implements View.OnClickListener, HealthRiskObserver {
    @BindView(R.id.btn_risk_evaluation)
    Button btnRiskEvaluation;
    private NoAutoScrollView svContent;
    private Context context;
    private RiskRecordAdapter recordAdapter;
    private RiskEvaluationAdapter evaluationAdapter;
    private LinearLayout llNoNetWork;
    private LinearLayout llNoData;//无任何数据（无所有：风险记录、专业评测、体检报告）
    private int mState;
    private ArrayList<Prompt> mPrompt;
    private LinearLayout llEvaluation, llRecord, llReport;
    private NoSlideListView lvRecord, lvEvaluation;
    private TextView tvReportDate, tvReportName;
    private FlowLayout label;
    /**
     * Evaluation page opened by the title evaluation button; it comes from the "url" extra and is
     * null when that extra is absent.
     */
    private String evaUrl;
    /**
     * Report opened by tapping the report section; it is rebuilt from the report label on each
     * successful load and stays unset until one arrives.
     */
    private HealthReportData item;
    private TextView btnLeft;  //标题左侧按钮
    private TextView titleCenter;  // 标题

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    /**
     * CLEAR_TOP brings an existing instance in the task to the front and closes the activities
     * above it, rather than stacking a second copy.
     */
    public static void action2HealthRiskActivity(Context context) {
        Intent intent = new Intent(context, HealthRiskActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_risk);
        // Binding must follow setContentView so that the button exists. It must also precede
        // initView, which sets a listener on btnRiskEvaluation.
        ButterKnife.bind(this);
        context = this;
        // Registered before any request is started so the first result from onResume is not
        // missed; it is removed again in onDestroy.
        HealthRiskLogic.getInstance().addObserver(this);
        Intent intent = getIntent();
        if (intent != null) {
            evaUrl = intent.getStringExtra("url");
            // The cast relies on the caller having put an ArrayList of Prompt under this key; a
            // missing extra leaves mPrompt null.
            mPrompt = (ArrayList<Prompt>) intent.getSerializableExtra("riskPrompt");
            mState = intent.getIntExtra("state", 0);
        }
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both status panels are hidden before each request so a result from a previous attempt
        // does not stay on screen while loading.
        llNoData.setVisibility(View.GONE);
        llNoNetWork.setVisibility(View.GONE);
        HealthRiskLogic.getInstance().getHealthRisk();
        HaloToast.showNewWaitDialog(this, true, "");
    }

    void initView() {
        llNoData = (LinearLayout) findViewById(R.id.ll_risk_no_risk);
        llNoNetWork = (LinearLayout) findViewById(R.id.ll_risk_no_network);
        svContent = (NoAutoScrollView) findViewById(R.id.sv_risk_content);
        llNoNetWork.setOnClickListener(this);
        btnLeft = (TextView) findViewById(R.id.btn_title_left);
        btnLeft.setOnClickListener(this);
        titleCenter = (TextView) findViewById(R.id.text_title_center);
        titleCenter.setText(getString(R.string.health_risk_title));
        llEvaluation = (LinearLayout) findViewById(R.id.ll_risk_evaluation);
        llRecord = (LinearLayout) findViewById(R.id.ll_risk_record);
        llReport = (LinearLayout) findViewById(R.id.ll_risk_report);
        llReport.setOnClickListener(this);
        lvRecord = (NoSlideListView) findViewById(R.id.lv_risk_record);
        lvEvaluation = (NoSlideListView) findViewById(R.id.lv_risk_evaluation);
        tvReportDate = (TextView) findViewById(R.id.tv_risk_report_date);
        tvReportName = (TextView) findViewById(R.id.tv_risk_report_name);
        evaluationAdapter = new RiskEvaluationAdapter(context);
        recordAdapter = new RiskRecordAdapter(context);
        lvRecord.setAdapter(recordAdapter);
        lvEvaluation.setAdapter(evaluationAdapter);
        label = (FlowLayout) findViewById(R.id.risk_label);
        // Each evaluation row opens its own URL in the web screen with the last flag false, while
        // the title button passes true.
        lvEvaluation.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EvaluationItem item = (EvaluationItem) evaluationAdapter.getItem(position);
                EvaluationWebActivity.actionToEvaluationWeb(context, item.getUrl(), getString(R.string.title_eva), false);
            }

        });
        lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RecordItem item = (RecordItem) recordAdapter.getItem(position);
                // Routes by the record's type string, so getType() must be non-null; any type not
                // matched here opens the sport trend screen.
                if (item.getType().equals("g000001")) {
                    BloodPressTrendAndStaticsActivity.actionToBloodPressTrendAndStaticsActivity(context);
                } else if (item.getType().equals("g000002")) {
                    BloodSugarTrendAndStaticsActivity.actionToBloodSugarTrendAndStaticsActivity(context);
                } else if (item.getType().equals("000001010200")) {
                    // The weight screen needs a starting item, which is taken from
                    // TrendAndStaticLogic's getLastByHWorBC.
                    DownItem downitem = TrendAndStaticLogic.getInstance().getLastByHWorBC();
                    BodyWeightTrendAndStaticsActivity.actionToBodyWeightTrendAndStaticsActivity(context, downitem, false);
                } else if (item.getType().equals("000061612300")) {
                    UricAcidTrendAndStaticsActivity.actionToUricAcidTrendAndStaticsActivity(context);
                } else {
                    SportTrendAndStaticsActivity.actionToSportTrendAndStaticsActivity(context);
                }
            }

        });
        btnRiskEvaluation.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HealthRiskLogic.getInstance().removeObserver(this);
    }

    @Override
    public void onGetHealthRiskFail(int retCode, String message) {
        HaloToast.dismissWaitDialog();
        if (!TextUtils.isEmpty(message))
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        // Code 17 shows the no-data panel; any other code shows the no-network panel, and tapping
        // that panel starts a new request.
        if (retCode == 17) {
            llNoData.setVisibility(View.VISIBLE);
        } else {
            llNoNetWork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGetHealthRiskSuccess(HealthRiskEntity entity) {
        HaloToast.dismissWaitDialog();
        // Content is shown when at least one of the three parts is non-null, even if the lists are
        // empty. For example, an empty bodyData list with null evaluation and report shows the
        // scroll view with all three sections hidden and no no-data panel.
        if (entity.getData() != null
                && (entity.getData().getBodyData() != null || entity.getData().getEvaluation() != null || entity.getData().getReportLabel() != null)) {
            svContent.setVisibility(View.VISIBLE);

            // The record and evaluation sections need a non-empty list, while the report section
            // below needs only a non-null label.
            if (entity.getData().getBodyData() != null && entity.getData().getBodyData().size() > 0) {
                llRecord.setVisibility(View.VISIBLE);
                updateRecord(entity.getData().getBodyData());
            } else {
                llRecord.setVisibility(View.GONE);
            }

            if (entity.getData().getEvaluation() != null && entity.getData().getEvaluation().size() > 0) {
                llEvaluation.setVisibility(View.VISIBLE);
                updateEvaluation(entity.getData().getEvaluation());
            } else {
                llEvaluation.setVisibility(View.GONE);
            }

            if (entity.getData().getReportLabel() != null) {
                llReport.setVisibility(View.VISIBLE);
                updateReport(entity.getData().getReportLabel());
                // Copies the label's id, name, time and URL into the item that the report
                // section's click handler opens.
                item = new HealthReportData();
                item.setId(entity.getData().getReportLabel().getRptId() + "");
                item.setName(entity.getData().getReportLabel().getRptName());
                item.setMcexecdt(entity.getData().getReportLabel().getTime());
                item.setLabDetailUrl(entity.getData().getReportLabel().getUrl());
            } else {
                llReport.setVisibility(View.GONE);
            }

        } else {
            llNoData.setVisibility(View.VISIBLE);
        }
    }


    void updateRecord(List<RecordItem> data) {
        // The list must be an ArrayList at runtime, since it is cast before being handed to the
        // adapter; updateEvaluation has the same requirement.
        recordAdapter.refresh((ArrayList<RecordItem>) data);
    }

    void updateReport(final ReportItem item) {
        tvReportDate.setText(item.getTime());
        tvReportName.setText(item.getRptName());

        LayoutInflater inflater = LayoutInflater.from(this);
        // Old label buttons are removed first because this runs on every successful load, and
        // duplicates would otherwise pile up after each resume.
        label.removeAllViews();
        for (int i = 0; i < item.getLabelNames().size(); i++) {
            // Inflated without attaching so the layout params come from the FlowLayout, then added
            // explicitly once.
            Button button = (Button) inflater.inflate(R.layout.label_risk, label, false);
            button.setText(item.getLabelNames().get(i).getLabelName());
            label.addView(button);
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Every label opens the same report page for this report, whichever label was
                    // tapped.
                    ReportWebActivity.actionToReportWebActivity(context, item.getUrl(), true, item.getRptId(), 1, 0,true);
                }

            });
        }
    }

    void updateEvaluation(List<EvaluationItem> data) {
        evaluationAdapter.refresh((ArrayList<EvaluationItem>) data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_risk_no_network:
                llNoNetWork.setVisibility(View.GONE);
                // Retry shows the wait dialog again; the panel is hidden first so the result
                // callback can show the right panel afresh.
                HaloToast.showNewWaitDialog(this, true, "");
                HealthRiskLogic.getInstance().getHealthRisk();
                break;
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_risk_evaluation:
                EvaluationWebActivity.actionToEvaluationWeb(context, evaUrl, getString(R.string.title_eva), true);
                break;
            case R.id.ll_risk_report:
                // Opens the report page with the details URL and id stored from the last
                // successful load.
                ReportWebActivity.actionToReportWebActivity(this, item.getLabDetailUrl(), true, item.getId(), 1, 0,true);
                break;
            default:
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        // Fixed page name handed to the base activity through this override.
        return "我的健康风险提示";
    }
}
