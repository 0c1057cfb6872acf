/*
 * Unlike the other trend screens, this one builds its chart data straight from the database.
 * getTrendData loads the "SPO2" records of the last recentType days, oldest first. It parses each
 * stored JSON list into a float and fills the times field in parallel. setData passes both arrays
 * to drawTrend and builds the single statistics row from the same values. The record and share
 * buttons are hidden, no memo is shown, and onClick handles only back, the day range and the ask
 * button.
 */
package com.vellator.lovehealth.healthTool.bloodoxygen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sydevex.baseframework.entity.DownItem;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * Blood oxygen saturation ("SPO2") trend, measured by devices only: the latest reading in the ring, its
 * chart and statistics over 30, 90 or 365 days.
 */
public class BloodOxygenTrendAndStaticsActivity extends BaseTrendActivity {

    /**
     * Set by getTrendData on each call, with one entry per returned value. It is null when there
     * are no records, so it must be read only after that call.
     */
    private String[] times;

    public static void actionToBloodOxygenTrendAndStaticsActivity(Context context) {
        context.startActivity(new Intent(context, BloodOxygenTrendAndStaticsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This screen offers no second title button, no manual record button and no share button.
        btnRight2.setVisibility(View.GONE);
        record_btn.setVisibility(View.GONE);
        shareBtn.setVisibility(View.GONE);
        staticsListAdapter = new StaticsListAdapter(this, null);
        statisticsList.setAdapter(staticsListAdapter);
        tv_statistics_unit.setText(getString(R.string.last_record_unit, getString(R.string.body_composition_unit_rate)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the latest reading is shown here, with no memo lookup, unlike the other trend
        // screens.
        showLatestRecord(MyRecordLogic.getInstance().getRecentRecordSP02(this));
        setData();
    }

    /** Readings of the last days, oldest first; the value is that of the first stored item. */
    private float[] getTrendData(int days) {
        // The day window is recentType, such as 30.
        List<DownItem> items = DbOperator.getInstance().getAllByTypeAsc(getType(), days);
        // With no records, both values and times are null, and setData passes those nulls on to
        // the statistics and the chart.
        if (items == null || items.isEmpty()) {
            times = null;
            return null;
        }
        float[] values = new float[items.size()];
        times = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            String value = items.get(i).getValue();
            try {
                // The stored value is a JSON array of SpecificValueItem. An empty string gives a
                // null list, which yields 0 below.
                List<SpecificValueItem> list = TextUtils.isEmpty(value) ? null
                        : new Gson().<List<SpecificValueItem>>fromJson(value, new TypeToken<List<SpecificValueItem>>() {
                }.getType());
                // Only the first item's values string is used. For example, a first item with
                // values "97" gives 97f. A parse or JSON failure is caught below and leaves
                // values[i] at the array's default of 0.
                values[i] = list == null || list.isEmpty() ? 0 : Float.parseFloat(list.get(0).getValues());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            // The time is stored even when parsing failed, so times and values stay the same
            // length.
            times[i] = items.get(i).getTime();
        }
        return values;
    }

    private void setData() {
        setDaysFontColor(recentType);
        setCurrentStaticTitle(recentType == 30 ? 0 : recentType == 90 ? 1 : 2);
        float[] values = getTrendData(recentType);
        ArrayList<StaticEntity> statics = new ArrayList<>();
        // getStaticInfoByData receives the same array that is drawn, which may be null.
        statics.add(TrendAndStaticLogic.getInstance().getStaticInfoByData(values));
        staticsListAdapter.refresh(statics);
        // Single chart page, drawn against the normal range 95 to 100.
        drawTrend(viewList.get(0), values, times, getTitles(), getString(R.string.body_composition_unit_rate), new float[]{95f, 100f});
        vpAdapter.refresh(viewList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.rl_30days || id == R.id.rl_90days || id == R.id.rl_365days) {
            recentType = id == R.id.rl_30days ? 30 : id == R.id.rl_90days ? 90 : 365;
            setData();
        } else if (id == R.id.ask_btn) {
            askBtnOnClicked();
        }
    }

    @Override
    public String[] getLabels() {
        return new String[]{"血氧"};
    }

    @Override
    public String getTitles() {
        return "血氧";
    }

    @Override
    public String getRecentTitle() {
        return "血氧";
    }

    @Override
    public String getType() {
        return "SPO2";
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血氧趋势图统计";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
