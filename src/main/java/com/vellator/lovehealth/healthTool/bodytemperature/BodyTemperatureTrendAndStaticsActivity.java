/*
 * Fills BaseTrendActivity's screen for "BT" readings. Each resume shows the latest reading from
 * MyRecordLogic and redraws the chart for the current period. setData reads that period's readings
 * oldest first, builds a single statistics row from them and draws them on the first pager page.
 * getTrendData sets times as a side effect, so it must run before drawTrend reads times. Tapping a
 * period tile sets recentType to 30, 90 or 365 and redraws.
 */
package com.vellator.lovehealth.healthTool.bodytemperature;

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

import java.util.ArrayList;
import java.util.List;

/**
 * Body temperature ("BT") trend, measured by devices only: the latest reading in the ring, its
 * chart and statistics over 30, 90 or 365 days.
 */
public class BodyTemperatureTrendAndStaticsActivity extends BaseTrendActivity {

    /**
     * Times that match the values from the last getTrendData call index by index, or null when
     * there were no readings.
     */
    private String[] times;

    public static void actionToBodyTemperatureTrendAndStaticsActivity(Context context) {
        context.startActivity(new Intent(context, BodyTemperatureTrendAndStaticsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnRight2.setVisibility(View.GONE);
        record_btn.setVisibility(View.GONE);
        shareBtn.setVisibility(View.GONE);
        // The adapter starts without data; setData fills it through refresh.
        staticsListAdapter = new StaticsListAdapter(this, null);
        statisticsList.setAdapter(staticsListAdapter);
        tv_statistics_unit.setText(getString(R.string.last_record_unit, getString(R.string.bt_unit)));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a reading stored while another screen was open shows up on
        // return.
        showLatestRecord(MyRecordLogic.getInstance().getRecentRecordBT(this));
        setData();
    }

    /** Readings of the last days, oldest first; the value is the first "|" field. */
    private float[] getTrendData(int days) {
        List<DownItem> items = DbOperator.getInstance().getAllByTypeAsc(getType(), days);
        if (items == null || items.isEmpty()) {
            times = null;
            // Clearing times here keeps drawTrend from pairing null values with stale times from
            // an earlier period.
            return null;
        }
        float[] values = new float[items.size()];
        times = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            String value = items.get(i).getValue();
            try {
                // Turning "|" into "&" and splitting on "&" keeps only the first field, so
                // "36.8|x" gives 36.8. An empty value gives 0, and a non-numeric first field
                // leaves the default 0 while its time is still kept.
                values[i] = TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value.replace("|", "&").split("&")[0]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            times[i] = items.get(i).getTime();
        }
        return values;
    }

    private void setData() {
        setDaysFontColor(recentType);
        // Maps the period to index 0, 1 or 2; any recentType other than 30 or 90 is treated as
        // 365.
        setCurrentStaticTitle(recentType == 30 ? 0 : recentType == 90 ? 1 : 2);
        float[] values = getTrendData(recentType);
        ArrayList<StaticEntity> statics = new ArrayList<>();
        statics.add(TrendAndStaticLogic.getInstance().getStaticInfoByData(values));
        staticsListAdapter.refresh(statics);
        // Only the first page of viewList is drawn, with 36.0 and 37.2 passed as the chart's two
        // reference values.
        drawTrend(viewList.get(0), values, times, getTitles(), getString(R.string.bt_unit), new float[]{36.0f, 37.2f});
        vpAdapter.refresh(viewList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.rl_30days || id == R.id.rl_90days || id == R.id.rl_365days) {
            // The tapped tile decides the period; all three tiles share the single setData path.
            recentType = id == R.id.rl_30days ? 30 : id == R.id.rl_90days ? 90 : 365;
            setData();
        } else if (id == R.id.ask_btn) {
            askBtnOnClicked();
        }
    }

    @Override
    public String[] getLabels() {
        return new String[]{"体温"};
    }

    @Override
    public String getTitles() {
        return "体温";
    }

    @Override
    public String getRecentTitle() {
        return "体温";
    }

    @Override
    public String getType() {
        return "BT";
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体温趋势图统计";
    }

    @Override
    protected boolean showForegroundAd() {
        // Unlike the other screens here, this one does show the foreground ad.
        return true;
    }
}
