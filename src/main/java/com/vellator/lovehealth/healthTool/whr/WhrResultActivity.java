/*
 * Shows the result screen for one waist-to-hip ratio measurement. action2WhrResult packs the raw
 * ratio, time and notes into an Intent. onCreate rescales the ratio, builds the circle view, ranks
 * the value by the user's sex and colours the screen from that rank.
 */
package com.vellator.lovehealth.healthTool.whr;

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
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class WhrResultActivity extends BaseToolResultActivity implements View.OnClickListener{

    /**
     * Pass the ratio in its unscaled stored form, such as 85.37, because onCreate divides it by
     * 100.
     */
    public static void action2WhrResult(Context context, double whrValue, String signTimeStr, String notes) {
        Intent intent = new Intent(context, WhrResultActivity.class);
        intent.putExtra("whrValue", whrValue);
        intent.putExtra("time", signTimeStr);
        intent.putExtra("notes", notes);
        context.startActivity(intent);
    }

    private Context context;
    private TextView tvValue, tvUnit, tvSubTitle;
    private float whrValue;
    private String time;
    DecimalFormat df1 = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        Intent intent = getIntent();
        mNotes = intent.getStringExtra("notes");
        // A missing extra defaults to 0, which stays 0 after rescaling.
        whrValue = (float) intent.getDoubleExtra("whrValue", 0);
        time = intent.getStringExtra("time");
        // 85.37 / 100 = 0.8537, formatted with US symbols as "0.85" so that parseFloat accepts it,
        // giving 0.85f.
        whrValue = Float.parseFloat(df1.format(whrValue/100));
        // initLayout must run before setupData, which colours the TextViews that initLayout looks
        // up.
        initLayout();
        setupData();
        initLeveL();
        startCircleAnimation();
        // 数字变化动画
        runFloatWhr(whrValue, tvValue, "");
        noteType = "WHR";
        backShowMemo(noteType, mNotes);
    }

    void initLayout() {
        titleCenter.setText(getString(R.string.whr));

        LayoutInflater mLnflater = LayoutInflater.from(context);
        // Inflates the circle layout into rlCircle, and the value, unit and subtitle views are
        // then found inside it.
        View contentView = mLnflater.inflate(R.layout.circle_result_normal, rlCircle);

        tvValue = (TextView) contentView.findViewById(R.id.tv_value);
        tvUnit = (TextView) contentView.findViewById(R.id.tv_unit);
        tvSubTitle = (TextView) contentView.findViewById(R.id.tv_sub_title);
        tvSubTitle.setText(getString(R.string.unit_whr));
        tvSubTitle.setVisibility(View.VISIBLE);

        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    @SuppressWarnings("deprecation")
    private void setupData() {
        HealthRankUtil.Rank whrRank = HealthRankUtil.getInstance(HealthApplication.mUserCache.getUserId()).getWhrRank(whrValue, HealthApplication.mUserCache.getSex());

        stringIDs = new int[]{R.string.str_whr_item1, R.string.str_whr_item2};
        colorsIDs = new int[]{R.color.str__whr_item1, R.color.str__whr_item2};

        // rankIndex indexes the two-entry stringIDs and colorsIDs arrays, so it must be 0 or 1.
        level = whrRank.rankIndex;
        tvBubble.setText(stringIDs[level]);
        tvBubble.setTextColor(getResources().getColor(colorsIDs[level]));
        tvAdvice.setText(whrRank.suggest);
        setTime(tvTime, time);

        int colorID = getResources().getColor(colorsIDs[level]);
        tvBubble.setTextColor(colorID);
        tvValue.setTextColor(colorID);
        setCircleColor(colorID);
        tvValue.setTypeface(mTypeFace);
        tvNormal.setText(getString(R.string.normal_str_whr));
        int subTitleColor = getResources().getColor(R.color.cybase_gray_9);
        tvUnit.setTextColor(subTitleColor);
        tvSubTitle.setTextColor(subTitleColor);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "腰臀比结果界面";
    }

}
