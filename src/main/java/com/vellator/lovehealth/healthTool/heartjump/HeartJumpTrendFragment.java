/*
 * Draws a day of heart-rate readings as a line chart with two tabs. The left tab shows the
 * continuous curve and the value of the selected point, while the right tab greys the curve and
 * marks the resting rate with a red limit line. newInstance packs the readings, the day and the
 * summary strings into arguments. onAttach resamples the readings onto the labels from
 * DateUtils.getDailyMin into entitys, and onCreateView and onViewCreated build the views,
 * configure the chart and draw the left tab. entitys, lastDate, lastCount and mIsRestingData are
 * shared by the chart callbacks, tab clicks and text setters.
 */
package com.vellator.lovehealth.healthTool.heartjump;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sydevex.baseframework.util.DateUtils;
import com.sydevex.baseframework.util.DensityUtil;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @ClassName HeartJumpTrendFragment
 * @Description 心率折线图
 */
public class HeartJumpTrendFragment extends BaseNetFragment implements
        OnChartValueSelectedListener, View.OnClickListener {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_PARAM3 = "param3";
    private static final String ARG_PARAM4 = "param4";
    private static final String ARG_PARAM5 = "param5";

    /**
     * time is the day shown above the chart; min, max and rest are summary strings, and an empty
     * or "0" min or max is shown as "--".
     */
    private String time,min,max,rest;
    private boolean mIsRestingData ;// 是否是静息心率数据
    private RelativeLayout no_data_view;

    private LineChart mLineChart;
    private TextView mTvTime, mTvValue,mNormalHr, mTvRestingMsg, mTvLeft, mTvRight;
    private TextView tv_hr_min_max;

    private View rlLeft, rlRight;

    /**
     * Resampled points, one for every fifth label. The list index is the chart x value, so axis
     * labels and selection look dates up by index.
     */
    private CopyOnWriteArrayList<HeartJumpEntity> entitys = new CopyOnWriteArrayList<HeartJumpEntity>();//一段数据

    private String lastDate = "";//选中点的日期
    private String lastCount = "--";//选中点的心率值，"-1"显示为--

    /**
     * @param entitys
     * @return A new instance of fragment HeartJumpTrendFragment.
     */
    public static HeartJumpTrendFragment newInstance(ArrayList<HeartJumpEntity> entitys, String time, String min, String max,String rest) {
        // All five values go into the arguments, so they survive fragment recreation and are read
        // back in onAttach.
        HeartJumpTrendFragment fragment = new HeartJumpTrendFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, entitys);
        args.putString(ARG_PARAM2, time);
        args.putString(ARG_PARAM3, min);
        args.putString(ARG_PARAM4, max);
        args.putString(ARG_PARAM5, rest);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle args = getArguments();
        // Without arguments every field keeps its default and entitys stays empty.
        if (args == null) {
            return;
        }
        time = getArguments().getString(ARG_PARAM2);
        min = getArguments().getString(ARG_PARAM3);
        max = getArguments().getString(ARG_PARAM4);
        rest = getArguments().getString(ARG_PARAM5);

        Serializable serializA = args.getSerializable(ARG_PARAM1);
        // A null or non-ArrayList value gives an empty list, so the no-data view shows.
        if (!(serializA instanceof ArrayList)) {
            entitys = new CopyOnWriteArrayList<HeartJumpEntity>();
            return;
        }
        try {
            ArrayList<HeartJumpEntity> list = (ArrayList<HeartJumpEntity>) (serializA);

            // Indexes readings by their date label, and a repeated label keeps the later reading.
            // The last reading in input order becomes the initial selection for the value text.
            LinkedHashMap<String,HeartJumpEntity> newList = new LinkedHashMap<String,HeartJumpEntity>();
            for(int i = 0;i< list.size();i++){
                HeartJumpEntity vo = list.get(i);
                newList.put(vo.date,vo);
                if(i == list.size() - 1){
                    lastDate = vo.date;
                    lastCount = vo.count;
                }
            }
            // Readings are matched to these labels by exact string equality, so a reading whose
            // date is not among them is dropped.
            String[] strs = DateUtils.getDailyMin();

            ArrayList<HeartJumpEntity> listYes = new ArrayList<HeartJumpEntity>();

            // 缺失的分钟沿用上一个值，间隔超过10分钟则记为-1；每5分钟取一个点
            int preV = 0;
            // preP is the label index of the last real reading. Example: a reading of 72 at index
            // 100 with none after it fills indices 101 to 111 with 72. At 111 the gap exceeds 10,
            // so preV resets and the count is "-1" from 112 on. A real reading of 0 also leaves
            // the following gaps at "-1".
            int preP = 0;
            for(int i = 0;i<strs.length;i++ ){
                String date = strs[i];
                HeartJumpEntity vo = newList.get(date);
                if(vo == null){
                    vo = new HeartJumpEntity();
                    vo.date = date;
                    if(preV == 0){
                        vo.count = "-1";
                    }else {
                        vo.count = String.valueOf(preV);
                    }
                }else {
                    // A non-numeric count throws here, and the catch leaves entitys as it was
                    // before this call.
                    preV = Integer.parseInt(vo.count);
                    preP = i;
                }

                if(i - preP >10){
                    preV = 0;
                }

                // Keeps indices 0, 5, 10 and so on, so n labels yield (n + 4) / 5 points; 1440
                // labels would give 288.
                if(i%5 == 0){
                    listYes.add(vo);
                }
            }
            entitys = new CopyOnWriteArrayList<HeartJumpEntity>(listYes);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_heart_jump_data, container,
                false);

        initView(view);
        return view;
    }

    private void initView(View view) {
        mLineChart = (LineChart) view.findViewById(R.id.chart);
        mTvTime = (TextView) view.findViewById(R.id.tv_time);
        mTvValue = (TextView) view.findViewById(R.id.tv_value);
        mNormalHr = (TextView) view.findViewById(R.id.normal_hr);
        tv_hr_min_max = (TextView) view.findViewById(R.id.tv_hr_min_max);
        mTvLeft = (TextView) view.findViewById(R.id.tv_left);
        mTvRight = (TextView) view.findViewById(R.id.tv_right);
        mTvRestingMsg = (TextView) view.findViewById(R.id.tv_resting_msg);
        rlLeft = view.findViewById(R.id.rl_left);
        rlLeft.setSelected(true);
        rlRight = view.findViewById(R.id.rl_right);
        rlLeft.setOnClickListener(this);
        rlRight.setOnClickListener(this);
        no_data_view =(RelativeLayout) view.findViewById(R.id.no_data_view);
        initData();
    }

    private void initData() {
        // Only the no-data overlay depends on this; the chart is still configured and drawn.
        if (entitys.size() == 0 ){
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);
        }
        setDate();
        // Uses the resting format with "--" when either bound is empty or "0", and the min-max
        // format otherwise.
        if(TextUtils.isEmpty(min) || TextUtils.isEmpty(max) || min.equals("0") || max.equals("0")){
            tv_hr_min_max.setText(getString(R.string.hr_resting, "--"));
        }else {
            tv_hr_min_max.setText(getString(R.string.hr_min_max, min, max));
        }
        // rest goes into the label as given, even when it is empty.
        mNormalHr.setText(getString(R.string.hr_resting, rest));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The chart must be configured before selectLeftItem draws the default left tab with an
        // empty resting value.
        initChart();
        selectLeftItem(true, "");
    }

    private void initChart() {
        // Fixed 100-pixel margins on each side. Touch stays on for point selection while dragging
        // and zooming are off, so the whole day stays in view.
        mLineChart.setViewPortOffsets(100, 100, 100, 100);
        mLineChart.setBackgroundColor(Color.WHITE);
        // no description text
        mLineChart.getDescription().setEnabled(false);
        mLineChart.setTouchEnabled(true);
        mLineChart.setDragEnabled(false);
        mLineChart.setScaleEnabled(false);
        mLineChart.setPinchZoom(false);
        mLineChart.setDrawGridBackground(false);

        // x轴(自定数据)
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setEnabled(true);
        // Forcing the count spreads exactly three x labels, and below four y labels, evenly over
        // the range whatever the data.
        xAxis.setLabelCount(3, true);
        xAxis.setTextColor(Color.parseColor("#AFAFAF"));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // x轴网格线
        xAxis.setDrawGridLines(false);
        xAxis.setAvoidFirstLastClipping(false);

        // y轴
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setLabelCount(4, true);// 设置y轴显示的标签个数
        leftAxis.setTextColor(Color.parseColor("#AFAFAF"));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);// 不绘制坐标线
        // The y axis starts at 0, and the fill formatter below draws each segment's fill down to
        // this minimum.
        leftAxis.setAxisMinimum(0);// 设置最小y轴坐标值
        leftAxis.setGridColor(Color.parseColor("#F0F0F0"));
        // 默认数据点响应事件
        mLineChart.setOnChartValueSelectedListener(this);

        leftAxis.setGridLineWidth(1.0f);
        leftAxis.enableGridDashedLine(20, 8, 5);

        YAxis yAxisRight = mLineChart.getAxisRight();
        yAxisRight.setEnabled(false);

        // 不显示图例
        Legend l = mLineChart.getLegend();
        l.setEnabled(false);

        xAxis.setValueFormatter(new IAxisValueFormatter() {

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Maps an x value to the date of the resampled point at that index; values outside
                // the list show "0".
                int i = (int) value;
                String date = "0";
                if (i >= 0 && i < entitys.size()) {
                    date = entitys.get(i).date;
                    return date;
                } else {
                    return date;
                }
            }
        });

        leftAxis.setDrawZeroLine(false);
    }

    private void selectLeftItem(boolean left, String restingHR) {
        // Stops here once the fragment is detached, because updateChart needs the activity for its
        // fill drawables.
        if (!isAdded()) {
            return;
        }
        updateChart(left, restingHR);
        mLineChart.animateX(500);
        // Highlights the last sampled index in data set 0; with an empty list the index is -1.
        mLineChart.highlightValue(new Highlight(entitys.size() - 1,0, entitys.size() - 1));
    }

    private void updateChart(boolean left, String restingHR) {
        // 按有无数据("-1")切分为多段折线
        ArrayList<CopyOnWriteArrayList<Entry>> entryLists = new ArrayList<>();
        CopyOnWriteArrayList<Entry> entry = null;
        for (int i = 0; i < entitys.size(); i++) {
            // A new segment starts at index 0 and whenever the count switches between "-1" and a
            // real value. Example: 70, 70, -1, -1, 75 gives the segments [70, 70], [-1, -1] and
            // [75].
            if (i == 0 || ("-1".equals(entitys.get(i).count) && !"-1".equals(entitys.get(i-1).count)) || (!"-1".equals(entitys.get(i).count) && "-1".equals(entitys.get(i-1).count)) ) {
                entry = new CopyOnWriteArrayList<Entry>();
                entryLists.add(entry);
            }
            // x is the list index, matching the axis formatter and onValueSelected. y is the
            // count, so "-1" runs are plotted at -1.
            entry.add(new MyEntry(i, Integer.valueOf(entitys.get(i).count), entitys.get(i).date));
        }

        LineData lineData = new LineData();

        for(int i = 0; i<entryLists.size(); i++) {
            LineDataSet lineDataSet = new LineDataSet(entryLists.get(i), "");
            lineDataSet.setMode(LineDataSet.Mode.LINEAR);// 绘制线的类型（贝塞尔曲线、 折线/阶梯线/水平线）
            lineDataSet.setCubicIntensity(1);//贝塞尔曲线设置
            lineDataSet.setDrawFilled(true);  //设置包括的范围区域填充颜色
            lineDataSet.setDrawCircles(false);  //不绘制圆点
            lineDataSet.setLineWidth(1.0f);// 设置线宽
            // Green for the continuous tab, grey for the resting tab.
            int colorRes = Color.parseColor(left ? "#1FC926" : "#939393");
            lineDataSet.setHighLightColor(colorRes);// 设置点击交点后显示高亮线的颜色(十字交叉线)
            lineDataSet.setColor(colorRes);
            lineDataSet.setFillDrawable(ContextCompat.getDrawable(getActivity(),left ? R.drawable.fade_green : R.drawable.fade_gray));
            lineDataSet.setDrawHorizontalHighlightIndicator(true);// 当点击交点后显示交叉线
            lineDataSet.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return mLineChart.getAxisLeft().getAxisMinimum();
                }
            });
            lineData.addDataSet(lineDataSet);
            lineData.setDrawValues(false);// 是否绘制线条上的文字
            // All segments share one LineData. With no segments setData is never called, and the
            // chart keeps whatever data it already had.
            mLineChart.setData(lineData);
        }

        try {
            // Resting mode needs both the right tab and a non-empty resting value; otherwise the
            // chart shows the selected point as on the left tab.
            if(!left && !TextUtils.isEmpty(restingHR)) {
                mIsRestingData = true;
                mLineChart.getAxisLeft().removeAllLimitLines();
                // If parsing throws, mIsRestingData is already true and the old limit lines are
                // gone, but the value text is left unchanged.
                int hr = Integer.parseInt(restingHR);
                // A resting value of 0 shows "--" with no limit line. Any other value is shown and
                // drawn as a red line at that height.
                if (hr == 0) {
                    setValue("--");
                } else {
                    setValue(String.valueOf(hr));
                    LimitLine limitLine1 = new LimitLine(hr, String.valueOf(hr));
                    limitLine1.setLineWidth(2f);
                    limitLine1.setTextColor(Color.RED);
                    limitLine1.setTextSize(16);
                    mLineChart.getAxisLeft().addLimitLine(limitLine1);
                }
                // Resting mode shows only the day, without a point's time.
                setDate();
            } else {
                mIsRestingData = false;
                mLineChart.getAxisLeft().removeAllLimitLines();
                setValue();
                setTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when the branch above throws, so the new segments are still drawn.
        mLineChart.notifyDataSetChanged();
    }

    /**
     * 选中数据点时更新时间和心率值，静息心率模式下不更新显示
     */
    @Override
    public void onValueSelected(Entry entry, Highlight h) {
        // Recorded even in resting mode, so switching back to the left tab shows the last point
        // touched; y is truncated to an int.
        lastDate = entitys.get((int)entry.getX()).date;
        lastCount = String.valueOf((int)entry.getY());

        if (mIsRestingData) {
            return;
        }

        if (getContext() == null) {
            return;
        }
        setTime();

        setValue();
    }

    @Override
    public void onNothingSelected() {

    }

    private void setDate() {
        mTvTime.setText(time);
    }

    private void setTime() {
        mTvTime.setText(time + " " + lastDate);
    }

    private void setValue() {
        setValue(lastCount);
    }

    private void setValue(String resting) {
        String newResting = resting;
        // "-1" marks a gap and is shown as "--".
        if("-1".equals(resting)){
            newResting = "--";
        }
        SpannableString spannableString = new SpannableString(getString(R.string.hr_resting, newResting));
        // The last four characters of the formatted text get the small grey style, and everything
        // before them gets the large value style.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(),40f)), 0, spannableString.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtil.sp2px(getContext(),15f)), spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_style_gray_3), 0, spannableString.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(getContext(), R.style.text_style_gray_6), spannableString.length() - 4, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvValue.setText(spannableString);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_left) {
            selectLeftItem(true);
        } else if (id == R.id.rl_right) {
            selectLeftItem(false);
        }
    }

    /**
     * Switches the tab selection states and shows the resting message only on the right tab, then
     * redraws. rest is passed for both tabs but is used only on the right.
     */
    private void selectLeftItem(boolean selected) {
        rlLeft.setSelected(selected);
        mTvLeft.setSelected(selected);
        tv_hr_min_max.setSelected(selected);
        rlRight.setSelected(!selected);
        mTvRight.setSelected(!selected);
        mNormalHr.setSelected(!selected);
        mTvRestingMsg.setVisibility(selected?View.GONE : View.VISIBLE);
        selectLeftItem(selected, rest);
    }
}
