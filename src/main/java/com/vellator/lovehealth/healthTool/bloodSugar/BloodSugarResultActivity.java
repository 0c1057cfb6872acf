/*
 * Shows the outcome of one saved blood-sugar reading whose type code, value, time and notes arrive
 * as intent extras. onCreate reads the extras, builds the result circle in initLayout, then
 * setupData ranks the value by its type code and colours the bubble, value and circle from the
 * chosen level before the inherited animations and memo display run. Order matters: setupData
 * reads views that initLayout creates and the subtitle that setTypeTitle fills.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.util.HealthRankUtil;

/**
 * @Description 血糖结果页面
 */
public class BloodSugarResultActivity extends BaseToolResultActivity {

    /**
     * Type code from the extras; setTypeTitle and setupData compare it with fixed codes to pick
     * the label and the ranking.
     */
    private String type;
    /**
     * Reading narrowed to float; 0 when the extra is missing.
     */
    private float value;
    private String time;
    private Context context;
    private TextView tvValue, tvUnit, tvType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = BloodSugarResultActivity.this;
        Intent intent = getIntent();
        value = (float) intent.getDoubleExtra("value", 0);
        type = intent.getStringExtra("type");
        time = intent.getStringExtra("time");
        mNotes = intent.getStringExtra("notes");
        initLayout();
        setupData();
        initLeveL();
        startCircleAnimation();
        runFloat(value, tvValue, "");
        // noteType is set just before the memo display that reads it.
        noteType = "GLU";
        backShowMemo(noteType, mNotes);
    }


    void initLayout() {
        // Inflates the normal result circle into rlCircle and keeps its value, unit and subtitle
        // views for setupData; refresh is turned off on the inherited refresh layout.
        titleCenter.setText(getString(R.string.blood_suger));
        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout circle = (RelativeLayout) inflater.inflate(R.layout.circle_result_normal, rlCircle);
        tvValue = (TextView) circle.findViewById(R.id.tv_value);
        tvUnit = (TextView) circle.findViewById(R.id.tv_unit);
        tvType = (TextView) circle.findViewById(R.id.tv_sub_title);
        tvType.setBackgroundResource(R.drawable.background_bloodsugar);
        tvType.setVisibility(View.VISIBLE);
        tvType.setTextColor(Color.WHITE);
        setTypeTitle();
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }


    void setTypeTitle() {

        // Sets the subtitle from the type code; a code not listed leaves the text as inflated,
        // which then also feeds the normal-range line.
        if ("1".equals(type)) {
            tvType.setText(getString(R.string.fasting_blood_glucose));
        } else if ("2".equals(type)) {
            tvType.setText(getString(R.string.one_hour_after_meal_blood_sugar));
        } else if ("3".equals(type)) {
            tvType.setText(getString(R.string.two_hour_after_meal_blood_sugar));
        }else if("000061616500".equals(type)){
            tvType.setText(getString(R.string.blood_sugar_lunch));
        }else if("000061616600".equals(type)){
            tvType.setText(getString(R.string.blood_sugar_lunch1));
        }else if("000061616700".equals(type)){
            tvType.setText(getString(R.string.blood_sugar_lunch2));
        }else if("000061616800".equals(type)){
            tvType.setText(getString(R.string.blood_sugar_dinner));
        }else if("000061616900".equals(type)){
            tvType.setText(getString(R.string.blood_sugar_dinner1));
        }else if("000061617000".equals(type)){
            tvType.setText(getString(R.string.blood_sugar_dinner2));
        }else if("000061617100".equals(type)){
            tvType.setText(getString(R.string.blood_sugar_night));
        }else if("000061617200".equals(type)){
            tvType.setText(getString(R.string.blood_sugar_random));
        }
    }

    void setupData() {
        // Returns early on a missing type, leaving the views as inflated. Each code group picks a
        // rank method and matching string and colour arrays; the rank index selects the entry in
        // both, so type "3" uses four entries and index 0 shows item2 while index 3 shows item5.
        if (TextUtils.isEmpty(type)) {
            return;
        }
        HealthRankUtil.Rank rank = null;
        if (type.equals("1")) {
            rank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getGLURank("",value);
            stringIDs = new int[]{R.string.str_blood_sugar_item1, R.string.str_blood_sugar_item2, R.string.str_blood_sugar_item3, R.string.str_blood_sugar_item4, R.string.str_blood_sugar_item5};
            colorsIDs = new int[]{R.color.str__suger_item1, R.color.str__suger_item2, R.color.str__suger_item3, R.color.str__suger_item4, R.color.str__suger_item5};
            level = rank.rankIndex;
        }
        if (type.equals("2") || type.equals("000061616600") || type.equals("000061616900")
                || type.equals("000061617200") || type.equals("000061616500")
                || type.equals("000061616800") || type.equals("000061617100")) {
            rank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getGLUOneRank("",value);
            stringIDs = new int[]{R.string.str_blood_sugar_item2, R.string.str_blood_sugar_item3, R.string.str_blood_sugar_item4};
            colorsIDs = new int[]{R.color.str__suger_item2, R.color.str__suger_item3, R.color.str__suger_item4};
            level = rank.rankIndex;
        }
        if (type.equals("3") || type.equals("000061616700") || type.equals("000061617000")) {
            rank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getGLUTwoRank("",value);
            stringIDs = new int[]{R.string.str_blood_sugar_item2, R.string.str_blood_sugar_item3, R.string.str_blood_sugar_item4, R.string.str_blood_sugar_item5};
            colorsIDs = new int[]{R.color.str__suger_item2, R.color.str__suger_item3, R.color.str__suger_item4, R.color.str__suger_item5};
            level = rank.rankIndex;
        }
        tvBubble.setText(stringIDs[level]);
        if (null != rank) {
            if (!TextUtils.isEmpty(rank.suggest)) {
                tvAdvice.setText(rank.suggest);
            }
            // Normal-range line built from the subtitle text and the rank's start and end range.
            tvNormal.setText(getString(R.string.normal_str_glu, tvType.getText().toString(), String.valueOf(rank.startRange), String.valueOf(rank.endRange)));
        }
        setTime(tvTime, time);
        tvUnit.setText("mmol/L");

        // One level colour is used for bubble, value and circle, while unit and subtitle are set
        // to grey.
        int color = getResources().getColor(colorsIDs[level]);
        tvBubble.setTextColor(color);
        tvValue.setTextColor(color);
        setCircleColor(color);
        tvValue.setTypeface(mTypeFace);
        tvUnit.setTextColor(getResources().getColor(R.color.cybase_gray_9));
        tvType.setTextColor(getResources().getColor(R.color.cybase_gray_9));
    }


    @Override
    protected String getBaiduCountPageName() {
        return "血糖结果页";
    }
}
