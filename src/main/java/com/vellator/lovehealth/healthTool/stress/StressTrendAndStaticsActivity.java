/*
 * Shows the stress detail screen. It reads a SignEntity and a time string from the launching
 * Intent, and falls back to StressLogic's latest record when either is missing. onCreate and
 * onNewIntent both end in refreshData. refreshData trims the time and indexes the entity's items
 * by id. It then either builds a StressTrendFragment in the chart container through continuousHr,
 * or shows an empty view. Title-bar and ask-button clicks all route through onClick.
 */
package com.vellator.lovehealth.healthTool.stress;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.PromptViewUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * <p> 压力 趋势和统计 Activity </p>
 */
public class StressTrendAndStaticsActivity extends BaseForegroundAdActivity implements View.OnClickListener {
    /**
     * Extra keys shared by toDetail and the Intent readers in onCreate and onNewIntent; changing
     * one side alone makes the reader get null or the default value.
     */
    private static final String PARAM1 = "entity";
    private static final String PARAM2 = "time";
    private static final String PARAM3 = "showHistoryBtn";
    /**
     * Items of the shown entity, keyed by item id and rebuilt on every refresh; a later item with
     * the same id replaces the earlier one.
     */
    private final TreeMap<String, SignItemEntity> map = new TreeMap<>();
    private ViewGroup content;
    private String time;
    private boolean showHistoryBtn;
    /**
     * 展示的实体
     */
    private SignEntity entity;

    @Override
    public String getBaiduCountPageName() {
        return getString(R.string.sign_detail_stress);
    }

    /**
     * 跳转到详情
     *
     * @param context       嗯，context
     * @param entity        展示的信息实体
     * @param showHistoryBtn 是否显示 历史记录按钮
     */
    public static void toDetail(Context context, SignEntity entity, String time, boolean showHistoryBtn) {

        Intent intent = new Intent(context, StressTrendAndStaticsActivity.class);
        intent.putExtra(PARAM1, entity);
        intent.putExtra(PARAM2, time);
        intent.putExtra(PARAM3, showHistoryBtn);

        context.startActivity(intent);
    }

    /**
     * Starts the screen with no extras, so entity and time stay null and refreshData takes both
     * from the latest stored record; the history button shows because its extra defaults to true.
     */
    public static void toDetail(Context context) {
        Intent intent = new Intent(context, StressTrendAndStaticsActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            entity = (SignEntity) intent.getSerializableExtra(PARAM1);
            time = intent.getStringExtra(PARAM2);
            // A missing extra reads as true, so the history button is visible unless the caller
            // passes false.
            showHistoryBtn = intent.getBooleanExtra(PARAM3, true);
        }
        setContentView(R.layout.activity_stress_detail);

        initView();
    }

    private void initView() {
        TextView leftTitleBtn = (TextView) findViewById(R.id.btn_title_left);
        TextView titleView = (TextView) findViewById(R.id.text_title_center);
        TextView rightTitleBtn = (TextView) findViewById(R.id.btn_title_right);
        Button askBtn = (Button) findViewById(R.id.ask_btn);
        content = (ViewGroup) findViewById(R.id.view_content);

        askBtn.setOnClickListener(this);
        leftTitleBtn.setOnClickListener(this);
        titleView.setText(getString(R.string.stress));
        rightTitleBtn.setVisibility(showHistoryBtn ? View.VISIBLE : View.GONE);
        rightTitleBtn.setOnClickListener(this);
        rightTitleBtn.setText(R.string.history_record);

        refreshData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only entity and time are replaced; showHistoryBtn keeps the value read in onCreate. A
        // new Intent without these extras sets them to null, which makes refreshData fall back to
        // the latest record.
        if (intent != null) {
            entity = (SignEntity) intent.getSerializableExtra(PARAM1);
            time = intent.getStringExtra(PARAM2);
        }

        refreshData();
    }

    private void refreshData() {
        map.clear();

        DownItem downItem = StressLogic.getInstance().getLatestRecord();
        if (entity == null) {
            entity = HealthToolUtil.getValueEntity(downItem);
        }
        if (time == null) {
            time = downItem.getTime();
        }

        // Keeps the first 11 characters: a 16-character value is cut to 11, while null or any
        // value of 11 characters or fewer becomes empty.
        time = !TextUtils.isEmpty(time) && time.length() > 11
                ? time.substring(0, 11)
                : "";

        // Items that are null or have no id are skipped; an entity with no items shows the empty
        // view and no chart.
        if (entity != null && entity.items.size() > 0) {
            for (SignItemEntity entity : entity.items) {
                if (entity == null || entity.getItemId() == null) {
                    continue;
                }
                map.put(entity.getItemId(), entity);
            }

            continuousHr();
        } else {
            PromptViewUtil.getInstance().showEmptyView(content, this, getString(R.string.no_data));
        }
    }

    private void continuousHr() {
        // Three cases: no stress data gives an empty list and blank min, max and average; data
        // without a continuous list keeps the statistics but charts nothing; otherwise both go to
        // the fragment.
        StressData data = StressLogic.getInstance().getStressData(entity);

        StressTrendFragment fragment;

        if (data == null) {
            fragment = StressTrendFragment.newInstance(new ArrayList<>(),
                    time,
                    "",
                    "",
                    "");
        } else if (data.continuousList == null) {
            fragment = StressTrendFragment.newInstance(new ArrayList<>(),
                    time,
                    data.stressMin,
                    data.stressMax,
                    data.stressAvg
            );
        } else {
            fragment = StressTrendFragment.newInstance(data.continuousList,
                    time,
                    data.stressMin,
                    data.stressMax,
                    data.stressAvg
            );
        }

        // Replaces whatever chart fragment an earlier refresh put in the container.
        replaceFragment(fragment, R.id.ll_chart);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_title_right) {
            // 进入压力历史记录
            RTCModuleTool.launchNormal(this, "/healthsign/stress_list");
        } else if (id == R.id.ask_btn) {
            askBtnOnClicked();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
