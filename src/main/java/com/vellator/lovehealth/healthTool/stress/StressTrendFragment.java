/*
 * Draws one day of stress readings as a bar chart with a selectable bar, together with min/max and
 * average texts and a tab pager of period statistics. onAttach unpacks the arguments written by
 * newInstance. It aligns the readings to the fixed slots from DateUtils.getDailyMin and fills gaps
 * with -1. onCreateView builds the texts and tabs, and onViewCreated then configures the chart and
 * loads the data. Tapping a bar stores its slot and count in lastDate and lastCount through
 * onValueSelected, which refreshes the time and value texts.
 */
package com.vellator.lovehealth.healthTool.stress;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.heartjump.HeartJumpEntity;
import com.vellator.lovehealth.healthTool.heartjump.ViewPagerStateAdapter;
import com.flyco.tablayout.SlidingTabLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StressTrendFragment extends BaseNetFragment implements OnChartValueSelectedListener {
    /**
     * ARG_PARAM1 carries the reading list and ARG_LIST the time string; newInstance and onAttach
     * must use the same key for each value.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_LIST = "param2";
    private static final String ARG_MIN = "param3";
    private static final String ARG_MAX = "param4";
    private static final String ARG_AVG = "param5";
    private Context mContext;
    private BarChart chart;
    private TextView tvTime;
    private TextView tvValue;
    private TextView tvAve;
    private TextView tvMinMax;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Readings after slot alignment, one per slot in getDailyMin order; a bar's x value is its
     * index here, and both the axis formatter and onValueSelected look dates up by that index.
     */
    private CopyOnWriteArrayList<HeartJumpEntity> entitys = new CopyOnWriteArrayList<>();

    /**
     * When true, a selection is stored but the texts are not redrawn; updateChart resets it to
     * false.
     */
    private boolean mIsRestingData;
    /**
     * Date and count shown for the selection; they start from the first reading in the given list,
     * and stay "" and "--" when there is none.
     */
    private String lastDate = "";
    private String lastCount = "--";
    private String min;
    private String max;
    private String stressAvg;
    private String time;

    public StressTrendFragment() {
    }


    public static StressTrendFragment newInstance(ArrayList<HeartJumpEntity> list,
                                                      String time, String min, String max, String avg) {
        StressTrendFragment fragment = new StressTrendFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, list);
        args.putString(ARG_LIST, time);
        args.putString(ARG_MIN, min);
        args.putString(ARG_MAX, max);
        args.putString(ARG_AVG, avg);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        mContext = getContext();

        Bundle bundle = getArguments();
        // Without arguments every field keeps its default, so the chart stays empty and the texts
        // show "--" or blanks.
        if (bundle == null) {
            return;
        }
        time = getArguments().getString(ARG_LIST);
        min = getArguments().getString(ARG_MIN);
        max = getArguments().getString(ARG_MAX);
        stressAvg = getArguments().getString(ARG_AVG);
        Serializable eList = bundle.getSerializable(ARG_PARAM1);

        // A null or non-ArrayList payload leaves an empty reading list.
        if (!(eList instanceof ArrayList)) {
            entitys = new CopyOnWriteArrayList<>();

            return;
        }

        try {
            ArrayList<HeartJumpEntity> list = (ArrayList<HeartJumpEntity>) eList;
            // Keyed by date, so a later reading with the same date replaces an earlier one; the
            // slot loop below sets the final order.
            LinkedHashMap<String, HeartJumpEntity> map = new LinkedHashMap<>();

            for (int i = 0, len = list.size(); i < len; i++) {
                HeartJumpEntity temp = list.get(i);
                map.put(temp.date, temp);

                // The first reading of the given list, not the last slot, sets the initial value
                // text.
                if (i == 0) {
                    lastDate = temp.date;
                    lastCount = temp.count;
                }
            }

            // Readings whose date matches no slot are dropped. With three slots and a reading only
            // for the second, the list becomes -1, that count, -1.
            String[] arr = DateUtils.getDailyMin();
            ArrayList<HeartJumpEntity> dailyList = new ArrayList<>();

            // 按每日时间点补齐，缺失的点记为 -1
            for (String date : arr) {
                HeartJumpEntity entity = map.get(date);
                if (entity == null) {
                    entity = new HeartJumpEntity();
                    entity.date = date;
                    entity.count = "-1";
                }

                dailyList.add(entity);
            }

            entitys = new CopyOnWriteArrayList<>(dailyList);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stress_trend, container, false);
        initView(view);

        return view;
    }

    private void initView(View view) {
        chart = (BarChart) view.findViewById(R.id.chart);
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvValue = (TextView) view.findViewById(R.id.tv_value);
        tvAve = (TextView) view.findViewById(R.id.tv_ave);
        tvMinMax = (TextView) view.findViewById(R.id.tv_min_max);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);

        // The tab fragments are recreated with each view and owned by the child fragment manager,
        // so they follow this fragment's lifecycle.
        ViewPagerStateAdapter adapter = new ViewPagerStateAdapter(getChildFragmentManager());
        adapter.addFrag(StressStatFragment.newInstance(30), "30天");
        adapter.addFrag(StressStatFragment.newInstance(90), "90天");
        adapter.addFrag(StressStatFragment.newInstance(365), "一年");
        viewPager.setAdapter(adapter);

        adapter.notifyDataSetChanged();
        tabLayout.setViewPager(viewPager);

        // Runs before the chart is set up and shows only the time; setTime later appends the
        // selected slot.
        initData();
    }

    private void initData() {
        setDate();

        // Example: min "12" and max "80" are formatted through min_max; an empty, null or "0"
        // value for either shows "--".
        if (TextUtils.isEmpty(min) || TextUtils.isEmpty(max) || min.equals("0") || max.equals("0")) {
            tvMinMax.setText("--");
        } else {
            tvMinMax.setText(getString(R.string.min_max, min, max));
        }

        tvAve.setText(stressAvg);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initChart must precede selectLeftItem, because updateChart only sets data and relies on
        // the axis, formatter and listener set here.
        initChart();
        selectLeftItem();
    }

    private void initChart() {
        chart.setViewPortOffsets(100f, 100f, 100f, 100f);
        chart.setBackgroundColor(Color.WHITE);
        chart.getDescription().setEnabled(false);

        // enable touch, disable drag and scale gestures
        chart.setTouchEnabled(true);
        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        // Forces five evenly spaced labels whatever the entry count, so label positions can fall
        // between bars.
        xAxis.setLabelCount(5, true);
        xAxis.setTextColor(Color.parseColor("#AFAFAF"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setYOffset(20);
        xAxis.setGridLineWidth(2);

        YAxis leftAxis = chart.getAxisLeft();
        leftAxis.setLabelCount(6, true);
        leftAxis.setTextColor(Color.parseColor("#AFAFAF"));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        // A 0 to 99 range leaves the -1 gap bars below the drawn axis.
        leftAxis.setAxisMinimum(0f);
        leftAxis.setAxisMaximum(99f);
        leftAxis.setYOffset(-8);
        leftAxis.setAxisLineColor(Color.parseColor("#F0F0F0"));
        leftAxis.setGridColor(Color.parseColor("#F0F0F0"));

        chart.setOnChartValueSelectedListener(this);
        chart.getAxisRight().setEnabled(false);

        chart.getLegend().setEnabled(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Fractional label positions truncate to an index; positions outside the list
                // render "0".
                int k = (int) value;
                if (k >= 0 && k < entitys.size()) {
                    return entitys.get(k).date;
                } else {
                    return "0";
                }
            }
        });
        leftAxis.setDrawZeroLine(false);
    }

    private void selectLeftItem() {
        // Skips the update when the fragment is no longer attached to its activity.
        if (!isAdded()) {
            return;
        }

        updateChart();

        chart.animateX(500);
        // With no readings no data is set, so there is nothing to highlight; otherwise the last
        // slot index is highlighted.
        if (chart.getData() != null) {
            chart.highlightValue(new Highlight(entitys.size() - 1, 0, entitys.size() - 1));
        }
    }

    private void updateChart() {
        try {
            // 有数据与无数据(-1)的连续段分别放入不同的数据集
            List<List<BarEntry>> realList = new ArrayList<>();
            List<BarEntry> list = null;
            for (int i = 0; i < entitys.size(); i++) {
                // A new data set starts at the first slot and wherever a slot switches between gap
                // (-1) and reading. Counts -1, -1, 30, 40, -1 give three sets covering indices
                // 0–1, 2–3 and 4.
                if (i == 0
                        || ("-1".equals(entitys.get(i).count) && !"-1".equals(entitys.get(i - 1).count))
                        || (!"-1".equals(entitys.get(i).count) && "-1".equals(entitys.get(i - 1).count))) {
                    list = new CopyOnWriteArrayList<>();
                    realList.add(list);
                }

                // A non-numeric count throws here, and the catch below then skips setData and the
                // text updates.
                list.add(new BarEntry(i, Integer.parseInt(entitys.get(i).count), entitys.get(i).date));
            }

            BarData data = new BarData();

            for (int i = 0; i < realList.size(); i++) {
                BarDataSet set = new BarDataSet(realList.get(i), "");
                set.setBarBorderWidth(1f);

                int color = Color.parseColor("#1FC926");
                set.setHighLightColor(color);
                set.setColor(color);
                set.setBarBorderColor(color);

                data.addDataSet(set);
                data.setDrawValues(false);

                // Runs on each pass with the same BarData, which already holds every set added so
                // far; with an empty list the loop never runs and no data is set.
                chart.setData(data);
            }

            mIsRestingData = false;
            chart.getAxisLeft().removeAllLimitLines();

            // Uses lastDate and lastCount left from onAttach or from the last selection.
            setValue();
            setTime();

            chart.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onValueSelected(Entry e, Highlight h) {
        // The date and count are stored before the guards, so a later setTime or setValue shows
        // them; a gap bar yields "-1", which setValue shows as "--".
        this.lastDate = entitys.get((int) e.getX()).date;
        this.lastCount = String.valueOf((int) e.getY());

        if (this.mIsRestingData)
            return;

        if (getContext() == null)
            return;

        setTime();
        setValue();
    }

    @Override
    public void onNothingSelected() {

    }

    private void setDate() {
        tvTime.setText(time);
    }

    private void setTime() {
        // The time prefix followed by the selected slot's date string.
        tvTime.setText(time + " " + lastDate);
    }

    private void setValue() {
        setValue(lastCount);
    }

    private void setValue(String value) {
        // "-1" marks a slot with no reading.
        if ("-1".equals(value)) {
            tvValue.setText("--");

            return;
        }

        try {
            int v = Integer.parseInt(value);

            // Example: "45" with a status S gives "45 S"; indices 0–1 get 40dp and gray_3, and
            // from index 2 (the space) to the end get 15dp and gray_6.
            int secondStart = value.length();
            // 压力等级
            String status = StressLogic.getStressStatus(v);
            SpannableString sp = new SpannableString(value + " " + status);
            sp.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 40)), 0, secondStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new AbsoluteSizeSpan(DensityUtil.dip2px(mContext, 15)), secondStart, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.text_style_gray_3), 0, secondStart, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sp.setSpan(new TextAppearanceSpan(mContext, R.style.text_style_gray_6), secondStart, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvValue.setText(sp);
        } catch (Exception e) {
            // Non-numeric input such as the initial "--" lands here and shows "--".
            e.printStackTrace();

            tvValue.setText("--");
        }
    }
}
