/*
 * Shows the pedometer result screen filled only with "--" placeholders, using the layout widgets
 * inherited from BaseToolResultActivity. onCreate inflates the circle into rlCircle and switches
 * to the sport panel. It then writes the placeholders, starts the circle animation and sets the
 * memo type to "SP". Pull-to-refresh is turned off. The data-source label is the way forward: it
 * opens the device screen and closes this one.
 */
package com.vellator.lovehealth.healthTool.bong;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.BaseToolResultActivity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.memo.HealthMemoActivity;
import com.vellator.lovehealth.setting.MyDeviceActivity;

/**
 * 计步无数据源显示计步结果
 */
public class NoDataSourceResultActivity extends BaseToolResultActivity {

    private Context context;

    private int steps;

    private int strength;

    private String time;

    private TextView tvValue;

    private TextView tvBmi;

    private TextView tvProject;

    private TextView tvCal;

    private TextView tvStrength;

    private TextView tvUnit;

    private int type;

    private static int mFrom = 0;

    /**
     * Starts this screen with no extras, since every value it shows comes from string resources
     * rather than passed-in data.
     */
    public static void action2NoDataSourceResultActivity(Context context) {
        Intent intent = new Intent(context, NoDataSourceResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;

        initLayout();
        updateData();
        startCircleAnimation();

        noteType = "SP";
        backShowMemo(noteType, mNotes);
    }

    /**
     * Must run before updateData, because it looks up tvValue, tvUnit, tvCal and tvProject, which
     * updateData then writes to. The inflate call attaches the circle layout to rlCircle and
     * returns that container, so the circle's views are looked up inside it while the sport-panel
     * views are looked up on the activity.
     */
    void initLayout() {
        titleCenter.setText(getString(R.string.tool_pedometer));

        RelativeLayout rootView = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.circle_result_normal, rlCircle);
        tvValue = (TextView) rootView.findViewById(R.id.tv_value);
        tvUnit = (TextView) rootView.findViewById(R.id.tv_unit);
        tvBmi = (TextView) rootView.findViewById(R.id.tv_sub_title);

        llOther.setVisibility(View.GONE);
        llSport.setVisibility(View.VISIBLE);
        llStrenth.setVisibility(View.GONE);
        viewLine.setVisibility(View.GONE);
        tvCal = (TextView) findViewById(R.id.tv_cal);
        tvProject = (TextView) findViewById(R.id.tv_project);
        tvStrength = (TextView) findViewById(R.id.tv_strength);

        tvBmi.setText(getString(R.string.today));
        tvBmi.setTextColor(0xffffffff);

        btnOk.setText(getString(R.string.more_sport_record));
        btnOk.setVisibility(View.VISIBLE);

        // The label acts as a button on this screen: its clicks reach the tv_source_handring case
        // in onClick.
        tvSourceHandring.setVisibility(View.VISIBLE);
        tvSourceHandring.setOnClickListener(this);
        tvSourceHandring.setText(getString(R.string.select_data_source));

        // Refresh is disabled because this screen has no sync source to pull from.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableHeaderTranslationContent(false);
    }

    /**
     * Fills every value slot with "--" (time, distance, step count, calories and the meat line).
     * It uses the same string formats as XiaomiResultActivity, so only the numbers differ between
     * the two screens.
     */
    void updateData() {
        time = getString(R.string.record_time_pedometer, "--");
        tvTime.setText(time);

        tvProject.setText(getString(R.string.sport_result_km, "--"));

        tvValue.setText("--");
        tvUnit.setText(getString(R.string.unit_steps));

        tvCal.setText(getString(R.string.sport_result_cal, "--"));

        // The meat line is built as HTML so Html.fromHtml can colour the prefix and suffix
        // differently from the middle value.
        String meatStr =
                "<font color='#1ec1c6'>"
                        + getString(R.string.pedometer_result_meat_pro)
                        + "</font>" +
                        "<font color='#ff6600'>"
                        + "--克"
                        + "</font>" +
                        "<font color='#1ec1c6'>"
                        + getString(R.string.sport_result_meat_after)
                        + "</font>";
        tvAchieve.setText(Html.fromHtml(meatStr));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        switch (id) {
            case R.id.ll_memo_root:
            case R.id.tv_memo:
                HealthMemoActivity.action2HealthMemoActivity(this, "SP",
                        String.valueOf(TrendAndStaticLogic.getInstance().getLastByType("SP").getServerId()), mNotes, 2);
                break;
            // Opens the device screen for the current user and finishes this activity, so going
            // back from the device screen does not return to the placeholder page.
            case R.id.tv_source_handring:
                MyDeviceActivity.actionToMyDeviceActivity(context, UserCache.getInstance().getPersonId(), 1, 5, true);
                finish();
                break;
        }
    }

    @Override
    protected String getBaiduCountPageName() {
        return "无数据源结果页";
    }
}
