/*
 * Fills the inherited trend screen with blood pressure data. Each resume shows the latest reading
 * and the memo mark of the last "BP" record, then calls setData. setData refills the statistics
 * list for the current recentType and redraws one chart per page. BloodPressureLogic supplies the
 * high, low and heart-rate series, which all share one time array. Page i uses series[i],
 * getLabels()[i] and LIMITS[i], so these three must stay in the same order. The day buttons only
 * change recentType and call setData again.
 */
package com.vellator.lovehealth.healthTool.bloodPressure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticsListAdapter;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.main.MyRecordLogic;

/**
 * Blood pressure ("BP") trend: the latest reading in the ring, one chart page each for the high
 * pressure, the low pressure and the heart rate, and their statistics over 30, 90 or 365 days.
 */
public class BloodPressTrendAndStaticsActivity extends BaseTrendActivity {

    /** Normal ranges of high pressure, low pressure (mmHg) and heart rate (bpm), per page. */
    private static final float[][] LIMITS = {{90f, 140f}, {60f, 90f}, {60f, 100f}};

    /**
     * FLAG_ACTIVITY_CLEAR_TOP closes any activities above an existing instance in the task, so
     * opening this screen again returns to that instance rather than stacking a copy.
     */
    public static void actionToBloodPressTrendAndStaticsActivity(Context context) {
        Intent intent = new Intent(context, BloodPressTrendAndStaticsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The second title button has no use on this screen, so it is hidden.
        btnRight2.setVisibility(View.GONE);
        staticsListAdapter = new StaticsListAdapter(this, null);
        statisticsList.setAdapter(staticsListAdapter);
        tv_statistics_unit.setText(getString(R.string.last_record_unit, "mmHg"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs in onResume and not onCreate, so a reading added in the record screen (opened
        // by record_btn) appears when the user comes back.
        showLatestRecord(MyRecordLogic.getInstance().getRecentRecordBP(this));
        setMemoMark(BloodPressureLogic.getInstance().getMemo(TrendAndStaticLogic.getInstance().getLastByType(getType())));
        setData();
    }

    private void setData() {
        setDaysFontColor(recentType);
        // Maps the day count to a title index: 30 gives 0, 90 gives 1, and any other value, such
        // as 365, gives 2.
        setCurrentStaticTitle(recentType == 30 ? 0 : recentType == 90 ? 1 : 2);
        staticsListAdapter.refresh(BloodPressureLogic.getInstance().getRecentBP(recentType));
        BloodPressureLogic logic = BloodPressureLogic.getInstance();
        // The order is high, low, heart rate, matching getLabels() and the rows of LIMITS by
        // index.
        float[][] series = {logic.getHeighValue(), logic.getLowVaule(), logic.getHeartValue()};
        for (int i = 0; i < viewList.size(); i++) {
            // Page 2 (heart rate) is labelled in bpm and pages 0 and 1 in mmHg. For example, page
            // 1 draws the low pressure against the normal range 60 to 90.
            drawTrend(viewList.get(i), series[i], logic.getTimeArray(), getLabels()[i], i == 2 ? "bpm" : "mmHg", LIMITS[i]);
        }
        vpAdapter.refresh(viewList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.rl_30days || id == R.id.rl_90days || id == R.id.rl_365days) {
            // recentType keeps the day count itself. For example, rl_90days stores 90, which
            // setData turns into title index 1.
            recentType = id == R.id.rl_30days ? 30 : id == R.id.rl_90days ? 90 : 365;
            setData();
        } else if (id == R.id.record_btn) {
            BloodPressureRecordActivity.actionToBloodPressureRecordActivity(this);
        } else if (id == R.id.btn_title_right) {
            screenShare(ShareVellaTor.BusinType.SHARE_BLOOD_PRESSURE_TREND, 6);
        } else if (id == R.id.iv_message) {
            // The memo is looked up again at click time from the latest "BP" record, so it
            // reflects records changed since the last resume.
            showMemo(BloodPressureLogic.getInstance().getMemo(TrendAndStaticLogic.getInstance().getLastByType(getType())));
        } else if (id == R.id.ask_btn) {
            askBtnOnClicked();
        }
    }

    @Override
    public String[] getLabels() {
        return new String[]{"高压", "低压", "心率"};
    }

    @Override
    public String getTitles() {
        return "血压";
    }

    @Override
    public String getRecentTitle() {
        return "血压";
    }

    @Override
    public String getType() {
        return "BP";
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血压趋势图统计";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
