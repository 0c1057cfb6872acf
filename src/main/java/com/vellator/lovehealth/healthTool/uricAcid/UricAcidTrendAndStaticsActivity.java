/*
 * Shows the user's uric acid readings: a circle with the latest value colored by its rank, plus
 * trend charts and a statistics list over the last 30, 90 or 365 days. onCreate inflates the
 * circle layout, then fills it, builds the statistics adapter and draws the charts. onResume
 * repeats every step except the inflation, so stored readings are read again each time the screen
 * returns. The inherited recentType field holds the current day window; the tab clicks in onClick
 * change it and redraw through setData. Record data comes from UricAcidLogic and
 * TrendAndStaticLogic under the type key "AU".
 */
package com.vellator.lovehealth.healthTool.uricAcid;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.xutil.DateUtil;

import com.sydevex.baseframework.HealthApplication;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.util.CLog;
import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.UserCache;
import com.sydevex.baseframework.view.common.dialogue.HaloToast;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.TrendAndStaticLogic;
import com.vellator.lovehealth.healthTool.memo.HealthNotesLogic;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UricAcidTrendAndStaticsActivity extends BaseTrendActivity {

    private TextView tvValue;
    private TextView tvUnit;

    /**
     * Latest reading parsed in refreshCircleSection; it keeps its previous value when no record
     * exists.
     */
    private float value;
    private int userSex;
    /**
     * Limit-line pair handed to the chart. setData always calls setYAxis before drawing, and
     * setYAxis replaces this pair, so the array is reassigned before any chart uses it.
     */
    private float[] limitLines = {149f, 416f};

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android clear the activities above an existing instance in the
     * task rather than stack a second copy of this screen.
     */
    public static void actionToUricAcidTrendAndStaticsActivity(Context context) {
        Intent intent = new Intent(context, UricAcidTrendAndStaticsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initCircleSection must run first because it assigns tvValue and tvUnit, which
        // refreshCircleSection writes to. initStaticsSection must come before setData, because
        // setData calls refresh on the adapter that initStaticsSection creates.
        initCircleSection();
        refreshCircleSection();
        initStaticsSection();
        setData(viewList, recentType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the latest record again and rebuilds statistics and charts, so readings added from
        // the record or list screens show up on return.
        refreshCircleSection();
        initStaticsSection();
        setData(viewList, recentType);
    }

    @Override
    protected String getBaiduCountPageName() {
        return "尿酸趋势图统计";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }

    private void initCircleSection() {
        // With a non-null root, inflate attaches the layout to rlCircle and returns rlCircle
        // itself, so this cast needs rlCircle to be a RelativeLayout.
        RelativeLayout circleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_normal2, rlCircle);
        tvValue = circleLayout.findViewById(R.id.tv_value);
        tvUnit = circleLayout.findViewById(R.id.tv_unit);
    }

    private void refreshCircleSection() {
        DownItem item = TrendAndStaticLogic.getInstance().getLastByType(getType());
        if (item != null && item.getValue() != null) {
            // Both '|' and '&' act as separators, and only the first piece is the number. For
            // example, "320|note" gives ["320", "note"] and value 320. A non-numeric first piece
            // makes Float.valueOf throw NumberFormatException.
            String[] valueContent = item.getValue().replace("|", "&").split("&");

            value = Float.valueOf(valueContent[0]);
            // The "###" pattern has no fraction digits, so the value is formatted as a whole
            // number.
            runFloat(value, tvValue, "", new DecimalFormat("###"));
            // The rank's colorID sets the circle color. Here the rank is dereferenced without a
            // null check, unlike in setTips.
            HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getAURank(value);
            startCircleAnimation(getResources().getColor(rank.colorID));
            setTips(value);
            tvUnit.setText(getUnit());
            tv_title.setText(getString(R.string.last_record, getTitles()));
            tv_time.setText(item.getTime());
            tv_time.setVisibility(View.VISIBLE);
            tv_summary.setVisibility(View.VISIBLE);
            String memo = UricAcidLogic.getInstance().getMemo(item);
            // The message icon is visible only when the formatted "AU" memo is non-empty; clicking
            // it opens the same memo in onClick.
            if (TextUtils.isEmpty(HealthNotesLogic.getInstance().getDispayMemo("AU", memo))) {
                iv_message.setVisibility(View.GONE);
            } else {
                iv_message.setVisibility(View.VISIBLE);
            }
        } else {
            // With no record, the time and summary use INVISIBLE rather than GONE, so they keep
            // their space in the layout.
            tvValue.setText("- ");
            startCircleAnimation(getResources().getColor(R.color.activity_bg_gray));
            tv_time.setVisibility(View.INVISIBLE);
            tv_summary.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the rank's suggestion in the rank's color and leaves the summary text unchanged when
     * no rank is found.
     */
    private void setTips(float value) {
        HealthRankUtil.Rank rank = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).getAURank(value);
        if (rank != null) {
            tv_summary.setText(rank.suggest);
            tv_summary.setTextColor(getResources().getColor(rank.colorID));
        }
    }

    private void initStaticsSection() {
        int recentDays = recentType;
        ArrayList<StaticEntity> itemList = UricAcidLogic.getInstance().getRecentAU(recentDays);
        staticsListAdapter = new UricAcidStaticsListAdapter(this, itemList);
        statisticsList.setAdapter(staticsListAdapter);

        // Maps the day window to a tab index: 365 gives 2, 90 gives 1 and any other value gives 0.
        // These are the same indexes onClick sets.
        setCurrentStaticTitle(recentType == 365 ? 2 : (recentType == 90 ? 1 : 0));
        tv_statistics_unit.setText(getString(R.string.last_record_unit, getUnit()));
    }


    /**
     * Redraws every page in viewList for one day window. setYAxis runs before the loop so all
     * pages share the limit lines for the current user's sex. The pager adapter and the statistics
     * adapter are then refreshed with that window.
     */
    private void setData(List<View> viewList, int recentDays) {
        setDaysFontColor(recentDays);
        setYAxis();
        for (int i = 0; i < viewList.size(); i++) {
            View contentView = viewList.get(i);
            LinearLayout trendLayout = contentView.findViewById(R.id.trend_layout);
            View noDataLayout = contentView.findViewById(R.id.no_dara_layout);
            createTrend(trendLayout, noDataLayout, recentDays, limitLines);
        }
        vpAdapter.refresh(viewList);

        ArrayList<StaticEntity> itemList = UricAcidLogic.getInstance().getRecentAU(recentDays);
        staticsListAdapter.refresh(itemList);
    }

    private void createTrend(View trendLayout, View noDataLayout, int recentDays, float[] limitLines) {
        float[] trendData = UricAcidLogic.getInstance().getTrendData(recentDays);

        // The no-data view is shown for a null or empty array, but a non-null empty array still
        // takes the full chart path below.
        noDataLayout.setVisibility(trendData != null && trendData.length > 0 ? View.GONE : View.VISIBLE);
        if (trendData != null) {
            String[] timeShowValues = UricAcidLogic.getInstance().getTimeArray();
            // Rewrites each label in place from "yyyy-MM-dd HH:mm" to "yyyy-MM-dd", dropping the
            // time of day before the labels reach the chart.
            for (int i = 0; i < timeShowValues.length; i++) {
                Date date = DateUtil.stringtoDate(timeShowValues[i], "yyyy-MM-dd HH:mm");
                String dateStr = DateUtil.dateToString(date, "yyyy-MM-dd");
                timeShowValues[i] = dateStr;
            }
            float[][] newlimitLines = ChartUtil.getNewlimitLines(limitLines, timeShowValues);
            ChartUtil.getTimeChartForSign(this, trendData, 0, new String[]{getString(R.string.urid_acid), "", "", getString(R.string.normal_area, getTitles())}, getString(R.string.urid_acid), getString(R.string.unit_umol_per_l),
                    timeShowValues, newlimitLines, (LinearLayout) trendLayout, true, null);
        } else {
            ChartUtil.getTimeChartForEmpty((LinearLayout) trendLayout);
        }
    }

    private void setYAxis() {
        // A sex value of 1 selects the pair 149 and 416; any other value, including an unset one,
        // selects 89 and 357.
        userSex = HealthApplication.mUserCache.getSex();
        if (userSex == 1) {
            limitLines = new float[]{149f, 416f};
        } else {
            limitLines = new float[]{89f, 357f};
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right2:
                Intent intent = new Intent(this, UricAcidListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_30days:
                // Each day tab sets recentType first, because setData draws and the later
                // refreshes read that window.
                recentType = 30;
                setData(viewList, recentType);
                setCurrentStaticTitle(0);
                break;
            case R.id.rl_90days:
                recentType = 90;
                setData(viewList, recentType);
                setCurrentStaticTitle(1);
                break;
            case R.id.rl_365days:
                recentType = 365;
                setData(viewList, recentType);
                setCurrentStaticTitle(2);
                break;
            case R.id.record_btn:
                Intent intent2 = new Intent(this, UricAcidRecordActivity.class);
                startActivity(intent2);
                break;
            case R.id.btn_title_right:
                screenShare(ShareVellaTor.BusinType.SHARE_URICACID_TREND, 9);
                break;
            case R.id.iv_message:
                // Reads the latest record again at click time. The dialog opens only when the raw
                // memo is non-empty and shows the memo as formatted for "AU".
                DownItem latestUricAcidDown = TrendAndStaticLogic.getInstance().getLastByType(getType());
                String memo = UricAcidLogic.getInstance().getMemo(latestUricAcidDown);
                CLog.e("memo====", memo);
                if (!TextUtils.isEmpty(memo)) {
                    HaloToast.showIOSDialog(this, "健康数据备注", HealthNotesLogic.getInstance().getDispayMemo("AU", memo));
                }
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public String getRecentTitle() {
        return "尿酸";
    }

    @Override
    public String getTitles() {
        return "尿酸";
    }

    public String getUnit() {
        return "μmol/L";
    }

    @Override
    public String getType() {
        return "AU";
    }

    @Override
    public String[] getLabels() {
        return new String[]{"尿酸"};
    }

}
