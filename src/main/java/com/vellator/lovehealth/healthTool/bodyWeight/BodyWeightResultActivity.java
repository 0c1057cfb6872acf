/*
 * Shows a saved weight record: the weight, its BMI, the time and the note, all passed as extras by
 * the record screen. onCreate reads the extras and inflates the circle layout. setupData then
 * ranks the BMI with HealthRankUtil and uses the rank index to pick the bubble text and the colour
 * of the value, bubble, BMI line and circle. initLayout must create tvValue, tvUnit and tvBmi
 * before setupData colours them and runFloat animates them.
 */
package com.vellator.lovehealth.healthTool.bodyWeight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;

public class BodyWeightResultActivity extends BaseToolResultActivity {

    private TextView tvBmi;
    private TextView tvValue;
    private Context context;
    private TextView tvUnit;
    private float weightValue;
    private float bmiValue;
    private int heightValue;
    private String time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        Intent intent = getIntent();
        // Missing extras fall back to 0, and values are narrowed to float for display.
        weightValue = (float) intent.getDoubleExtra("weightValue", 0.0);
        bmiValue = (float) intent.getDoubleExtra("bmiValue", 0.0);
        heightValue = intent.getIntExtra("heightValue", 0);
        time = intent.getStringExtra("time");
        mNotes = intent.getStringExtra("notes");

        initLayout();
        setupData();
        initLeveL();
        noteType = "BMI";
        backShowMemo(noteType, mNotes);
        startCircleAnimation();
        runFloat(weightValue,tvValue, "");
        // BMI is animated with a "BMI " prefix and two decimals, matching the rounding applied
        // before it was sent.
        runFloat(bmiValue,tvBmi, "BMI ", new DecimalFormat("##0.00"));
    }

    @Override
    protected String getBaiduCountPageName() {
        return "体重结果页";
    }

    void initLayout() {
        titleCenter.setText(getString(R.string.user_weight));
        View medium = LayoutInflater.from(context).inflate(R.layout.circle_result_normal, rlCircle);

        tvValue= medium.findViewById(R.id.tv_value);
        tvUnit= medium.findViewById(R.id.tv_unit);
        tvBmi= medium.findViewById(R.id.tv_sub_title);
        tvBmi.setVisibility(View.VISIBLE);
        tvBmi.setBackground(null);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    void setupData() {
        // The rank comes from weight and height, not from the bmiValue extra.
        HealthRankUtil.Rank bmiRank = HealthRankUtil.getInstance( HealthApplication.mUserCache.getUserId()).getBMIRank(weightValue, heightValue);
        stringIDs = new int[]{
                R.string.str_bmi_item1,R.string.str_bmi_item2,R.string.str_bmi_item3,
                R.string.str_bmi_item4,
        };
        colorsIDs = new int[]{
                R.color.str__weight_item1,R.color.str__weight_item2,R.color.str__weight_item4,
                R.color.str__weight_item5,
        };
        // rankIndex indexes both four-entry arrays, so it has to lie between 0 and 3.
        level = bmiRank.rankIndex;
        tvBubble.setText(stringIDs[level]);
        tvBubble.setTextColor(getResources().getColor(colorsIDs[level]));
        tvBmi.setTextColor(getResources().getColor(bmiRank.colorID));
        tvAdvice.setText(bmiRank.suggest);
        setTime(tvTime, time);

        tvUnit.setText("kg");

        int color = getResources().getColor(colorsIDs[level]);
        tvBubble.setTextColor(color);
        tvValue.setTextColor(color);
        setCircleColor(color);
        tvValue.setTypeface(mTypeFace);
        // This later call replaces the rank colour given to tvBmi above, so the BMI line ends up
        // in the level colour.
        tvBmi.setTextColor(color);
        tvUnit.setTextColor(getResources().getColor(R.color.cybase_gray_9));
        tvNormal.setText(getString(R.string.normal_str_bmi));
    }
}
