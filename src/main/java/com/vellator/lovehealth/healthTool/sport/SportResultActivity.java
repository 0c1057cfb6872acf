/*
 * Fills the shared result layout from the intent extras sent by the entry screen. The sport name
 * and strength come from string arrays, the value is the entered minutes or steps, and the
 * calories come from HealthRankUtil; the entry's time and memo follow. Missing extras default to
 * type 1, strength 1, minutes and a value of 0.
 */
package com.vellator.lovehealth.healthTool.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.util.HealthRankUtil;

/**
 * Result of a manual sport entry (SportRecordActivity): the sport, its strength, the minutes or
 * steps and the calories burnt, with the entry's time and memo.
 */
public class SportResultActivity extends BaseToolResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int type = intent.getIntExtra("type", 1);
        String time = intent.getStringExtra("time");
        int strength = intent.getIntExtra("strength", 1);
        boolean isTime = intent.getBooleanExtra("isTime", true);
        int value = intent.getIntExtra("value", 0);
        mNotes = intent.getStringExtra("notes");

        titleCenter.setText(getString(R.string.sport_sport));
        RelativeLayout circleView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_result_normal, rlCircle);
        TextView tvValue = circleView.findViewById(R.id.tv_value);
        TextView tvUnit = circleView.findViewById(R.id.tv_unit);
        TextView tvProject = circleView.findViewById(R.id.tv_sub_title);
        String[] names = getResources().getStringArray(R.array.project_names);
        String[] strengths = getResources().getStringArray(R.array.aerobic_strength_mine);
        // type and strength are 1-based; an out-of-range value, such as 0 or one past the end,
        // falls back to the first entry so the array is never indexed outside its bounds.
        String project = names[type >= 1 && type <= names.length ? type - 1 : 0];
        String strengthName = strengths[strength >= 1 && strength <= strengths.length ? strength - 1 : 0];
        tvProject.setVisibility(View.VISIBLE);
        tvProject.setText(project + " " + strengthName);
        // isTime says whether value holds minutes or steps; the same flag picks the calorie
        // formula below.
        tvUnit.setText(isTime ? getString(R.string.minutes) : getString(R.string.run_unit));
        tvValue.setText(String.valueOf(value));

        HealthRankUtil rankUtil = HealthRankUtil.getInstance(UserCache.getInstance().getUserId());
        // The calories are rounded to whole kcal for the tip text.
        long calorie = isTime ? Math.round((double) rankUtil.getSportCalorie(type, strength, value))
                : Math.round((double) rankUtil.getSportCalorieByStep(type, strength, value));
        llSport.setVisibility(View.VISIBLE);
        tvAchieve.setText(getString(R.string.record_cal_tip, String.valueOf(calorie)));
        llOther.setVisibility(View.GONE);
        setTime(tvTime, time);
        // The memo is shown under the same "SP" type string that the sport records use.
        noteType = "SP";
        backShowMemo(noteType, mNotes);
        // Pull-to-refresh is turned off because the content is built once from the extras.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "运动结果页面";
    }

    @Override
    protected boolean showForegroundAd() {
        return false;
    }
}
