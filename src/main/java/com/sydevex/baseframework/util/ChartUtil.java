package com.sydevex.baseframework.util;

import android.app.Activity;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Trend charts of the health tools, drawn with MPAndroidChart into a given LinearLayout.
 * getGraphHight is that of com.dravodor.android.util.ChartUtil; getTimeChartForSign draws what the
 * old AChartEngine version drew: the readings as a green filled line over dates, the reference
 * values as horizontal lines, y from 0 to 1.2 times the highest value.
 */
public class ChartUtil {

	/**
	 * 比例曲线图高－屏幕的0.4
	 */
	public static int getGraphHight(Activity context) {
		int hight = ScreenUtils.getScreenHeight(context);
		// The height is 40% of the screen height, for example 1920 px gives 768.
		return (int) (hight * .4);
	}

	/**
	 * Turns each limit into a constant row with one value per date, e.g. {24.0, 18.5} with 3 dates
	 * gives {{24,24,24},{18.5,18.5,18.5}}. Null when there are no limits.
	 */
	public static float[][] getNewlimitLines(float[] limitLines, String[] date) {
		if (limitLines == null || limitLines.length == 0 || date == null) {
			return null;
		}
		float[][] newlimitLines = new float[limitLines.length][date.length];
		for (int i = 0; i < limitLines.length; i++) {
			for (int j = 0; j < date.length; j++) {
				newlimitLines[i][j] = limitLines[i];
			}
		}
		return newlimitLines;
	}

	/**
	 * No readings: the chart area is left empty.
	 */
	public static void getTimeChartForEmpty(LinearLayout view) {
		view.removeAllViews();
	}

	/**
	 * 生命体征体征
	 *
	 * @param ydata      the readings, one per date
	 * @param recent     the span in days the readings cover (not used for the drawing)
	 * @param title      legend: title[0] names the readings, title[k + 1] limit row k; one more
	 *                   title names the normal area between the limits
	 * @param xTiltle    chart title (not drawn)
	 * @param yTitle     unit, shown below the chart unless isRelative
	 * @param date       "yyyy-MM-dd" of each reading; sorted in place
	 * @param limitLine  constant rows from getNewlimitLines, or null
	 * @param view       the chart replaces the children of this layout
	 * @param isRelative true hides the unit
	 * @param listener   told when a point is tapped; may be null
	 */
	public static void getTimeChartForSign(Activity context, float[] ydata,
			int recent, String[] title, String xTiltle, String yTitle,
			String[] date, float[][] limitLine, LinearLayout view,
			boolean isRelative, boolean dateLabels) {
		// The older form: its last flag chose the date labels, which are always drawn here.
		getTimeChartForSign(context, ydata, recent, title, xTiltle, yTitle, date, limitLine, view, isRelative,
				(OnChartValueSelectedListener) null);
	}

	public static void getTimeChartForSign(Activity context, float[] ydata,
			int recent, String[] title, String xTiltle, String yTitle,
			String[] date, float[][] limitLine, LinearLayout view,
			boolean isRelative, OnChartValueSelectedListener listener) {
		view.removeAllViews();
		if (ydata == null || ydata.length == 0) {
			return;
		}
		// Zero-padded yyyy-MM-dd strings sort lexically in date order.
		ydata = reorder(ydata, dateOrder(date));
		Arrays.sort(date);
		final String[] labels = date;
		int length = ydata.length;

		List<Entry> entries = new ArrayList<Entry>(length);
		float high = 0;
		for (int i = 0; i < length; i++) {
			entries.add(new Entry(i, ydata[i], i < labels.length ? labels[i] : null));
			high = Math.max(high, ydata[i]);
		}
		int green = Color.rgb(0, 218, 99);
		LineDataSet dataSet = new LineDataSet(entries, title != null && title.length > 0 ? title[0] : "");
		dataSet.setMode(LineDataSet.Mode.LINEAR);
		dataSet.setColor(green);
		dataSet.setHighLightColor(green);
		dataSet.setLineWidth(2f);
		dataSet.setDrawCircles(true);
		dataSet.setDrawFilled(true);
		dataSet.setFillColor(Color.argb(80, 5, 255, 118));
		LineData lineData = new LineData();
		lineData.addDataSet(dataSet);
		lineData.setDrawValues(false);

		LineChart chart = new LineChart(context);
		chart.setBackgroundColor(Color.WHITE);
		chart.setTouchEnabled(true);
		chart.setDragEnabled(false);
		chart.setScaleEnabled(false);
		chart.setPinchZoom(false);
		chart.setDrawGridBackground(false);
		if (listener != null) {
			chart.setOnChartValueSelectedListener(listener);
		}
		if (isRelative || yTitle == null) {
			chart.getDescription().setEnabled(false);
		} else {
			chart.getDescription().setText(yTitle);
			chart.getDescription().setTextColor(Color.GRAY);
		}
		chart.getLegend().setEnabled(true);

		YAxis leftAxis = chart.getAxisLeft();
		leftAxis.removeAllLimitLines();
		if (limitLine != null) {
			int bandRow = -1;
			float bandValue = -Float.MAX_VALUE;
			List<LimitLine> lines = new ArrayList<LimitLine>();
			for (int k = 0; k < limitLine.length; k++) {
				if (limitLine[k] == null || limitLine[k].length == 0) {
					continue;
				}
				float value = limitLine[k][0];
				String label = title != null && k + 1 < title.length ? title[k + 1] : "";
				LimitLine line = new LimitLine(value, label);
				line.setLineWidth(1f);
				line.setTextColor(Color.rgb(80, 80, 80));
				line.setTextSize(10f);
				lines.add(line);
				high = Math.max(high, value);
				if (value > bandValue) {
					bandValue = value;
					bandRow = lines.size() - 1;
				}
			}
			// A title past the limit rows names the normal area; it goes on the highest line.
			int bandTitle = limitLine.length + 1;
			if (bandRow >= 0 && title != null && bandTitle < title.length
					&& (lines.get(bandRow).getLabel() == null || lines.get(bandRow).getLabel().length() == 0)) {
				LimitLine old = lines.get(bandRow);
				LimitLine named = new LimitLine(old.getLimit(), title[bandTitle]);
				named.setLineWidth(1f);
				named.setTextColor(Color.rgb(80, 80, 80));
				named.setTextSize(10f);
				lines.set(bandRow, named);
			}
			for (LimitLine line : lines) {
				leftAxis.addLimitLine(line);
			}
		}
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setAxisMinimum(0f);
		leftAxis.setAxisMaximum(high > 0 ? high * 1.2f : 1f);
		leftAxis.setLabelCount(getYScale(context) / 2 + 1, false);
		leftAxis.setTextColor(Color.GRAY);
		leftAxis.setGridColor(Color.rgb(230, 230, 230));
		leftAxis.setDrawGridLines(true);
		leftAxis.setDrawAxisLine(true);
		leftAxis.setDrawZeroLine(false);
		chart.getAxisRight().setEnabled(false);

		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextColor(Color.GRAY);
		xAxis.setDrawGridLines(true);
		xAxis.setGridColor(Color.rgb(230, 230, 230));
		xAxis.setAvoidFirstLastClipping(true);
		xAxis.setLabelCount(getXLabelCount(length, context), false);
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				int index = Math.round(value);
				return index >= 0 && index < labels.length ? labels[index] : "";
			}
		});

		chart.setData(lineData);
		view.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getGraphHight(context)));
	}

	/**
	 * 血压曲线图 (older form): the high readings (green) and low readings (blue) over dates, the
	 * reference values as horizontal lines; titles 3 and 4 name the high and low lines.
	 */
	public static void getTimeChartForBloodPress(Activity context,
			float[] lowvalues, float[] highValues, int recent, String[] title,
			String xTiltle, String yTitle, String[] date, float[] limitLine,
			LinearLayout view, boolean isXFormatYYYYMMDD) {
		view.removeAllViews();
		if (lowvalues == null || lowvalues.length == 0) {
			return;
		}
		Integer[] order = dateOrder(date);
		lowvalues = reorder(lowvalues, order);
		highValues = reorder(highValues, order);
		date = date.clone();
		Arrays.sort(date);
		final String[] labels = date;
		int length = lowvalues.length;
		LineData lineData = new LineData();
		float high = 0;
		float[][] series = {highValues, lowvalues};
		int[] colors = {Color.rgb(0, 218, 99), Color.rgb(59, 204, 255)};
		for (int k = 0; k < 2; k++) {
			List<Entry> entries = new ArrayList<Entry>(length);
			for (int i = 0; i < length && i < series[k].length; i++) {
				entries.add(new Entry(i, series[k][i], i < labels.length ? labels[i] : null));
				high = Math.max(high, series[k][i]);
			}
			LineDataSet dataSet = new LineDataSet(entries, title != null && title.length > 3 + k ? title[3 + k] : "");
			dataSet.setColor(colors[k]);
			dataSet.setLineWidth(2f);
			dataSet.setDrawCircles(true);
			lineData.addDataSet(dataSet);
		}
		lineData.setDrawValues(false);

		LineChart chart = new LineChart(context);
		chart.setBackgroundColor(Color.WHITE);
		chart.setDragEnabled(false);
		chart.setScaleEnabled(false);
		chart.setDrawGridBackground(false);
		chart.getDescription().setEnabled(false);
		YAxis leftAxis = chart.getAxisLeft();
		if (limitLine != null) {
			for (float value : limitLine) {
				LimitLine line = new LimitLine(value, "");
				line.setLineWidth(1f);
				leftAxis.addLimitLine(line);
				high = Math.max(high, value);
			}
		}
		leftAxis.setAxisMinimum(0f);
		leftAxis.setAxisMaximum(high > 0 ? high * 1.2f : 1f);
		leftAxis.setTextColor(Color.GRAY);
		chart.getAxisRight().setEnabled(false);
		XAxis xAxis = chart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setTextColor(Color.GRAY);
		xAxis.setLabelCount(getXLabelCount(length, context), false);
		xAxis.setValueFormatter(new IAxisValueFormatter() {
			@Override
			public String getFormattedValue(float value, AxisBase axis) {
				int index = Math.round(value);
				return index >= 0 && index < labels.length ? labels[index] : "";
			}
		});
		chart.setData(lineData);
		view.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getGraphHight(context)));
	}

	/**
	 * Positions of the dates in ascending date order.
	 */
	private static Integer[] dateOrder(final String[] date) {
		Integer[] order = new Integer[date.length];
		for (int i = 0; i < order.length; i++) {
			order[i] = i;
		}
		Arrays.sort(order, new Comparator<Integer>() {
			@Override
			public int compare(Integer a, Integer b) {
				return date[a].compareTo(date[b]);
			}
		});
		return order;
	}

	/**
	 * A copy of the values arranged in the given order of their dates.
	 */
	private static float[] reorder(float[] values, Integer[] order) {
		float[] sorted = values.clone();
		for (int i = 0; i < sorted.length && i < order.length; i++) {
			if (order[i] < values.length) {
				sorted[i] = values[order[i]];
			}
		}
		return sorted;
	}

	/**
	 * 根据屏幕分辨率获取Y轴刻度显示
	 */
	private static int getYScale(Activity context) {
		// The y axis gets 5 labels on low and medium density screens and 10 on all others.
		int density = context.getResources().getDisplayMetrics().densityDpi;
		return density <= DisplayMetrics.DENSITY_MEDIUM ? 5 : 10;
	}

	/**
	 * yyyy-MM-dd labels: at most 3 up to high density and 5 above, never more than the points.
	 */
	private static int getXLabelCount(int size, Activity context) {
		int density = context.getResources().getDisplayMetrics().densityDpi;
		int max = density <= DisplayMetrics.DENSITY_HIGH ? 3 : 5;
		return Math.max(1, Math.min(size, max));
	}
}
