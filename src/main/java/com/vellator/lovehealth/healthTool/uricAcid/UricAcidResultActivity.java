/*
 * Shows a saved uric acid reading. It takes the value, time and notes from the launching intent
 * and inflates the result circle layout into the base screen. It then ranks the value with
 * HealthRankUtil for the current user and colours the bubble, value and circle by that rank.
 * Finally it animates the number and shows the memo. initLayout must run before setupData, because
 * it looks up the value and unit views that setupData fills and colours.
 */
package com.vellator.lovehealth.healthTool.uricAcid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;

public class UricAcidResultActivity extends BaseToolResultActivity {

    private Context context;
    private float value;
    private String time;
    private TextView tvValue, tvUnit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        Intent intent = getIntent();
        // The record screen sends a double, which is narrowed to float here.
        value = (float) intent.getDoubleExtra("value", 0);
        time = intent.getStringExtra("time");

        initLayout();

        setupData();

        initLeveL();

        startCircleAnimation();

        // Animates the shown number up to the value, formatted as a whole number.
        runFloat(value, tvValue, "", new DecimalFormat("###"));

        mNotes = intent.getStringExtra("notes");
        noteType = "AU";
        backShowMemo(noteType,mNotes);
    }

    void initLayout() {
        titleCenter.setText(getString(R.string.urid_acid));
        // Inflates the result layout with rlCircle as its parent, so it appears inside the base
        // screen's circle area.
        RelativeLayout rlResult = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.circle_result_normal, rlCircle);
        tvValue = rlResult.findViewById(R.id.tv_value);
        tvUnit = rlResult.findViewById(R.id.tv_unit);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    void setupData() {
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getAURank(value);

        stringIDs = new int[]{R.string.str_blood_sugar_item2, R.string.str_blood_sugar_item3,R.string.str_blood_sugar_item4};
        colorsIDs = new int[]{R.color.str__au_item0, R.color.str__au_item1,R.color.str__au_item2};

        // rankIndex indexes both three-item arrays, so it must be 0 to 2 or the lookups throw.
        level = rank.rankIndex;

        tvBubble.setText(stringIDs[level]);
        tvBubble.setTextColor(getResources().getColor(colorsIDs[level]));

        tvAdvice.setText(rank.suggest);

        setTime(tvTime, time);

        tvUnit.setText("μmol/L");

        int color = getResources().getColor(colorsIDs[level]);
        tvBubble.setTextColor(color);
        tvValue.setTextColor(color);
        setCircleColor(color);

        tvValue.setTypeface(mTypeFace);
        tvUnit.setTextColor(getResources().getColor(R.color.cybase_gray_9));

        tvNormal.setText(getString(R.string.normal_str_ua));
    }

    @Override
    protected String getBaiduCountPageName() {
        return "尿酸结果页";
    }
}
