/*
 * Fills the inherited trend screen with blood glucose data, one chart page per meal slot. Each
 * resume shows the latest "GLU" reading and memo mark, then calls setData. setData refills the
 * statistics from BloodSugarLogic.getRecentGLU and draws each page from getTrendData(recentType,
 * TYPES[i]). Every page uses the same time array from getTimeArray. A page's label, type codes and
 * limits share the index i, so TYPES, LIMITS and getLabels() must stay aligned. The day buttons
 * change recentType and call setData again.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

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
 * Blood glucose ("GLU") trend: the latest reading in the ring, one chart page per meal slot
 * (fasting, before a meal, 2 h after a meal, random) and their statistics over 30, 90 or 365 days.
 */
public class BloodSugarTrendAndStaticsActivity extends BaseTrendActivity {

    /** Type codes of each page, as BloodSugarLogic.getRecentGLU groups them. */
    private static final String[] TYPES = {"1", "000061616500,000061616800", "3,000061616700,000061617000", "000061617200,000061617100"};
    /** Normal ranges (mmol/L) of each page. */
    private static final float[][] LIMITS = {{3.9f, 6.1f}, {3.9f, 6.1f}, {3.9f, 7.8f}, {3.9f, 11.1f}};

    public static void actionToBloodSugarTrendAndStaticsActivity(Context context) {
        Intent intent = new Intent(context, BloodSugarTrendAndStaticsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btnRight2.setVisibility(View.GONE);
        staticsListAdapter = new StaticsListAdapter(this, null);
        statisticsList.setAdapter(staticsListAdapter);
        // All glucose values on this screen are shown in mmol/L, which is also the unit passed to
        // every chart.
        tv_statistics_unit.setText(getString(R.string.last_record_unit, "mmol/L"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        showLatestRecord(MyRecordLogic.getInstance().getRecentRecordGLU(this));
        setMemoMark(BloodSugarLogic.getInstance().getMemo(TrendAndStaticLogic.getInstance().getLastByType(getType())));
        setData();
    }

    private void setData() {
        setDaysFontColor(recentType);
        // Maps 30 to title index 0, 90 to 1, and any other value to 2.
        setCurrentStaticTitle(recentType == 30 ? 0 : recentType == 90 ? 1 : 2);
        staticsListAdapter.refresh(BloodSugarLogic.getInstance().getRecentGLU(recentType));
        for (int i = 0; i < viewList.size(); i++) {
            // An entry of TYPES may hold one code or several comma-separated codes, and it is
            // passed to getTrendData unchanged. Within each loop pass, the time array is read
            // after the page's values.
            float[] values = BloodSugarLogic.getInstance().getTrendData(recentType, TYPES[i]);
            // Each page gets its own normal range. For example, page 3 ("随机") uses 3.9 to 11.1,
            // while page 0 uses 3.9 to 6.1.
            drawTrend(viewList.get(i), values, BloodSugarLogic.getInstance().getTimeArray(), getLabels()[i], "mmol/L", LIMITS[i]);
        }
        vpAdapter.refresh(viewList);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.rl_30days || id == R.id.rl_90days || id == R.id.rl_365days) {
            // Same day-count mapping as the other trend screens. For example, rl_365days stores
            // 365, which setData turns into title index 2.
            recentType = id == R.id.rl_30days ? 30 : id == R.id.rl_90days ? 90 : 365;
            setData();
        } else if (id == R.id.record_btn) {
            BloodSugarRecordActivity.actionToBloodSugerRecordActivity(this);
        } else if (id == R.id.btn_title_right) {
            screenShare(ShareVellaTor.BusinType.SHARE_BLOOD_SUGAR_TREND, 7);
        } else if (id == R.id.iv_message) {
            // The memo is fetched at click time from the latest "GLU" record.
            showMemo(BloodSugarLogic.getInstance().getMemo(TrendAndStaticLogic.getInstance().getLastByType(getType())));
        } else if (id == R.id.ask_btn) {
            askBtnOnClicked();
        }
    }

    @Override
    public String[] getLabels() {
        return new String[]{"空腹", "餐前", "餐后2小时", "随机"};
    }

    @Override
    public String getTitles() {
        return "血糖";
    }

    @Override
    public String getRecentTitle() {
        return "血糖";
    }

    @Override
    public String getType() {
        return "GLU";
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血糖趋势图统计";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
