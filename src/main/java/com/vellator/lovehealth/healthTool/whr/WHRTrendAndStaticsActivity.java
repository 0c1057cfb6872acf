/*
 * Shows the waist-hip ratio trend on top of BaseTrendActivity. Each resume refills the latest
 * record, the memo mark and the chosen period's data. setData reads the statistics rows and three
 * series (waist, hip, ratio) from WhrLogic. It then draws one chart per page of viewList, pairing
 * page i with series i. The 30, 90 and 365 buttons set recentType and call setData again. The row
 * formatter shows type "3" rows with two decimals and all other rows as whole numbers.
 */
package com.vellator.lovehealth.healthTool.whr;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.text.DecimalFormat;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;

/**
 * Waist-hip ratio ("WHR") trend: the latest ratio in the ring, one chart page each for waist,
 * hip and ratio, and their statistics over 30, 90 or 365 days.
 */
public class WHRTrendAndStaticsActivity extends BaseTrendActivity {

    /**
     * CLEAR_TOP clears any activities above an existing instance of this screen in the task
     * instead of stacking another copy on top.
     */
    public static void action2WhrTrendActivity(Context context) {
        Intent intent = new Intent(context, WHRTrendAndStaticsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnRight2.setVisibility(View.GONE);
        shareBtn.setVisibility(View.GONE);
        // The adapter starts with no list; setData fills it through refresh each time the period
        // changes or the screen resumes.
        staticsListAdapter = new StaticsListAdapter(this, null) {
            @Override
            protected String formatValue(StaticEntity entity, float value) {
                // waist and hip in whole cm, the ratio with two decimals
                return entity.getCount() == 0 ? "--" : new DecimalFormat("3".equals(entity.getType()) ? "0.00" : "##0").format(value);
            }
        };
        statisticsList.setAdapter(staticsListAdapter);
        // The last-record unit is cm, which fits the waist and hip values; the ratio has no unit.
        tv_statistics_unit.setText(getString(R.string.last_record_unit, "cm"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // These run on every resume, so a record added in the record screen shows up when the user
        // comes back here.
        showLatestRecord(MyRecordLogic.getInstance().getRecentRecordWHR(this));
        setMemoMark(WhrLogic.getInstance().getMemo(TrendAndStaticLogic.getInstance().getLastByType(getType())));
        setData();
    }

    private void setData() {
        setDaysFontColor(recentType);
        // Maps the period to the title index: 30 gives 0, 90 gives 1, and anything else (365)
        // gives 2.
        setCurrentStaticTitle(recentType == 30 ? 0 : recentType == 90 ? 1 : 2);
        staticsListAdapter.refresh(WhrLogic.getInstance().getRecentWHR(recentType));
        WhrLogic logic = WhrLogic.getInstance();
        // The series order must match getLabels and the chart pages: 0 is waist, 1 is hip, 2 is
        // ratio. viewList must hold no more than three pages, because the loop indexes series by
        // page.
        float[][] series = {logic.getWaistValue(), logic.getHiplineValue(), logic.getWhrValue()};
        for (int i = 0; i < viewList.size(); i++) {
            // Page 2 is the ratio, so it gets an empty unit; waist and hip are drawn in cm.
            drawTrend(viewList.get(i), series[i], logic.getTimeArray(), getLabels()[i], i == 2 ? "" : "cm", null);
        }
        vpAdapter.refresh(viewList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.rl_30days || id == R.id.rl_90days || id == R.id.rl_365days) {
            // For example, tapping rl_90days sets 90, so setData shows title index 1 and the
            // 90-day statistics and charts.
            recentType = id == R.id.rl_30days ? 30 : id == R.id.rl_90days ? 90 : 365;
            setData();
        } else if (id == R.id.record_btn) {
            WHRRecordActivity.actionToWHRRecordActivity(this);
        } else if (id == R.id.iv_message) {
            showMemo(WhrLogic.getInstance().getMemo(TrendAndStaticLogic.getInstance().getLastByType(getType())));
        } else if (id == R.id.ask_btn) {
            askBtnOnClicked();
        }
    }

    @Override
    public String[] getLabels() {
        return new String[]{"腰围", "臀围", "腰臀比"};
    }

    @Override
    public String getTitles() {
        return "腰臀比";
    }

    @Override
    public String getRecentTitle() {
        return "腰臀比";
    }

    @Override
    public String getType() {
        return "WHR";
    }

    @Override
    protected String getBaiduCountPageName() {
        return "腰臀比趋势图统计";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
