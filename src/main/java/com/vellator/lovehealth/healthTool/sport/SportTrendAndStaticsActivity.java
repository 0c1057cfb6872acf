/*
 * Lists the sport records of a chosen window of 30, 90 or 365 days as two columns of text rows,
 * minutes and calories, with a totals line. days is the screen's only state: the three range
 * buttons set it and call refresh, which onResume also calls, so the highlighted tab and the rows
 * follow it. minutesAndCalories is also used by the sport list and by SportLogic's trend arrays,
 * so changing it changes those figures too. The record button opens a manual entry filled in with
 * the cached last entry.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.database.DbOperator;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.main.SignItemEntity;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.util.List;
import java.util.TreeMap;

/**
 * Sport over the last 30, 90 or 365 days: the minutes and the calories of each sport record, one
 * row each (newest first), with the totals. Without records the no-data panel shows; "record" opens a manual entry
 * with the last entry's values.
 */
public class SportTrendAndStaticsActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * This is the window passed to getAllByType; it starts at 30 and keeps its value across
     * resumes of the same instance.
     */
    private int days = 30;

    public static void actionToSportTrendAndStaticsActivity(Context context) {
        context.startActivity(new Intent(context, SportTrendAndStaticsActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_trend);
        ((TextView) findViewById(R.id.text_title_center)).setText(R.string.sport_sport);
        ((TextView) findViewById(R.id.minuteTitle)).setText(R.string.minutes);
        ((TextView) findViewById(R.id.energyTitle)).setText(getString(R.string.sport_result_cal, ""));
        ((TextView) findViewById(R.id.tv_30)).setText("30天");
        ((TextView) findViewById(R.id.tv_90)).setText("90天");
        ((TextView) findViewById(R.id.tv_365)).setText("365天");
        // These title buttons and the ask button have no use on this screen.
        findViewById(R.id.btn_title_right).setVisibility(View.GONE);
        findViewById(R.id.btn_title_right2).setVisibility(View.GONE);
        findViewById(R.id.ask_btn).setVisibility(View.GONE);
        for (int id : new int[]{R.id.btn_title_left, R.id.rl_30days, R.id.rl_90days, R.id.rl_365days, R.id.record_btn}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    private void refresh() {
        // Exactly one tab is highlighted, the one matching days.
        findViewById(R.id.tv_30).setSelected(days == 30);
        findViewById(R.id.tv_90).setSelected(days == 90);
        findViewById(R.id.tv_365).setSelected(days == 365);
        List<DownItem> items = DbOperator.getInstance().getAllByType("SP", days);
        boolean none = items == null || items.isEmpty();
        findViewById(R.id.no_dara_layout).setVisibility(none ? View.VISIBLE : View.GONE);
        LinearLayout minuteChart = findViewById(R.id.minuteChart);
        LinearLayout energyChart = findViewById(R.id.energyChart);
        // Removing the old rows first stops a range switch from appending to the previous list.
        minuteChart.removeAllViews();
        energyChart.removeAllViews();
        minuteChart.setVisibility(none ? View.GONE : View.VISIBLE);
        energyChart.setVisibility(none ? View.GONE : View.VISIBLE);
        TextView hint = findViewById(R.id.hint_txt);
        if (none) {
            hint.setText(R.string.no_data);
            return;
        }
        // The totals add up the same values the rows show; records of 30 and 45 minutes give 75
        // minutes in the totals line.
        float totalMinutes = 0, totalCalories = 0;
        for (int i = 0; i < items.size(); i++) {
            float[] mc = minutesAndCalories(items.get(i));
            totalMinutes += mc[0];
            totalCalories += mc[1];
            minuteChart.addView(row(items.get(i).getTime() + "  " + Math.round(mc[0]) + getString(R.string.minutes)));
            energyChart.addView(row(items.get(i).getTime() + "  " + getString(R.string.sport_result_cal, String.valueOf(Math.round(mc[1])))));
        }
        // sport_total takes the count, the rounded minutes and the rounded calories, in that
        // order.
        hint.setText(getString(R.string.sport_total, items.size(), Math.round(totalMinutes), Math.round(totalCalories)));
    }

    private TextView row(String text) {
        TextView row = new TextView(this);
        // These padding values are raw pixels, not dp.
        row.setPadding(36, 12, 36, 12);
        row.setText(text);
        return row;
    }

    /**
     * A manual entry (source 2 or 3) holds the minutes under its sport's item and the strength;
     * its calories come from the rank table. A step record holds SP_CALORIE and no minutes.
     */
    static float[] minutesAndCalories(DownItem item) {
        TreeMap<String, SignItemEntity> map = HealthToolUtil.getMap(HealthToolUtil.getValueEntity(item));
        try {
            // Sources "2" and "3" are manual entries; SportLogic saves its manual entries with
            // source "3".
            if ("2".equals(item.getSource()) || "3".equals(item.getSource())) {
                // The first sport type found in the record wins. i + 1 turns the index back into
                // the 1-based type number the rank table takes, so SP_RUN at index 1 is type 2.
                for (int i = 0; i < SportLogic.SPORT_TYPES.length; i++) {
                    SignItemEntity sport = map.get(SportLogic.SPORT_TYPES[i]);
                    if (sport != null) {
                        float time = Float.parseFloat(sport.getItemValue());
                        // A missing SP_STRENGTHTYPE item throws a NullPointerException, which the
                        // catch turns into zeros.
                        int strength = Integer.parseInt(map.get("SP_STRENGTHTYPE").getItemValue());
                        float cal = HealthRankUtil.getInstance(UserCache.getInstance().getUserId())
                                .getSportCalorie(i + 1, strength, time);
                        return new float[]{time, cal};
                    }
                }
            } else if (map.get("SP_CALORIE") != null) {
                // A step record has no minutes, only the calories stored under SP_CALORIE.
                return new float[]{0, Float.parseFloat(map.get("SP_CALORIE").getItemValue())};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Zeros are returned when the record has no sport item, no calorie item, or a value that
        // fails to parse.
        return new float[]{0, 0};
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_title_left) {
            finish();
        } else if (id == R.id.rl_30days) {
            days = 30;
            refresh();
        } else if (id == R.id.rl_90days) {
            days = 90;
            refresh();
        } else if (id == R.id.rl_365days) {
            days = 365;
            refresh();
        } else if (id == R.id.record_btn) {
            // The four fields are the sport type, the strength, the value and the value type,
            // passed to the entry screen in that order; with nothing cached they are walking,
            // strength 1, 30 and 1.
            String[] last = SportLogic.getInstance().getSportCacheArray(HealthApplication.mAPPCache.getMemorySportData());
            SportRecordActivity.actionToSportRecordActivity(this, Integer.parseInt(last[0]), Integer.parseInt(last[1]),
                    Integer.parseInt(last[2]), Integer.parseInt(last[3]));
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "运动趋势统计界面";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
