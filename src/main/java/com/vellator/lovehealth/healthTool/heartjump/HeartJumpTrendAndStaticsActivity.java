/*
 * Shows one heart-rate monitoring record as a trend chart, taking the record from the launching
 * intent or, when none is given, from HeartJumpLogic's latest record. onCreate and onNewIntent
 * store the record and its time. refreshData then trims the time, rebuilds the item map and, if
 * the record has items, calls continuousHr. continuousHr turns the record into HrData and places a
 * HeartJumpTrendFragment in the chart container. A missing or empty record shows an empty prompt
 * instead, and the title bar either closes the page or opens the history list, whose button the
 * caller can hide.
 */
package com.vellator.lovehealth.healthTool.heartjump;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.sydevex.baseframework.view.common.PromptViewUtil;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SignEntity;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * @ClassName HeartJumpTrendAndStaticsActivity
 * @Description 心率趋势统计
 */
public class HeartJumpTrendAndStaticsActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    private ViewGroup content;
    /**
     * Rebuilt on every refresh; null items and items with a null ID are skipped, and a repeated ID
     * keeps the later item.
     */
    private TreeMap<String, SignItemEntity> map = new TreeMap<String, SignItemEntity>(); //key为项目ID，value为对应项目数据
    private SignEntity entity; //一整段持续监测数据
    private static final String PARAM1 = "entity";
    private static final String PARAM2 = "time";
    private static final String PARAM3 = "showHistoryBtn";

    private String time;

    private boolean showHistoryBtn;

    /**
     * Starts the page for a given record; passing showHistoryBtn as false hides the title-bar
     * history button.
     */
    public static void action2HRTrendActivity(Context context, SignEntity entity, String time, boolean showHistoryBtn) {
        Intent intent = new Intent(context, HeartJumpTrendAndStaticsActivity.class);
        intent.putExtra(PARAM1, entity);
        intent.putExtra(PARAM2, time);
        intent.putExtra(PARAM3, showHistoryBtn);
        context.startActivity(intent);
    }

    /**
     * Starts the page with no extras, so refreshData falls back to the latest record, and the
     * history button stays visible because the flag is read with a default of true.
     */
    public static void action2HRTrendActivity(Context context) {
        Intent intent = new Intent(context, HeartJumpTrendAndStaticsActivity.class);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            entity = (SignEntity) intent.getSerializableExtra(PARAM1);
            time = intent.getStringExtra(PARAM2);
            showHistoryBtn = intent.getBooleanExtra(PARAM3,true);
        }
        setContentView(R.layout.activity_heartjump);

        initView();
    }

    private void initView() {
        TextView tvTitleLeft = (TextView) findViewById(R.id.btn_title_left);
        TextView tvTitleCenter = (TextView) findViewById(R.id.text_title_center);
        TextView tvTitleRight = (TextView) findViewById(R.id.btn_title_right);
        Button askBtn = (Button) findViewById(R.id.ask_btn);

        content = (ViewGroup) findViewById(R.id.view_content);

        askBtn.setOnClickListener(this);
        tvTitleLeft.setOnClickListener(this);

        tvTitleCenter.setText(getString(R.string.heartjump));

        tvTitleRight.setVisibility(showHistoryBtn ? View.VISIBLE : View.GONE);
        tvTitleRight.setOnClickListener(this);
        tvTitleRight.setText(R.string.histoty_list);

        refreshData();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the record and time are replaced here, and the history-button flag from the first
        // launch is kept. Absent extras read as null, so refreshData falls back to the latest
        // record.
        if (intent != null) {
            entity = (SignEntity) intent.getSerializableExtra(PARAM1);
            time = intent.getStringExtra(PARAM2);
        }
        refreshData();
    }

    private void refreshData() {
        map.clear();

        // Fetched on every refresh, even when a record was passed in, because its time is still
        // needed when no time extra was given.
        DownItem downItem = HeartJumpLogic.getInstance().getLatestRecord();
        if (entity == null) {
            entity = HealthToolUtil.getValueEntity(downItem);
        }
        if (time == null && downItem != null) {
            time = downItem.getTime() ;
        }
        // A 19-character time becomes its first 11 characters. A null or empty time, or one of 11
        // characters or fewer, becomes an empty string.
        time = !TextUtils.isEmpty(time) && time.length() > 11? time.substring(0, 11):"";

        // A null record or one without items shows the empty prompt in the content area and leaves
        // the chart out.
        if (entity == null || entity.items.size() <= 0) {
            PromptViewUtil.getInstance().showEmptyView(content, this, getString(R.string.no_data));
            return;
        } else {
            for (SignItemEntity item : entity.items) {
                if (item != null && item.getItemId() != null) {
                    map.put(item.getItemId(), item);
                }
            }
        }

        continuousHr();
    }

    private void continuousHr() {
        //心跳 连续
        HrData hrData = HeartJumpLogic.getInstance().getHrData(entity);
        HeartJumpTrendFragment heartJumpTrendFragment = null;
        // With no HrData the fragment still gets an empty list and blank min, max and resting
        // values, so it shows its no-data view. A null continuous list is likewise replaced by an
        // empty one.
        if(hrData == null){
            heartJumpTrendFragment = HeartJumpTrendFragment.newInstance(new ArrayList<>(), time,"","","");
        } else {
            if(hrData.continuousList == null){
                heartJumpTrendFragment = HeartJumpTrendFragment.newInstance(new ArrayList<>(), time,hrData.hrMin,hrData.hrMax,hrData.hrResting);
            }else {
                heartJumpTrendFragment = HeartJumpTrendFragment.newInstance(hrData.continuousList, time,hrData.hrMin,hrData.hrMax,hrData.hrResting);
            }

        }
        replaceFragment(heartJumpTrendFragment, R.id.ll_chart);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.btn_title_right) {
            startActivity(new Intent(this, HeartJumpListActivity.class));
        } else if (id == R.id.ask_btn) {
            askBtnOnClicked();
        }
    }

    /**
     * Closes the page directly, the same as the title-bar back button.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected String getBaiduCountPageName() {
        return "心率趋势统计界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

}
