/*
 * Shows the latest value, trend charts and statistics for one blood-fat item. Callers enter
 * through actionToBloodFatTrendAndStaticsActivity. It stores the item and its time in static
 * fields and runs initPara to derive the title, unit, value, item id and limit lines, then starts
 * the activity. onCreate reads that shared state and closes at once when no item was stored. It
 * then builds the value circle, the statistics list and the charts for the current period. The 30,
 * 90 and 365 day tabs change recentType and run setData again, which redraws every chart page and
 * reloads the statistics from BloodFatLogic.
 */
package com.vellator.lovehealth.healthTool.bloodfat;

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

import com.sydevex.baseframework.util.ChartUtil;
import com.sydevex.baseframework.util.UserCache;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.common.screenShare.ShareVellaTor;
import com.vellator.lovehealth.healthTool.BaseTrendActivity;
import com.vellator.lovehealth.healthTool.StaticEntity;
import com.vellator.lovehealth.healthTool.main.SpecificValueItem;
import com.vellator.lovehealth.util.HealthRankUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 血脂趋势图统计页面
 *
 */
public class BloodFatTrendAndStaticsActivity extends BaseTrendActivity {

    /**
     * Set only by the static launcher; onCreate treats null as a launch that skipped it and
     * closes.
     */
    private static SpecificValueItem specificValueItem;

    private static String currentTitle;
    private static String currentLabel;
    private static String currentTime;
    private static String currentUnit;
    private static float currentBwValue;
    private static String currentBWType;
    private TextView tvValue;
    private TextView tvUnit;

    /**
     * Low and high bounds of the normal range, or null when either bound is empty; the same array
     * is passed to every trend chart.
     */
    private static float[] limitLines;

    private DecimalFormat dfBMI = new DecimalFormat("##0.00"); //数值显示格式

    /**
     * Code passed to sharing and to the item list screen; initPara always sets it to 25.
     */
    private static int type;

    /**
     * 跳转到血脂趋势统计页面
     */
    public static void actionToBloodFatTrendAndStaticsActivity(Context context, SpecificValueItem specificValueItem,String currentTime){
        // Static fields outlive any one screen, so each launch overwrites the previous item's
        // state before the intent is sent.
        BloodFatTrendAndStaticsActivity.specificValueItem = specificValueItem;
        BloodFatTrendAndStaticsActivity.currentTime = currentTime;
        initPara(specificValueItem);
        context.startActivity(new Intent(context,BloodFatTrendAndStaticsActivity.class));
    }


    @Override
    public String[] getLabels() {
        return new String[]{currentLabel};
    }

    @Override
    public String getTitles() {
        return currentTitle;
    }

    @Override
    public String getRecentTitle() {
        return currentTitle;
    }

    public String getUnit(){
        return currentUnit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the launcher's static state there is nothing to draw, so the screen closes
        // before any section is built.
        if (specificValueItem == null) {
            finish();
            return;
        }
        // Order matters: setData refreshes staticsListAdapter, which only exists once
        // initStaticsSection has created it.
        initCircleSection();
        initStaticsSection();
        setData(viewList, recentType);
    }

    /**
     * 初始化最近一条body功能组
     */
    private void initCircleSection(){
        RelativeLayout rlCircleLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.circle_normal2, rlCircle);
        tvValue = (TextView) rlCircleLayout.findViewById(R.id.tv_value);
        tvUnit = (TextView) rlCircleLayout.findViewById(R.id.tv_unit);
        ll_record.setVisibility(View.GONE);

        //-------------设置中间值---------//
        runFloat(currentBwValue, tvValue, "", dfBMI);
        // -------------圆弧线-------------// --默认以“正常”状态显示
        int color = R.color.common_green;
        // The status string must parse as an integer; HealthRankUtil turns it into a colour for
        // the current user, and an empty status keeps green.
        if(!TextUtils.isEmpty(specificValueItem.getStatus())) {
            color = HealthRankUtil.getInstance(UserCache.getInstance().getUserId()).
                    getColorForSign(Integer.valueOf(specificValueItem.getStatus()));
        }
        startCircleAnimation(getResources().getColor(color));

        //-------------设置设置状态栏示意颜色---------//
        tv_summary.setText(specificValueItem.getSuggests());
        // The summary uses the circle's colour, so both show the same status.
        tv_summary.setTextColor(getResources().getColor(color));

        //-----------设置单位数--终末时间--------//
        tvUnit.setText(getUnit());
        tv_title.setText(getString(R.string.last_record, getTitles()));
        tv_time.setText(currentTime);
    }

    private void initStaticsSection(){
        ArrayList<StaticEntity> list = BloodFatLogic.getInstance().getRecentBF(currentTitle, currentBWType, recentType);
        float low = 0,hight = 0 ;
        // Both bounds must be present; otherwise the statistics adapter receives 0 and 0.
        if(!TextUtils.isEmpty(specificValueItem.getLow()) && !TextUtils.isEmpty(specificValueItem.getHight())) {
            low = Float.valueOf(specificValueItem.getLow()).floatValue();
            hight = Float.valueOf(specificValueItem.getHight()).floatValue();
        }
        staticsListAdapter = new BodyFatStaticsListAdapter(this,list,currentBWType,low,hight);
        statisticsList.setAdapter(staticsListAdapter);
        // Index 0 is the title that onClick also selects for the 30-day tab.
        setCurrentStaticTitle(0);
        tv_statistics_unit.setText(getString(R.string.last_record_unit, getUnit()));
    }

    /**
     * Redraws every page of viewList for the period, refreshes the pager, then reloads the
     * statistics list, so it can run again whenever the period changes.
     */
    private void setData(List<View> viewList, int recentType) {
        setDaysFontColor(recentType);
        for (int i = 0; i < viewList.size(); i++) {
            createTrend(viewList.get(i).findViewById(R.id.trend_layout), viewList.get(i).findViewById(R.id.no_dara_layout),
                    currentBWType, recentType,limitLines);
        }
        vpAdapter.refresh(viewList);

        ArrayList<StaticEntity> staticList = BloodFatLogic.getInstance().getRecentBF(currentTitle,currentBWType,recentType);
        staticsListAdapter.refresh(staticList);
    }

    private void createTrend(View trendLayout, View noDataLayout, String bwtype, int recentType,float[] limit) {
        float[] trendData = BloodFatLogic.getInstance().getTrendData(bwtype, recentType);
        // The no-data view shows for a null or empty array, but an empty non-null array still goes
        // down the charting branch.
        noDataLayout.setVisibility((trendData != null && trendData.length > 0) ? View.GONE : View.VISIBLE);
        if (trendData != null) {
            String[] time = BloodFatLogic.getInstance().getTimeArray();
            // Each timestamp is read as yyyy-MM-dd HH:mm and rewritten in place as yyyy-MM-dd, so
            // the chart and limit lines work per day.
            for(int i =0;i<time.length;i++){
                time[i] = DateUtil.dateToString(DateUtil.stringtoDate(time[i],"yyyy-MM-dd HH:mm"), "yyyy-MM-dd");
            }
            // When no limit lines result, the chart gets one legend label; otherwise it gets four,
            // with the normal-area label last.
            float[][] newLimitLine = ChartUtil.getNewlimitLines(limit,time);
            ChartUtil.getTimeChartForSign(this, trendData,0, newLimitLine != null ?  new String[]{currentTitle,"","",getString(R.string.normal_area, getTitles())} : new String[]{currentTitle}, currentTitle, getString(R.string.unit_bw, currentUnit),
                    time, newLimitLine, (LinearLayout) trendLayout,true,null);
        } else {
            ChartUtil.getTimeChartForEmpty((LinearLayout) trendLayout);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            case R.id.btn_title_right:
                screenShare(ShareVellaTor.BusinType.SHARE_BLOOD_FAT_TREND,type);
                break;
            case R.id.btn_title_right2:
                BloodFatItemListActivity.actionToBloodFatItemListActivity(BloodFatTrendAndStaticsActivity.this, currentBWType, currentTitle, currentUnit,type);
                break;
            case R.id.ask_btn:
                askBtnOnClicked();
                break;
            case R.id.rl_30days: //一个月
                // Each tab sets recentType in days, redraws through setData and selects statistics
                // title 0, 1 or 2 to match.
                recentType = 30;
                setData(viewList, recentType);
                setCurrentStaticTitle(0);
                break;
            case R.id.rl_90days: //三个月
                recentType = 90;
                setData(viewList, recentType);
                setCurrentStaticTitle(1);
                break;
            case R.id.rl_365days: //十二个月
                recentType = 365;
                setData(viewList, recentType);
                setCurrentStaticTitle(2);
                break;
        }
    }


    /**
     * Strips < and > so a value such as ">5.0" parses as 5.0; anything still unparsable becomes 0
     * and the trace is printed.
     */
    private static void initPara(SpecificValueItem specificValueItem){
        currentBWType = specificValueItem.getItemId();
        String value = specificValueItem.getValues().replace("<","").replace(">","");
        try{
            currentBwValue = Float.valueOf(value);
        }catch (Exception e){
            e.printStackTrace();
            currentBwValue = 0;
        }
        currentLabel = specificValueItem.getName();
        currentTitle = specificValueItem.getName();
        currentUnit = specificValueItem.getUnit();
        // Limit lines need both bounds; if either is empty, the charts get null and draw no normal
        // range.
        if(!TextUtils.isEmpty(specificValueItem.getLow())&& !TextUtils.isEmpty(specificValueItem.getHight())){
            limitLines = new float[]{Float.valueOf(specificValueItem.getLow()),Float.valueOf(specificValueItem.getHight())};
        }else {
            limitLines = null;
        }
        type = 25;
    }

    @Override
    protected String getBaiduCountPageName() {
        return "血脂趋势图统计";
    }

    @Override
    public String getType() {
        return "BLOODFAT";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
