/*
 * Builds achartengine line and time charts from float readings and puts the resulting view into a
 * caller's LinearLayout, replacing whatever it held. Each chart method copies readings into double
 * arrays placed at x positions 1..n, may add flat or per-point reference series, finds a top value
 * from sorted copies, then has CreateChart build the renderer and dataset and configures axes,
 * margins, colors and fixed panning. The density helpers choose how many axis labels to draw, and
 * getGraphHight fixes the chart height. No state is kept between calls; when the readings are null
 * or empty, the chart methods only clear the layout.
 */
package com.dravodor.android.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint.Align;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.xutil.DateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine;
import org.achartengine.renderer.XYSeriesRenderer.FillOutsideLine.Type;

/**
 * Static helpers only, with no fields, so calls are independent and may be made in any order.
 */
public class ChartUtil {
	/**
	 * Plots the readings as blue circles, with each value in line drawn as a flat dashed gray
	 * series across every x slot; the limit series are added first and the readings last, matching
	 * the gray, gray, blue color order below when two line values are passed.
	 */
	@SuppressWarnings("deprecation")
	public static void getLineChart(Activity context, float[] ydata,
			int recent, String[] title, float[] line, String xTiltle,
			String yTitle, LinearLayout view) {
		// The slot count doubles as the x range: recent == 7 gives 10 slots, any other value gives
		// 33.
		int size = 33;
		if (recent == 7) {
			size = 10;
		}
		List<double[]> x = new ArrayList<double[]>();
		double[] xbase = new double[size];
		for (int i = 0; i < xbase.length; i++) {
			xbase[i] = i + 1;
		}

		// Every limit series shares this one xbase array; x and values are filled in the same
		// order, so entries at the same index belong to the same series.
		if (line != null && line.length > 0) {
			for (int i = 0; i < line.length; i++) {
				x.add(xbase);
			}
		}

		List<double[]> values = new ArrayList<double[]>(2);

		if (line != null && line.length > 0) {
			for (int i = 0; i < line.length; i++) {
				// generateData repeats the line value size times, giving a horizontal line across
				// all slots.
				values.add(generateData(size, line[i]));
			}
		}

		double high = 0;
		float[] limentCopy;
		if (ydata != null && ydata.length > 0) {
			int length = ydata.length;
			double[] yHighValues = new double[length];
			double[] xHighValues = new double[length];
			for (int i = 0; i < length; i++) {
				yHighValues[i] = ydata[i];
				xHighValues[i] = i + 1;
			}

			values.add(yHighValues);
			// Cloning keeps the caller's line array in its order; only the copies are sorted, and
			// each sorted copy's last entry is its maximum.
			limentCopy = line != null ? line.clone() : new float[0];
			double[] yhighValuesCopy = yHighValues.clone();
			Arrays.sort(limentCopy);
			Arrays.sort(yhighValuesCopy);
			// For example, ydata {80, 95, 88} and line {60, 100} give high = 100, so the y bound
			// passed below is 110.
			high = yhighValuesCopy[yhighValuesCopy.length - 1];
			if (limentCopy.length > 0) {
				high = Math.max(high, limentCopy[limentCopy.length - 1]);
			}
			x.add(xHighValues);

			int[] colors = new int[] { Color.GRAY, Color.GRAY, Color.BLUE };
			PointStyle[] styles = new PointStyle[] { PointStyle.POINT,
					PointStyle.POINT, PointStyle.CIRCLE };

			XYMultipleSeriesRenderer renderer = CreateChart.getInstance()
					.buildRenderer(colors, styles);
			int length2 = renderer.getSeriesRendererCount();
			for (int i = 0; i < length2; i++) {
				XYSeriesRenderer r = (XYSeriesRenderer) renderer
						.getSeriesRendererAt(i);
				r.setFillPoints(true);
				// The first two renderers, used for the limit lines, are drawn dashed without
				// point strokes and kept out of the legend.
				if (i == 0 || i == 1) {
					r.setPointStrokeWidth(0);
					r.setStroke(BasicStroke.DASHED);
					r.setShowLegendItem(false);
				}
			}

			CreateChart.getInstance().setChartSettings(renderer, xTiltle, "",
					yTitle, 0, size, 0, high + 10, Color.GRAY, Color.GRAY);

			renderer.setXLabels(getXScale(size, context));
			renderer.setYLabels(getYScale(context));

			renderer.setShowGrid(true);
			renderer.setXLabelsAlign(Align.RIGHT);
			renderer.setYLabelsAlign(Align.RIGHT);

			renderer.setZoomEnabled(false, false);
			// Pan limits reach past the visible range, but zoom and panning are both turned off,
			// so the chart stays fixed.
			renderer.setPanLimits(new double[] { 0, size + 5, 0, high + 40 });
			renderer.setMargins(new int[] { 40, 60, 15, 20 });
			renderer.setPanEnabled(false, false);
			renderer.setApplyBackgroundColor(true);
			renderer.setBackgroundColor(Color.WHITE);
			renderer.setMarginsColor(Color.WHITE);
			XYMultipleSeriesDataset dataset = CreateChart.getInstance()
					.buildDataset(title, x, values);
			GraphicalView mChartView = ChartFactory.getLineChartView(context,
					dataset, renderer);
			// Clearing first means repeated calls replace the chart instead of stacking several
			// views.
			view.removeAllViews();
			view.addView(mChartView, new ViewGroup.LayoutParams(
					LayoutParams.FILL_PARENT, getGraphHight(context)));
		} else {
			view.removeAllViews();
		}
	}

	/**
	 * 比例曲线图高－屏幕的0.4
	 */
	public static int getGraphHight(Activity context) {
		// Height is 40% of the screen height, truncated; a 1920-pixel screen gives 768.
		int hight = DensityUtil.getScreenHeight(context);
		return (int) (hight * .4);
	}

	/**
	 * 根据屏幕分辨率获取Y轴刻度显示
	 */
	@SuppressWarnings("deprecation")
	public static int getYScale(Activity context) {
		// Low and medium density get 5 y labels; high, xhigh and any other dpi value get 10.
		int scale = 10;
		int density = DensityUtil.getScreenDensityDpi(context);
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			scale = 5;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			scale = 5;
			break;
		case DisplayMetrics.DENSITY_HIGH:
		case DisplayMetrics.DENSITY_XHIGH:
			scale = 10;
			break;
		default:
			scale = 10;
			break;
		}
		return scale;
	}

	/**
	 * 根据屏幕分辨率获取X轴刻度显示
	 */
	@SuppressWarnings("deprecation")
	public static int getXScale(int size, Activity context) {
		// The label count is capped at 10 on low and medium density and at 20 otherwise, and is
		// never more than size; size 33 on a high-density screen gives 20, size 10 gives 10.
		int scale = 10;
		int density = DensityUtil.getScreenDensityDpi(context);
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			scale = size >= 10 ? 10 : size;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			scale = size >= 10 ? 10 : size;
			break;
		case DisplayMetrics.DENSITY_HIGH:
		case DisplayMetrics.DENSITY_XHIGH:
			scale = size >= 20 ? 20 : size;
			break;
		default:
			scale = size >= 20 ? 20 : size;
			break;
		}
		return scale;
	}

	/**
	 * 根据屏幕分辨率获取X轴刻度显示
	 */
	@SuppressWarnings("deprecation")
	public static int getXTimeScaleForMMdd(int size, Activity context) {
		// Caps the label count at 5 for low, medium and high density and at 7 for xhigh and other
		// values, never above size. Callers divide by this result, and they pass a positive
		// length, so it is at least 1 there.
		int scale = 5;
		int density = DensityUtil.getScreenDensityDpi(context);
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			scale = size >= 5 ? 5 : size;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			scale = size >= 5 ? 5 : size;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			scale = size >= 5 ? 5 : size;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			scale = size >= 7 ? 7 : size;
			break;
		default:
			scale = size >= 7 ? 7 : size;
			break;
		}
		return scale;
	}

	/**
	 * 根据屏幕分辨率获取X轴刻度显示
	 */
	@SuppressWarnings("deprecation")
	public static int getXTimeScaleForYYYYmmdd(int size, Activity context) {
		// Same scheme with smaller caps, 3 up to high density and 5 beyond, leaving room for the
		// longer full-date labels.
		int scale = 3;
		int density = DensityUtil.getScreenDensityDpi(context);
		switch (density) {
		case DisplayMetrics.DENSITY_LOW:
			scale = size >= 3 ? 3 : size;
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			scale = size >= 3 ? 3 : size;
			break;
		case DisplayMetrics.DENSITY_HIGH:
			scale = size >= 3 ? 3 : size;
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			scale = size >= 5 ? 5 : size;
			break;
		default:
			scale = size >= 5 ? 5 : size;
			break;
		}
		return scale;
	}

	/**
	 * 生成极限值
	 */
	public static double[] generateData(int size, double value) {
		// Builds a constant array; size 0 gives an empty array, and a negative size throws
		// NegativeArraySizeException.
		double[] dataArray = new double[size];
		for (int k = 0; k < size; ++k) {
			dataArray[k] = value;
		}
		return dataArray;
	}

	/**
	 * Sorts date ascending in place and moves each series entry along with its date.
	 */
	private static void sortByDate(String[] date, float[]... series) {
		// Insertion sort by String.compareTo; it swaps only on strictly greater, so equal dates
		// keep their order. Each series entry swaps only when j is within that series, so shorter
		// series stay put past their end, and a null date throws.
		for (int i = 1; i < date.length; i++) {
			for (int j = i; j > 0 && date[j - 1].compareTo(date[j]) > 0; j--) {
				String d = date[j];
				date[j] = date[j - 1];
				date[j - 1] = d;
				for (float[] s : series) {
					if (j < s.length) {
						float v = s[j];
						s[j] = s[j - 1];
						s[j - 1] = v;
					}
				}
			}
		}
	}

	/**
	 * Single-series variant: readings only, drawn as blue circles with no limit lines, and a y
	 * bound of the rounded maximum plus 50.
	 */
	@SuppressWarnings("deprecation")
	public static void getLineChart(Activity context, float[] ydata,
			int recent, String[] title, String xTiltle, String yTitle,
			LinearLayout view) {
		int size = 33;
		if (recent == 7) {
			size = 10;
		}
		
		List<double[]> x = new ArrayList<double[]>();

		List<double[]> values = new ArrayList<double[]>(3);

		double high = 0;
		if (ydata != null && ydata.length > 0) {
			int length = ydata.length;
			double[] yHeartValues = new double[length];
			double[] xHeartValues = new double[length];
			for (int i = 0; i < length; i++) {
				yHeartValues[i] = ydata[i];
				xHeartValues[i] = i + 1;
			}

			values.add(yHeartValues);
			double[] yhighValuesCopy = yHeartValues.clone();

			Arrays.sort(yhighValuesCopy);

			// Math.round gives a long that widens back to double; a maximum of 97.6 becomes 98.
			high = Math.round(yhighValuesCopy[yhighValuesCopy.length - 1]);

			x.add(xHeartValues);

			int[] colors = new int[] { Color.BLUE };
			PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
			XYMultipleSeriesRenderer renderer = CreateChart.getInstance()
					.buildRenderer(colors, styles);

			int length2 = renderer.getSeriesRendererCount();
			for (int i = 0; i < length2; i++) {
				XYSeriesRenderer r = (XYSeriesRenderer) renderer
						.getSeriesRendererAt(i);
				r.setFillPoints(true);
			}
			
			CreateChart.getInstance().setChartSettings(renderer, xTiltle, "",
					yTitle, 0, size, 0, high + 50, Color.GRAY, Color.GRAY);
			renderer.setXLabels(getXScale(size, context));
			renderer.setYLabels(getYScale(context));
			renderer.setShowGrid(true);
			renderer.setXLabelsAlign(Align.RIGHT);
			renderer.setYLabelsAlign(Align.RIGHT);

			renderer.setZoomEnabled(false, false);
			renderer.setPanLimits(new double[] { 0, size + 5, 0, high + 40 });
			renderer.setMargins(new int[] { 40, 60, 15, 20 });
			renderer.setPanEnabled(false, false);
			renderer.setApplyBackgroundColor(true);
			renderer.setBackgroundColor(Color.WHITE);
			renderer.setMarginsColor(Color.WHITE);
			XYMultipleSeriesDataset dataset = CreateChart.getInstance()
					.buildDataset(title, x, values);

			GraphicalView mChartView = ChartFactory.getLineChartView(context,
					dataset, renderer);
			view.removeAllViews();
			view.addView(mChartView, new ViewGroup.LayoutParams(
					LayoutParams.FILL_PARENT, getGraphHight(context)));
		} else {
			view.removeAllViews();
		}
	}

	/**
	 * 时间曲线图
	 */
	@SuppressWarnings("deprecation")
	public static void getTimeChart(Activity context, float[] ydata,
			int recent, String[] title, String xTiltle, String yTitle,final String[] date,
			LinearLayout view) {
	

		// Time chart of one green series with a translucent fill below it. Each title gets its own
		// Date array, parsed from date with yyyy-MM-dd, so date needs at least as many entries as
		// ydata; the x bounds come from the first date and the day after the last one.
		if (ydata != null && ydata.length > 0) {
			int length = ydata.length;
			List<Date[]> x1 = new ArrayList<Date[]>();
			for (int k = 0; k < title.length; k++) {
				x1.add(new Date[length]);
				for (int j = 0; j < length; j++) {
					x1.get(k)[j] = DateUtil.stringtoDate(date[j], "yyyy-MM-dd");
				}
			}
			List<double[]> x = new ArrayList<double[]>();
			List<double[]> values = new ArrayList<double[]>(3);

			int count = ydata.length;
			double[] yHeartValues = new double[count];
			double[] xHeartValues = new double[count];
			for (int i = 0; i < count; i++) {
				yHeartValues[i] = ydata[i];
				xHeartValues[i] = i + 1;
			}
			values.add(yHeartValues);

			double[] yhighValuesCopy = yHeartValues.clone();
			Arrays.sort(yhighValuesCopy);
			double high = Math
					.round(yhighValuesCopy[yhighValuesCopy.length - 1]);

			x.add(xHeartValues);
			int[] colors = new int[] { Color.rgb(0, 218, 99)};
			PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };

			XYMultipleSeriesRenderer renderer = CreateChart.getInstance()
					.buildRenderer(colors, styles);
			int length2 = renderer.getSeriesRendererCount();
			for (int i = 0; i < length2; i++) {
				XYSeriesRenderer r = (XYSeriesRenderer) renderer
						.getSeriesRendererAt(i);
				r.setFillPoints(true);

				FillOutsideLine fillB = new FillOutsideLine(Type.BELOW);
				// Alpha 80 of 255 keeps the fill translucent, so the grid shows through the area
				// under the line.
				fillB.setColor(Color.argb(80, 5, 255, 118));
				r.addFillOutsideLine(fillB);
				r.setLineWidth(3f);
			}

			CreateChart.getInstance().setChartSettings(renderer, xTiltle,
					"", yTitle, x1.get(0)[0].getTime(),
					DateUtil.nextDay(x1.get(0)[length - 1], 1).getTime(), 0,
					high + 50, Color.GRAY, Color.GRAY);
			// The label count follows the number of readings, capped by density.
			renderer.setXLabels(getXTimeScaleForMMdd(length, context));
			renderer.setYLabels(getYScale(context));
			renderer.setShowGrid(true);
			renderer.setXLabelsAlign(Align.CENTER);
			
			renderer.setYLabelsAlign(Align.RIGHT);
			renderer.setYLabelsPadding(5);
			renderer.setZoomButtonsVisible(false);
			renderer.setZoomEnabled(false, false);
			renderer.setPanLimits(new double[] { 0, length + 5, 0, high + 40 });
			renderer.setMargins(new int[] { 40, 60, 15, 20 });
			renderer.setPanEnabled(false, false);
			renderer.setApplyBackgroundColor(true);
			renderer.setBackgroundColor(Color.WHITE);
			renderer.setMarginsColor(Color.WHITE);
			XYMultipleSeriesDataset dataset = CreateChart.getInstance()
					.buildDateDataset(title, x1, values);
			// The dataset holds the Date arrays from x1, and the time chart formats them as
			// yyyy-MM-dd.
			GraphicalView mChartView = ChartFactory.getTimeChartView(context,
					dataset, renderer, "yyyy-MM-dd");
			view.removeAllViews();
			view.addView(mChartView, new ViewGroup.LayoutParams(
					LayoutParams.FILL_PARENT, getGraphHight(context)));
		} else {
			view.removeAllViews();
		}
	}

	/**
	 *生命体征体征
	 */
	@SuppressWarnings("deprecation")
	public static void getTimeChartForSign2(Activity context, float[] ydata,
			int recent, String[] title, String xTiltle, String yTitle,
			String[] date, float[][] limitLine, LinearLayout view) {

		if (ydata != null && ydata.length > 0) {
			// The readings are cloned before sorting, but sortByDate reorders the caller's date
			// array itself, with the readings moving in the copy.
			ydata = ydata.clone();
			sortByDate(date, ydata);
			int length = ydata.length;
			List<Date[]> x1 = new ArrayList<Date[]>(title.length);
			for (int k = 0; k < title.length; k++) {
				x1.add(new Date[length]);
				for (int j = 0; j < length; j++) {
					x1.get(k)[j] = DateUtil.stringtoDate(date[j], "yyyy-MM-dd");
				}
			}
			List<double[]> values = new ArrayList<double[]>(3);

			int count = ydata.length;
			double[] yHeartValues = new double[count];
			double[] xHeartValues = new double[count];
			for (int i = 0; i < count; i++) {
				yHeartValues[i] = ydata[i];
				xHeartValues[i] = i + 1;
			}
			values.add(yHeartValues);

			// Each limit row is copied into an array of count values; a shorter row leaves
			// trailing zeros, and a row longer than count would overflow the array.
			if (limitLine != null && limitLine.length > 0) {
				for (int k = 0; k < limitLine.length; k++) {
					double[] vaule = new double[count];
					float[] floatvalues = limitLine[k];
					for (int i = 0; i < floatvalues.length; i++) {
						vaule[i] = floatvalues[i];
					}
					values.add(vaule);
				}
			}

			double[] yhighValuesCopy = yHeartValues.clone();
			Arrays.sort(yhighValuesCopy);
			double high;

			if (limitLine == null || limitLine.length == 0) {
				high = Math
						.round(yhighValuesCopy[yhighValuesCopy.length - 1]);
			} else {
				// With limit rows present, only row 1 takes part in the maximum, so at least two
				// rows are needed. Readings peaking at 120 with row 1 peaking at 140 give high =
				// 140, not rounded here.
				float[] limentCopy = limitLine[1];
				limentCopy = limentCopy.clone();
				Arrays.sort(limentCopy);
				high = Math.max(yhighValuesCopy[yhighValuesCopy.length - 1],
						limentCopy[limentCopy.length - 1]);
			}
			// One color and style per title: the first is a blue circle and the rest are gray
			// points, so titles should match one reading series plus one series per limit row.
			int[] colors = new int[title.length];
			PointStyle[] styles = new PointStyle[title.length];
			for (int k = 0; k < title.length; k++) {
				if (k == 0) {
					colors[k] = Color.BLUE;
					styles[k] = PointStyle.CIRCLE;
				} else {
					colors[k] = Color.GRAY;
					styles[k] = PointStyle.POINT;
				}

			}
			XYMultipleSeriesRenderer renderer = CreateChart.getInstance()
					.buildRenderer(colors, styles);
			int length2 = renderer.getSeriesRendererCount();
			for (int i = 0; i < length2; i++) {
				XYSeriesRenderer r = (XYSeriesRenderer) renderer
						.getSeriesRendererAt(i);
				r.setFillPoints(true);
				if (i != 0) {
					r.setPointStrokeWidth(0);
					r.setStroke(BasicStroke.DASHED);
					r.setShowLegendItem(false);
				}
			}
			// The y bound is high plus 20%: high 140 gives 168.
			CreateChart.getInstance().setChartSettings(renderer, xTiltle,
					"", yTitle, x1.get(0)[0].getTime(),
					DateUtil.nextDay(x1.get(0)[length - 1], 1).getTime(), 0,
					20d * high / 100d + high, Color.GRAY, Color.GRAY);
			renderer.setXLabels(getXTimeScaleForMMdd(length, context));
			renderer.setYLabels(getYScale(context));
			renderer.setShowGrid(true);
			renderer.setXLabelsAlign(Align.LEFT);
			renderer.setYLabelsAlign(Align.RIGHT);
			renderer.setZoomEnabled(false, false);
			renderer.setPanLimits(new double[] { 0, length + 5, 0, high + 40 });
			renderer.setMargins(new int[] { 40, 60, 15, 20 });
			renderer.setPanEnabled(false, false);
			renderer.setApplyBackgroundColor(true);
			renderer.setBackgroundColor(Color.WHITE);
			renderer.setMarginsColor(Color.WHITE);
			XYMultipleSeriesDataset dataset = CreateChart.getInstance()
					.buildDateDataset(title, x1, values);
			// This chart labels its time axis as MM-dd rather than yyyy-MM-dd.
			GraphicalView mChartView = ChartFactory.getTimeChartView(context,
					dataset, renderer, "MM-dd");
			view.removeAllViews();
			view.addView(mChartView, new ViewGroup.LayoutParams(
					LayoutParams.FILL_PARENT, getGraphHight(context)));
		} else {
			view.removeAllViews();
		}
	}

	
	/**
	 *生命体征体征
	 * 
	 * @param title 图例
	 */
	@SuppressWarnings("deprecation")
	public static void getTimeChartForSign(Activity context, float[] ydata,
			int recent, String[] title, String xTiltle, String yTitle,
			String[] date, float[][] limitLine, LinearLayout view,
			boolean isRelative, boolean isXFormatYYYYMMDD) {

		if (ydata != null && ydata.length > 0) {
			// Sorts the caller's date array in place; ydata and limitLine stay in their given
			// order.
			Arrays.sort(date);
			int length = ydata.length;
			List<Date[]> x1 = new ArrayList<Date[]>(title.length);
			for (int k = 0; k < title.length; k++) {
				x1.add(new Date[length]);
				for (int j = 0; j < length; j++) {
					x1.get(k)[j] = DateUtil.stringtoDate(date[j], "yyyy-MM-dd");
				}
			}
			// The plotted x values are slot indexes 1..length, and the dates appear only as text
			// labels added further down.
			List<double[]> x = new ArrayList<double[]>();
			List<double[]> values = new ArrayList<double[]>(3);

			int count = ydata.length;
			double[] yHeartValues = new double[count];
			double[] xHeartValues = new double[count];
			for (int i = 0; i < count; i++) {
				yHeartValues[i] = ydata[i];
				xHeartValues[i] = i + 1;
			}
			values.add(yHeartValues);
			x.add(xHeartValues);

			double[] xbase = new double[length];
			for (int i = 0; i < xbase.length; i++) {
				xbase[i] = i + 1;
			}

			// Each limit series shares xbase, added after the readings' x array to match the order
			// of values.
			if (limitLine != null && limitLine.length > 0) {
				for (int i = 0; i < limitLine.length; i++) {
					x.add(xbase);
				}
			}

			if (limitLine != null && limitLine.length > 0) {
				for (int k = 0; k < limitLine.length; k++) {
					double[] vaule = new double[count];
					float[] floatvalues = limitLine[k];
					for (int i = 0; i < floatvalues.length; i++) {
						vaule[i] = floatvalues[i];
					}
					values.add(vaule);
				}
			}

			double[] yhighValuesCopy = yHeartValues.clone();
			Arrays.sort(yhighValuesCopy);
			double high;

			if (limitLine == null || limitLine.length == 0) {
				high = Math
						.round(yhighValuesCopy[yhighValuesCopy.length - 1]);
			} else {
				// As in getTimeChartForSign2, only limitLine[1] enters the maximum, so at least
				// two rows are needed when any are given.
				float[] limentCopy = limitLine[1];
				limentCopy = limentCopy.clone();
				Arrays.sort(limentCopy);
				high = Math.max(yhighValuesCopy[yhighValuesCopy.length - 1],
						limentCopy[limentCopy.length - 1]);
			}
			// The readings are green circles with a translucent fill below, and every other series
			// is a dark gray dashed line left out of the legend.
			int[] colors = new int[title.length];
			PointStyle[] styles = new PointStyle[title.length];
			for (int k = 0; k < title.length; k++) {
				if (k == 0) {
					styles[k] = PointStyle.CIRCLE;
					colors[k] = Color.rgb(0, 218, 99);
				} else {
					colors[k] = Color.rgb(80, 80, 80);
					styles[k] = PointStyle.POINT;
				}
			}
			XYMultipleSeriesRenderer renderer = CreateChart.getInstance()
					.buildRenderer(colors, styles);
			int length2 = renderer.getSeriesRendererCount();
			for (int i = 0; i < length2; i++) {
				XYSeriesRenderer r = (XYSeriesRenderer) renderer
						.getSeriesRendererAt(i);
				r.setFillPoints(true);
				if (i != 0) {
					r.setPointStrokeWidth(0);
					r.setStroke(BasicStroke.DASHED);
					r.setShowLegendItem(false);
				} else {
					FillOutsideLine fillB = new FillOutsideLine(Type.BELOW);
					fillB.setColor(Color.argb(80, 5, 255, 118));

					r.addFillOutsideLine(fillB);
					r.setLineWidth(3f);
				}
			}
			CreateChart.getInstance().setChartSettings(renderer, xTiltle, "", yTitle,
					1, length + 1, 0, 20d * high / 100d + high, Color.GRAY,
					Color.GRAY);
			// Zero automatic x labels, so only the date text labels added below are shown.
			renderer.setXLabels(0);
			renderer.setYLabels(getYScale(context));
			// The step is the ceiling of length divided by the label count. For example, 30
			// readings with a cap of 7 give 30 % 7 = 2, so step is 5, and labels go at slots 5,
			// 10, ..., 30 with date[4], date[9], ..., date[29].
			int step = 1;
			if (isXFormatYYYYMMDD) {
				if (length
						% getXTimeScaleForYYYYmmdd(length, context) == 0) {
					step = length
							/ getXTimeScaleForYYYYmmdd(length, context);
				} else {
					step = length
							/ getXTimeScaleForYYYYmmdd(length, context) + 1;
				}
			} else {
				if (length % getXTimeScaleForMMdd(length, context) == 0) {
					step = length / getXTimeScaleForMMdd(length, context);
				} else {
					step = length / getXTimeScaleForMMdd(length, context) + 1;
				}
			}
			
			// The loop stops at the first slot past the end; with step 5 and 30 dates, k = 6 asks
			// for index 34 and breaks.
			for (int k = 0; k < date.length; k++) {
				int i = step * (k + 1);
				if(i-1 <date.length){					
					renderer.addXTextLabel((k + 1) * step, date[(k + 1) * step - 1]);
				}else{
					break;
				}
			}
			renderer.setShowYLabels(true);
			renderer.setShowGrid(true);

			// Setting the title here overrides the yTitle given to setChartSettings above: a
			// relative chart shows none.
			if (isRelative) {
				renderer.setYTitle("");
			} else {
				renderer.setYTitle(yTitle);
			}

			renderer.setXLabelsAlign(Align.CENTER);
			renderer.setYLabelsAlign(Align.RIGHT);
			
			renderer.setYLabelsPadding(5);
			renderer.setZoomButtonsVisible(false);
			renderer.setZoomEnabled(false, false);
			renderer.setPanLimits(new double[] { 0, length + 5, 0, high + 40 });
			renderer.setMargins(new int[] { 40, 60, 15, 20 });
			renderer.setPanEnabled(false, false);
			renderer.setApplyBackgroundColor(true);
			renderer.setBackgroundColor(Color.WHITE);
			renderer.setMarginsColor(Color.WHITE);
			// A plain line chart over slot indexes, not a time chart, so the date labels are the
			// only link to real dates.
			XYMultipleSeriesDataset dataset = CreateChart.getInstance()
					.buildDataset(title, x, values);
			GraphicalView mChartView = ChartFactory.getLineChartView(context,
					dataset, renderer);
			view.removeAllViews();
			view.addView(mChartView, new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, getGraphHight(context)));
		} else {
			view.removeAllViews();
		}
	}


	/**
	 * 血压曲线图
	 */

	@SuppressWarnings("deprecation")
	public static void getTimeChartForBloodPress(Activity context,
			float[] lowvalues, float[] highValues, int recent, String[] title,
			String xTiltle, String yTitle, String[] date, float[] limitLine,
			LinearLayout view, boolean isXFormatYYYYMMDD) {

		if (lowvalues != null && lowvalues.length > 0) {
			// This sorts copies of the dates and readings together. Zero-padded yyyy-MM-dd strings
			// sort lexically in date order.
			date = date.clone();
			lowvalues = lowvalues.clone();
			highValues = highValues.clone();
			sortByDate(date, lowvalues, highValues);
			// Each limit value becomes a flat series of length points placed before the readings;
			// highValues must be at least as long as lowvalues.
			int length = lowvalues.length;
			List<double[]> x = new ArrayList<double[]>();
			List<double[]> values = new ArrayList<double[]>();

			int count = lowvalues.length;
			double[] yHighValues = new double[count];
			double[] yLowValues = new double[count];
			double[] xHighValues = new double[count];
			double[] xLowValues = new double[count];
			double[] xZeroValues = new double[count];
			double[] xbase = new double[length];
			for (int i = 0; i < xbase.length; i++) {
				xbase[i] = i + 1;
			}
			if (limitLine != null && limitLine.length > 0) {
				for (int i = 0; i < limitLine.length; i++) {
					x.add(xbase);
				}
			}

			if (limitLine != null && limitLine.length > 0) {
				for (int i = 0; i < limitLine.length; i++) {
					values.add(generateData(length, limitLine[i]));
				}
			}

			// xLowValues and xHighValues hold the same 1..n slots as separate arrays, so adding
			// them to x in the opposite order from values leaves the pairing unchanged.
			for (int i = 0; i < count; i++) {
				yLowValues[i] = lowvalues[i];
				yHighValues[i] = highValues[i];
				xLowValues[i] = xbase[i];
				xHighValues[i] = xbase[i];
			}

			// The series order is the limits first, then the high readings, then the low readings.
			values.add(yHighValues);
			values.add(yLowValues);

			x.add(xLowValues);
			x.add(xHighValues);

			double[] yhighValuesCopy = yHighValues.clone();
			Arrays.sort(yhighValuesCopy);
			// The top comes from the high readings and the last limit value, which is not
			// necessarily the largest one.
			double high = Math
					.round(yhighValuesCopy[yhighValuesCopy.length - 1]);
			if (limitLine != null && limitLine.length > 0) {
				high = Math.max(high, limitLine[limitLine.length - 1]);
			}

			CLog.e("chart", "" + title.length);
			int[] colors = new int[title.length];
			PointStyle[] styles = new PointStyle[title.length];
			// Indices 3 and 4 get green and blue circles; these are the high and low readings when
			// exactly three limit values come first, and all other indices get dark gray points.
			for (int k = 0; k < title.length; k++) {
				if (k == 3) {
					colors[k] = Color.rgb(0, 218, 99);
					styles[k] = PointStyle.CIRCLE;
				} else if(k == 4){
					colors[k] = Color.rgb(59, 204, 255);
					styles[k] = PointStyle.CIRCLE;
				}else {
					colors[k] = Color.rgb(80, 80, 80);
					styles[k] = PointStyle.POINT;
				}
			}

			XYMultipleSeriesRenderer renderer = CreateChart.getInstance()
					.buildRenderer(colors, styles);

			int length2 = renderer.getSeriesRendererCount();
			for (int i = 0; i < length2; i++) {

				XYSeriesRenderer r = (XYSeriesRenderer) renderer
						.getSeriesRendererAt(i);
				r.setFillPoints(true);
				// The two reading series get a translucent fill below in their own color and a
				// 3-pixel line, and the limit series are dashed and kept out of the legend.
				if (i == 3 || i == 4) {
					if(i == 3){
						FillOutsideLine fillB = new FillOutsideLine(Type.BELOW);
						fillB.setColor(Color.argb(80, 5, 255, 118));
						r.addFillOutsideLine(fillB);
						r.setLineWidth(3f);
					}else if(i == 4){
						FillOutsideLine fillB = new FillOutsideLine(Type.BELOW);
						fillB.setColor(Color.argb(80, 59, 204, 255));
						r.addFillOutsideLine(fillB);
						r.setLineWidth(3f);
					}

				} else {
					r.setPointStrokeWidth(0);
					r.setStroke(BasicStroke.DASHED);
					r.setShowLegendItem(false);
				}
			}
			CreateChart.getInstance().setChartSettings(renderer, xTiltle, "", yTitle,
					1, length + 1, 0, 20d * high / 100d + high, Color.GRAY,
					Color.GRAY);
			// Same date labeling as getTimeChartForSign: no automatic labels, and one date text
			// every step slots.
			renderer.setXLabels(0);
			renderer.setYLabels(getYScale(context));
			int step = 1;
			if (isXFormatYYYYMMDD) {
				if (length
						% getXTimeScaleForYYYYmmdd(length, context) == 0) {
					step = length
							/ getXTimeScaleForYYYYmmdd(length, context);
				} else {
					step = length
							/ getXTimeScaleForYYYYmmdd(length, context) + 1;
				}
			} else {
				if (length % getXTimeScaleForMMdd(length, context) == 0) {
					step = length / getXTimeScaleForMMdd(length, context);
				} else {
					step = length / getXTimeScaleForMMdd(length, context) + 1;
				}
			}
			for (int k = 0; k < date.length; k++) {
				int i = step * (k + 1);
				if(i-1 <date.length){					
					renderer.addXTextLabel((k + 1) * step, date[(k + 1) * step - 1]);
				}else{
					break;
				}
			}
			renderer.setShowGrid(true);
			renderer.setXLabelsAlign(Align.CENTER);
			renderer.setYLabelsAlign(Align.RIGHT);
			
			renderer.setYLabelsPadding(5);
			renderer.setZoomButtonsVisible(false);
			renderer.setZoomEnabled(false, false);
			renderer.setPanLimits(new double[] { 0, length + 5, 0, high + 40 });
			renderer.setMargins(new int[] { 40, 60, 15, 20 });
			renderer.setPanEnabled(false, false);
			renderer.setApplyBackgroundColor(true);
			renderer.setBackgroundColor(Color.WHITE);
			renderer.setMarginsColor(Color.WHITE);
			// The dataset pairs the slot arrays in x with values, in the order built above.
			XYMultipleSeriesDataset dataset = CreateChart.getInstance()
					.buildDataset(title, x, values);
			GraphicalView mChartView = ChartFactory.getLineChartView(context,
					dataset, renderer);
			view.removeAllViews();
			view.addView(mChartView, new ViewGroup.LayoutParams(
					LayoutParams.FILL_PARENT, getGraphHight(context)));
		} else {
			view.removeAllViews();
		}
	}
}
