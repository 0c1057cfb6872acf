/*
 * Shows statistics for stress records over the last mType days. mType comes from newInstance's
 * arguments, and the values 90 and 365 get their own titles and texts. onCreateView builds the
 * views and the ring chart style. onViewCreated then loads the records once and hands the same
 * list to initChartData, which counts records per level into pie slices, and to average, which
 * shows the mean with its level and advice. Both use the same bands: under 30, under 60, under 80,
 * and the rest.
 */
package com.vellator.lovehealth.healthTool.stress;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class StressStatFragment extends BaseNetFragment{
    /**
     * Argument key for the day count.
     */
    private static final String TYPE = "type";

    /**
     * Day count for the query and the texts; it stays 0 when no arguments were set.
     */
    private int mType;

    private Context mContext;
    private TextView tvValue;
    private PieChart mPieChart;
    private View tvEmpty;
    private TextView tvSuggest;

    /**
     * Stores the day count in the fragment arguments so onAttach can read it back, including when
     * Android recreates the fragment from saved state.
     */
    public static StressStatFragment newInstance(int type) {
        StressStatFragment fragment = new StressStatFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the getString calls in average, which runs after attach.
        mContext = getContext();
        if (getArguments() != null) {
            mType = (int) getArguments().get(TYPE);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view  = inflater.inflate(R.layout.fragment_stress_stat, container, false);
        TextView textViewDate = view.findViewById(R.id.tv_date);
        tvValue = view.findViewById(R.id.tv_value);
        mPieChart = view.findViewById(R.id.chart);
        tvEmpty = view.findViewById(R.id.tv_hint);
        tvSuggest = view.findViewById(R.id.tv_suggest);


        // The title is HTML so its middle period text can be shown in a different colour from the
        // parts around it.
        textViewDate.setText(Html.fromHtml(getRecentTitle(mType)));

        // Chart style is set while the view is built; the data comes later, in onViewCreated.
        initChartStyle();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the chart and text views already exist. The records are read
        // once, and the same list feeds both the chart and the average.
        List<StressData> list = StressLogic.getInstance().getRecentRecord(mType);
        initChartData(list);
        average(list);
    }

    /**
     * Maps the mean average to a level and advice. For example, 45 is not under 30 but is under
     * 60, so the level 2 texts are used. An empty list gives 0 and therefore level 1.
     */
    private void average(List<StressData> list) {
        double avg = StressLogic.getInstance().getRecentAvg(list);
        String status ="" ,suggest = "";
        if(avg<30){
            status = getString(R.string.stress_level_1);
            suggest = getString(R.string.stress_suggest_1);
        }else if(avg<60){
            status = getString(R.string.stress_level_2);
            suggest = getString(R.string.stress_suggest_2);
        }else if(avg<80){
            status = getString(R.string.stress_level_3);
            suggest = getString(R.string.stress_suggest_3);
        }else {
            status = getString(R.string.stress_level_4);
            suggest = getString(R.string.stress_suggest_4);
        }
        // The 30-day text is the default and is kept for any day count other than 90 or 365.
        String timmStr = mContext.getString(R.string.recent_stress_30, DateUtils.getTimeBefore(30),
                DateUtils.getCurrentTime("yyyy/MM/dd"));
        if(mType == 30){
             timmStr = mContext.getString(R.string.recent_stress_30, DateUtils.getTimeBefore(30),
                    DateUtils.getCurrentTime("yyyy/MM/dd"));
        }else if(mType == 90){
            timmStr = mContext.getString(R.string.recent_stress_90, DateUtils.getTimeBefore(90),
                    DateUtils.getCurrentTime("yyyy/MM/dd"));
        }else if(mType == 365){
            timmStr = mContext.getString(R.string.recent_stress_365, DateUtils.getTimeBefore(365),
                    DateUtils.getCurrentTime("yyyy/MM/dd"));
        }
        // The period text and the advice are joined with no separator.
        String suggestStr  = MessageFormat.format("{0}{1}",timmStr,suggest);
        tvSuggest.setText(suggestStr);
        try {
            // The rounded mean is drawn at 25sp and the status after it at 15sp. With avg 50, the
            // first span covers characters 0 to 2 and the second covers the space and the status.
            String avgStr = String.valueOf(Math.round(avg));
            int avgLength = avgStr.length();
            SpannableString stringSpan = new SpannableString(avgStr + " " + status);
            stringSpan.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext,25)),0,avgLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringSpan.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(mContext,15)),avgLength,stringSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvValue.setText(stringSpan);
        }catch (Exception e){
            e.printStackTrace();
            
        }
    }

    /**
     * Gives the chart a ring look with a 70 percent hole, no labels on the slices, fixed rotation
     * and no tap highlight. The legend sits vertically at the right, so the labels appear only
     * there.
     */
    private void initChartStyle() {
        Description description = new Description();
        description.setText("");
        mPieChart.setDescription(description);
        mPieChart.setHoleRadius(70f);
        mPieChart.setTransparentCircleRadius(0f);
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setDrawCenterText(false);
        mPieChart.setRotationEnabled(false);
        mPieChart.setHighlightPerTapEnabled(false);
        mPieChart.animateY(600, Easing.EasingOption.EaseInOutQuad);
        //设置比例图
        Legend legend  = mPieChart.getLegend();
        legend.setForm(Legend.LegendForm.SQUARE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.CENTER);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setDrawInside(false);
        legend.setXEntrySpace(5f);
        legend.setYEntrySpace(10f);
        legend.setYOffset(0);
    }

    private void initChartData(List<StressData> list){
        // With no records the hint replaces the chart; INVISIBLE keeps the chart's space in the
        // layout.
        if(list == null || list.size() == 0){
            tvEmpty.setVisibility(View.VISIBLE);
            mPieChart.setVisibility(View.INVISIBLE);
            return;
        }
        tvEmpty.setVisibility(View.GONE);
        mPieChart.setVisibility(View.VISIBLE);
        int level1 = 0,level2 =0,level3 = 0,level4 = 0;
        try {
            for(int i =0;i<list.size();i++){
                // A record whose average is "--", or a null record, throws here and is skipped,
                // so the other records still reach the chart.
                double avg;
                try {
                    avg = Double.parseDouble(list.get(i).stressAvg);
                } catch (Exception e) {
                    continue;
                }
                if(avg< 30d){
                    level1++;
                }else if (avg<60d){
                    level2++;
                }else if (avg<80d){
                    level3++;
                }else {
                    level4++;
                }
            }
            // If no record had a numeric average, the method returns before dividing, leaving the
            // chart without data.
            double all = level1+level2+level3+level4;
            if(all == 0){
                return;
            }
            // Each share is formatted as a percentage with up to two decimals: counts 1, 2, 0 and
            // 1 give 25%, 50%, 0% and 25%.
            DecimalFormat df = new DecimalFormat("#.##%");
            String level1Str = df.format((double)level1/all);
            String level2Str = df.format((double)level2/all);
            String level3Str = df.format((double)level3/all);
            String level4Str = df.format((double)level4/all);

            List<PieEntry> entries = new ArrayList<>();
            // Slice values are raw counts, and each legend label combines its band with its
            // percentage. The entry order matches the order of the colours added below.
            PieEntry entry1 = new PieEntry(level1,"放松 1-29   "+level1Str);
            PieEntry entry2 = new PieEntry(level2,"正常 30-59  "+level2Str);
            PieEntry entry3 = new PieEntry(level3,"中等 60-79  "+level3Str);
            PieEntry entry4 = new PieEntry(level4,"偏高 80-99  "+level4Str);
            entries.add(entry1);
            entries.add(entry2);
            entries.add(entry3);
            entries.add(entry4);

            //设置数据
            PieDataSet dataSet = new PieDataSet(entries,"");
            ArrayList<Integer> colors = new ArrayList<>();
            colors.add(getResources().getColor(R.color.stress_level_1));
            colors.add(getResources().getColor(R.color.stress_level_2));
            colors.add(getResources().getColor(R.color.stress_level_3));
            colors.add(getResources().getColor(R.color.stress_level_4));
            //饼图颜色
            dataSet.setColors(colors);
            dataSet.setSliceSpace(2f);
            PieData pieData = new PieData(dataSet);
            // Values are not drawn on the slices, so the legend alone carries the percentages.
            pieData.setDrawValues(false);
            pieData.setValueFormatter(new PercentFormatter());
            mPieChart.setData(pieData);
            // invalidate redraws the chart with the new data.
            mPieChart.invalidate();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 返回时间标题字符串
     */
    private String getRecentTitle(int type) {
        // Any day count other than 90 or 365 uses the seven-day text.
        String timeStr = getString(R.string.recently_seven_day);
        if (type == 90) {
            timeStr = getString(R.string.recently_month_day);
        } else if (type == 365) {
            timeStr = getString(R.string.recently_year);
        }
        return "<font color='#333'>" + getString(R.string.recent) + "</font><font color='#6fba2c'> " + timeStr
                + " </font><font color='#333'>" + getString(R.string.stress_average) + "</font>";
    }


}
