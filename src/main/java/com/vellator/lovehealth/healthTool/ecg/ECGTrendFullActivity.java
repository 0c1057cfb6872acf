/*
 * Shows one stored ECG record full-screen as a horizontally scrollable line chart. onCreate
 * injects the record id, binds the layout and calls initData. initData looks the record up through
 * ECGLogic, fills the heart-rate and time labels, and copies the record's continuous samples into
 * entitys. Only after that does it configure the chart (initChart) and fill it (updateChart). The
 * x-axis formatter reads entitys while drawing, so entitys must be set before the chart renders.
 * Both the back key and the title's left button just finish the activity.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sydevex.baseframework.entity.DownItem;
import com.sydevex.baseframework.entity.EcgData;
import com.sydevex.baseframework.entity.EcgEntity;
import com.sydevex.baseframework.view.base.BaseForegroundAdActivity;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.databinding.ActivityEcgTrendFullBinding;
import com.vellator.lovehealth.healthTool.heartjump.MyEntry;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 折线图
 */
public class ECGTrendFullActivity extends BaseForegroundAdActivity implements View.OnClickListener {

    /**
     * Record id from the "mLongValue" intent extra. 0 means none and makes initData return before
     * any chart setup.
     */
    @Autowired
    public long mLongValue;

    private ActivityEcgTrendFullBinding mBinding;
    /**
     * Fixed y-axis bounds applied in initChart. The visible range is not derived from the samples.
     */
    private final static int MIN = -2000000;
    private final static int MAX = 2000000;
    private LineChart chart;
    /**
     * Samples of the shown record. A sample's position in this list is its x value on the chart
     * and drives the seconds labels.
     */
    private CopyOnWriteArrayList<EcgEntity> entitys;


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initData, otherwise mLongValue would still be 0 and nothing
        // would be loaded.
        ARouter.getInstance().inject(this);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_ecg_trend_full);
        mBinding.btnTitleLeft.setOnClickListener(this);
        chart = mBinding.chart;

        initData();
    }


    private void initData() {
        if (0 == mLongValue) {
            return;
        }
        // An unknown id yields null and leaves the screen with empty labels and an empty chart.
        DownItem model = ECGLogic.getInstance().getModelById(mLongValue);
        if (model == null) {
            return;
        }
        EcgData ecgData = ECGLogic.getInstance().getEcgData(model);
        mBinding.tvHr.setText(MessageFormat.format("{0}{1}", ecgData.ecgHr, getString(R.string.time_minute)));
        mBinding.tvTime.setText(ecgData.time);
        try {
            // With no continuous samples the method returns here with an empty list. initChart and
            // updateChart are then never called, so the chart stays in its default empty state.
            if (ecgData.continuousList == null) {
                entitys = new CopyOnWriteArrayList<>();
                return;
            }
            entitys = new CopyOnWriteArrayList<>(ecgData.continuousList);

        } catch (Exception e) {
            e.printStackTrace();
        }
        initChart();
        updateChart();
    }


    private void initChart() {
        // Pixel offsets (left, top, right, bottom) reserve the bottom band for the x labels. The
        // left axis labels are blanked by their formatter below.
        chart.setViewPortOffsets(60, 30, 0, 100);
        chart.setBackgroundColor(Color.WHITE);
        Description description = chart.getDescription();
        description.setEnabled(false);
        chart.setTouchEnabled(true);

        // 设置是否可以拖拽
        chart.setDragEnabled(true);
        // 是否可以缩放
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDrawGridBackground(false);
        chart.invalidate();
        // Pre-scaling the viewport 5x horizontally shows about a fifth of the samples at once.
        // Because scaling is disabled, the user reaches the rest by dragging.
        Matrix matrix = new Matrix();
        matrix.postScale(5f, 1f);
        chart.getViewPortHandler().refresh(matrix, chart, false);
        chart.animateX(800);
        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(true);
        // Allows up to 30 x labels without forcing them. The formatter below blanks all but the
        // whole-second positions.
        xAxis.setLabelCount(30, false);
        xAxis.setTextColor(Color.parseColor("#AFAFAF"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(true);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setYOffset(12);

        YAxis axisLeft = chart.getAxisLeft();
        // Seven forced labels across MIN..MAX put a grid line every 4,000,000 / 6 ≈ 666,667 units.
        // The labels themselves are blanked below.
        axisLeft.setLabelCount(7, true);
        axisLeft.setTextColor(Color.parseColor("#AFAFAF"));
        axisLeft.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        axisLeft.setDrawGridLines(true);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setAxisMinimum(MIN);
        axisLeft.setAxisMaximum(MAX);
        axisLeft.setGridColor(Color.parseColor("#F0F0F0"));
        axisLeft.setGridLineWidth(1f);
        // 右侧坐标轴禁用
        YAxis axisRight = chart.getAxisRight();
        axisRight.setEnabled(false);
        // 底部小图例隐藏 （Legend  图例）
        Legend mLegend = chart.getLegend();
        mLegend.setEnabled(false);
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int index = (int) value;
                // Indices outside 0..entitys.size() get no label.
                if (index < 0 || index > entitys.size()) {
                    return "";
                }
                // Only every 500th index is labelled, as whole seconds, so 500 samples count as
                // one second. Index 1500 gives "3秒", while index 1250 gives "".
                if (index % (50 * 10) != 0) {
                    return "";
                }
                return index / 500 + "秒";
            }
        });
        // Hides every y label while keeping the grid lines.
        axisLeft.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });

        axisLeft.setDrawZeroLine(false);
    }


    /**
     * Builds one data set from entitys. Each sample's index is its x, and its ecgData string
     * parsed as a float is its y. A non-numeric ecgData makes Float.parseFloat throw
     * NumberFormatException out of this method.
     */
    private void updateChart() {
        List<CopyOnWriteArrayList<MyEntry>> dataSets = new ArrayList<>();
        CopyOnWriteArrayList<MyEntry> entries = new CopyOnWriteArrayList<>();
        for (int i = 0; i < entitys.size(); i++) {
            entries.add(new MyEntry(i, Float.parseFloat(entitys.get(i).ecgData), ""));
        }
        dataSets.add(entries);

        LineData data = new LineData();
        for (int i = 0; i < dataSets.size(); i++) {
            // The raw List cast hands the MyEntry list to LineDataSet's constructor.
            LineDataSet set = new LineDataSet((List) dataSets.get(i), "");

            set.setMode(LineDataSet.Mode.LINEAR);
            set.setCubicIntensity(1f);
            set.setDrawFilled(true);
            set.setDrawCircles(false);
            set.setLineWidth(2f);//线的宽度
            //设置点击时的线颜色
            int circleColor = Color.parseColor("#E02020");
            set.setHighLightColor(circleColor);
            //设置线颜色
            set.setColor(circleColor);
            //填充部分的颜色
            set.setFillColor(Color.parseColor("#FFFFFF"));
            //点击时圆点上下左右的线是否显示
            set.setDrawHorizontalHighlightIndicator(true);
            // The fill extends down to the left axis minimum (MIN). Its fill colour is white on a
            // white background.
            set.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });
            data.addDataSet(set);
            data.setDrawValues(false);
            // setData runs inside the loop, but with the single data set built above it runs once.
            chart.setData(data);

        }

        try {
            chart.getAxisLeft().removeAllLimitLines();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tells the chart to recompute its bounds from the new data before it is drawn.
        chart.notifyDataSetChanged();
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_title_left:
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    public String getBaiduCountPageName() {
        return "心电趋势图横屏查看";
    }

    @Override
    protected boolean showForegroundAd() {
        return true;
    }
}
