/*
 * Plots a continuous ECG waveform from serialized EcgData as a fixed, non-interactive line chart
 * and shows its time, heart rate, message and source. onAttach copies the sample list into
 * entitys, onCreateView finds the views and fills the text fields, and onViewCreated configures
 * the chart and then builds the data set. That order means entitys must be filled before the view
 * is created. The X axis counts samples and labels whole seconds, the Y axis is pinned to a fixed
 * range with hidden labels, and the full-screen icon routes to another page with the record id.
 */
package com.vellator.lovehealth.healthTool.ecg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sydevex.baseframework.entity.EcgData;
import com.sydevex.baseframework.entity.EcgEntity;
import com.sydevex.baseframework.runtimeconfig.moduleconfig.RTCModuleTool;
import com.sydevex.baseframework.view.base.BaseNetFragment;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.heartjump.MyEntry;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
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

public class ECGTrendFragment extends BaseNetFragment implements View.OnClickListener {
    private final static String PARAM = "param1";
    private EcgData mEcgData;
    /**
     * Starts empty so that initData and updateChart still work when the arguments carry no data;
     * onAttach replaces it with a copy of continuousList.
     */
    private CopyOnWriteArrayList<EcgEntity> entitys = new CopyOnWriteArrayList<EcgEntity>();
    private LineChart chart;
    private RelativeLayout no_data_view;
    private View ivFull;
    private TextView tvValue;
    private TextView tvTime;
    private TextView tvDesc;
    private TextView tvSource;
    /**
     * Together with MIN, fixes the Y range at plus or minus two million raw sample units, so the
     * axis does not rescale to the data.
     */
    private final static int MAX = 2000000;
    private final static int MIN = -2000000;

    public static BaseNetFragment newInstance(EcgData ecgData) {
        ECGTrendFragment fragment = new ECGTrendFragment();
        Bundle args = new Bundle();
        args.putSerializable(PARAM, ecgData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        
       Bundle args =  getArguments();
       if(null == args) {
           return;
       }

       mEcgData = (EcgData)args.getSerializable(PARAM);
        if(null == mEcgData) {
            return;
        }

       try {
           // A null list leaves entitys empty, which later shows no_data_view and plots no points.
           if(null == mEcgData.continuousList) {
               entitys = new CopyOnWriteArrayList<>();
           } else {
               entitys = new CopyOnWriteArrayList<>(mEcgData.continuousList);
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ecg_data, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        chart = view.findViewById(R.id.chart);
        tvTime = view.findViewById(R.id.tv_time);
        tvValue = view.findViewById(R.id.tv_value);
        tvDesc = view.findViewById(R.id.tv_desc);
        tvSource = view.findViewById(R.id.tv_source);
        no_data_view = view.findViewById(R.id.no_data_view);
        ivFull = view.findViewById(R.id.iv_full);
        ivFull.setOnClickListener(this);
        // Called from initView, so the text fields are set during onCreateView, before
        // onViewCreated draws the chart.
        initData();
    }

    private void initData() {
        // The no-data overlay depends only on the sample count, not on whether mEcgData is
        // present.
        if (entitys.size() == 0) {
            no_data_view.setVisibility(View.VISIBLE);
        } else {
            no_data_view.setVisibility(View.GONE);
        }
        // Without EcgData the full-screen icon is hidden, and onClick also returns early in that
        // case.
        if (null == mEcgData) {
            ivFull.setVisibility(View.GONE);
            return;
        }
        tvTime.setText(mEcgData.time);
        tvValue.setText(mEcgData.ecgHr);
        // The number font is loaded from the app assets each time the view is built.
        Typeface numberFont = Typeface.createFromAsset(mActivity.getAssets(), "font/LeagueGothic-Regular.otf");
        tvValue.setTypeface(numberFont);
        tvDesc.setText(mEcgData.msg);
        tvSource.setText(MessageFormat.format("{0}{1}", getString(R.string.data_source), mEcgData.deviceName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initChart();
        updateChart();
    }

    private void initChart() {
        // The offsets are pixel margins for left, top, right and bottom; the larger bottom margin
        // leaves room for the X labels drawn below the plot.
        chart.setViewPortOffsets(60, 60, 60, 140);
        chart.setBackgroundColor(Color.WHITE);
        // no description text
        Description description = chart.getDescription();
        description.setEnabled(false);
        // disable touch gestures
        chart.setTouchEnabled(false);

        chart.setDragEnabled(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);

        chart.setDrawGridBackground(false);

        chart.animateX(500);

        XAxis mXAxis = chart.getXAxis();
        mXAxis.setEnabled(true);
        // Asks for at most 18 labels without forcing them, and the formatter below blanks every
        // label that is not a multiple of 500.
        mXAxis.setLabelCount(18, false);
        mXAxis.setTextColor(Color.parseColor("#AFAFAF"));
        mXAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        mXAxis.setDrawGridLines(true);
        mXAxis.setAvoidFirstLastClipping(false);
        mXAxis.setYOffset(7f);


        YAxis leftAxis = chart.getAxisLeft();
        // Forces seven evenly spaced Y grid lines between MIN and MAX; their labels are blanked
        // further down.
        leftAxis.setLabelCount(7, true);
        leftAxis.setTextColor(Color.parseColor("#AFAFAF"));
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisMinimum(MIN);
        leftAxis.setAxisMaximum(MAX);

        leftAxis.setGridColor(Color.parseColor("#F0F0F0"));

        leftAxis.setGridLineWidth(1f);

        YAxis rightAxis = chart.getAxisRight();
        rightAxis.setEnabled(false);

        Legend legend = chart.getLegend();
        legend.setEnabled(false);


        // 500 samples per second
        mXAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                int v = (int)value;

                // Values outside the sample range get no label. For example, x = 1000 gives "2秒",
                // x = 750 gives an empty label and x = 0 gives "0秒".
                if (v < 0 || v > entitys.size()) {
                    return "";
                }

                if (v % 500 != 0) {
                    return "";
                }
                return (v / 500) + "秒";
            }
        });

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return "";
            }
        });

        leftAxis.setDrawZeroLine(false);
    }

    private void updateChart() {
        ArrayList<List<Entry>> entrysList = new ArrayList<List<Entry>>();
        CopyOnWriteArrayList<Entry> entry = new CopyOnWriteArrayList<Entry>();
        // The point count is size / 150 using integer division, multiplied by 17.1. With 1500
        // samples this is 10 * 17.1 = 171, so indexes 0 to 170 are plotted, and fewer than 150
        // samples plot nothing. Each ecgData string is parsed with Float.parseFloat, which throws
        // on non-numeric text.
        for (int i = 0; i < (entitys.size() / 150) * 17.1; i++) {
            entry.add(new MyEntry(i, Float.parseFloat(entitys.get(i).ecgData), ""));
        }
        entrysList.add(entry);

        LineData data = new LineData();
        LineDataSet set1;
        // entrysList holds exactly one list, so this loop builds one data set and sets the chart
        // data once.
        for (int i = 0; i < entrysList.size(); i++) {
            set1 = new LineDataSet(entrysList.get(i), "");
            set1.setMode(LineDataSet.Mode.LINEAR);
            set1.setCubicIntensity(1);
            set1.setDrawFilled(true);
            set1.setDrawCircles(false);
            set1.setLineWidth(2f);
            int color = Color.parseColor("#E02020");
            set1.setHighLightColor(color);
            set1.setColor(color);
            set1.setFillColor(Color.parseColor("#FFFFFF"));
            set1.setDrawHorizontalHighlightIndicator(true);
            // Fills down to the axis minimum, so the white fill covers the whole area beneath the
            // line.
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    return chart.getAxisLeft().getAxisMinimum();
                }
            });
            data.addDataSet(set1);
            data.setDrawValues(false);
            // set data
            chart.setData(data);
        }
        try {
            // Any exception while clearing the limit lines is only printed, so the chart still
            // gets the refresh call below.
            chart.getAxisLeft().removeAllLimitLines();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Makes the chart recompute from the new data before it draws.
        chart.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.iv_full) {

            if(null == mEcgData) {
                return;
            }

            // Passes the record id to the full-screen trend route.
            RTCModuleTool.launchNormal(
                    getContext(),
                    "/healthsign/ecg_trend_full",
                    mEcgData.id);
        }
    }
}
