// Stand-in for AChartEngine (not served by any registry): only the members this app (and its chart builder) calls.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.BasicStroke;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Draws a line chart of a dataset with its renderer: background and margins, grid, axis labels
 * (numbers, or dates in the given format for a time chart, plus any text labels), titles, one
 * line per series with its points and fill, and a legend row.
 */
public class GraphicalView extends View {
    private final XYMultipleSeriesDataset dataset;
    private final XYMultipleSeriesRenderer renderer;
    private final String dateFormat;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    GraphicalView(Context context, XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, String dateFormat) {
        super(context);
        this.dataset = dataset;
        this.renderer = renderer;
        this.dateFormat = dateFormat;
    }

    /** Redraws the chart, e.g. after its data changed. */
    public void repaint() {
        // This calls invalidate directly, so it has to run on the UI thread, while AChartEngine's
        // repaint posts the invalidate through a handler and may be called from any thread.
        invalidate();
    }

    /**
     * This view handles no touches, so it has no zoom or pan, which AChartEngine's chart view
     * offers when the renderer enables them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        int[] m = renderer.getMargins();
        float legendHeight = renderer.isShowLegend() ? renderer.getLegendTextSize() * 2 : 0;
        RectF plot = new RectF(m[1], m[0], getWidth() - m[3], getHeight() - m[2] - legendHeight);
        if (plot.width() <= 0 || plot.height() <= 0) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        if (renderer.isApplyBackgroundColor()) {
            paint.setColor(renderer.getMarginsColor());
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(renderer.getBackgroundColor());
            canvas.drawRect(plot, paint);
        }

        double[] range = range();
        double xMin = range[0], xMax = range[1], yMin = range[2], yMax = range[3];

        paint.setTextSize(renderer.getLabelsTextSize());
        int xCount = renderer.getXLabels();
        for (int i = 0; i < xCount; i++) {
            double x = xCount == 1 ? xMin : xMin + (xMax - xMin) * i / (xCount - 1);
            float px = px(x, xMin, xMax, plot);
            drawGridLine(canvas, px, plot.top, px, plot.bottom);
            drawLabel(canvas, xLabel(x), px, plot.bottom + renderer.getLabelsTextSize() * 1.5f, renderer.getXLabelsAlign());
        }
        for (Map.Entry<Double, String> label : renderer.getXTextLabels().entrySet()) {
            float px = px(label.getKey(), xMin, xMax, plot);
            drawGridLine(canvas, px, plot.top, px, plot.bottom);
            drawLabel(canvas, label.getValue(), px, plot.bottom + renderer.getLabelsTextSize() * 1.5f, renderer.getXLabelsAlign());
        }
        int yCount = renderer.getYLabels();
        for (int i = 0; i < yCount; i++) {
            double y = yCount == 1 ? yMin : yMin + (yMax - yMin) * i / (yCount - 1);
            float py = py(y, yMin, yMax, plot);
            drawGridLine(canvas, plot.left, py, plot.right, py);
            if (renderer.isShowYLabels()) {
                drawLabel(canvas, number(y), plot.left - renderer.getYLabelsPadding(),
                        py + renderer.getLabelsTextSize() / 3f, renderer.getYLabelsAlign());
            }
        }

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        paint.setColor(renderer.getAxesColor());
        canvas.drawLine(plot.left, plot.bottom, plot.right, plot.bottom, paint);
        canvas.drawLine(plot.left, plot.top, plot.left, plot.bottom, paint);

        int count = Math.min(dataset.getSeriesCount(), renderer.getSeriesRendererCount());
        for (int s = 0; s < count; s++) {
            drawSeries(canvas, dataset.getSeriesAt(s), renderer.getSeriesRendererAt(s), plot, range);
        }
        drawTitles(canvas, plot);
        if (renderer.isShowLegend()) {
            drawLegend(canvas, count, getHeight() - m[2] - legendHeight / 2f);
        }
    }

    private double[] range() {
        double xMin = Double.MAX_VALUE, xMax = -Double.MAX_VALUE, yMin = Double.MAX_VALUE, yMax = -Double.MAX_VALUE;
        for (int s = 0; s < dataset.getSeriesCount(); s++) {
            XYSeries series = dataset.getSeriesAt(s);
            for (int i = 0; i < series.getItemCount(); i++) {
                xMin = Math.min(xMin, series.getX(i));
                xMax = Math.max(xMax, series.getX(i));
                yMin = Math.min(yMin, series.getY(i));
                yMax = Math.max(yMax, series.getY(i));
            }
        }
        if (!Double.isNaN(renderer.getXAxisMin())) xMin = renderer.getXAxisMin();
        if (!Double.isNaN(renderer.getXAxisMax())) xMax = renderer.getXAxisMax();
        if (!Double.isNaN(renderer.getYAxisMin())) yMin = renderer.getYAxisMin();
        if (!Double.isNaN(renderer.getYAxisMax())) yMax = renderer.getYAxisMax();
        if (xMin == Double.MAX_VALUE) {
            xMin = 0;
            xMax = 1;
        }
        if (yMin == Double.MAX_VALUE) {
            yMin = 0;
            yMax = 1;
        }
        if (xMax == xMin) xMax = xMin + 1;
        if (yMax == yMin) yMax = yMin + 1;
        return new double[]{xMin, xMax, yMin, yMax};
    }

    private static float px(double x, double min, double max, RectF plot) {
        return (float) (plot.left + (x - min) / (max - min) * plot.width());
    }

    private static float py(double y, double min, double max, RectF plot) {
        return (float) (plot.bottom - (y - min) / (max - min) * plot.height());
    }

    private String xLabel(double x) {
        if (dateFormat != null) {
            return new SimpleDateFormat(dateFormat, Locale.getDefault()).format(new Date(Math.round(x)));
        }
        return number(x);
    }

    private static String number(double v) {
        if (v == Math.rint(v)) {
            return String.valueOf(Math.round(v));
        }
        return String.format(Locale.US, "%.1f", v);
    }

    private void drawGridLine(Canvas canvas, float x0, float y0, float x1, float y1) {
        if (!renderer.isShowGrid()) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1f);
        // The grid colour is fixed here, while AChartEngine draws grid lines in the renderer's
        // grid colour.
        paint.setColor(0x40C0C0C0);
        canvas.drawLine(x0, y0, x1, y1, paint);
    }

    private void drawLabel(Canvas canvas, String text, float x, float y, Paint.Align align) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getLabelsColor());
        paint.setTextSize(renderer.getLabelsTextSize());
        paint.setTextAlign(align);
        canvas.drawText(text, x, y, paint);
    }

    private void drawSeries(Canvas canvas, XYSeries series, XYSeriesRenderer r, RectF plot, double[] range) {
        int n = series.getItemCount();
        if (n == 0) {
            return;
        }
        Path line = new Path();
        for (int i = 0; i < n; i++) {
            float x = px(series.getX(i), range[0], range[1], plot);
            float y = py(series.getY(i), range[2], range[3], plot);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        canvas.save();
        canvas.clipRect(plot);
        // Each fill covers the area between the line and the plot bottom whatever its type,
        // whereas AChartEngine fills below, above or to the bounds according to the
        // FillOutsideLine type.
        for (XYSeriesRenderer.FillOutsideLine fill : r.getFillOutsideLines()) {
            Path area = new Path(line);
            area.lineTo(px(series.getX(n - 1), range[0], range[1], plot), plot.bottom);
            area.lineTo(px(series.getX(0), range[0], range[1], plot), plot.bottom);
            area.close();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(fill.getColor());
            canvas.drawPath(area, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(r.getColor());
        paint.setStrokeWidth(r.getLineWidth());
        BasicStroke stroke = r.getStroke();
        paint.setPathEffect(stroke != null && stroke.getIntervals() != null ? new DashPathEffect(stroke.getIntervals(), 0) : null);
        canvas.drawPath(line, paint);
        paint.setPathEffect(null);
        canvas.restore();
        // Only circle points are drawn here, while AChartEngine also draws its other point styles,
        // such as square, triangle and diamond.
        if (r.getPointStyle() == PointStyle.CIRCLE) {
            paint.setStyle(r.isFillPoints() ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setStrokeWidth(r.getPointStrokeWidth());
            for (int i = 0; i < n; i++) {
                canvas.drawCircle(px(series.getX(i), range[0], range[1], plot),
                        py(series.getY(i), range[2], range[3], plot), renderer.getPointSize(), paint);
            }
        }
    }

    private void drawTitles(Canvas canvas, RectF plot) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(renderer.getLabelsColor());
        paint.setTextAlign(Paint.Align.CENTER);
        String chartTitle = renderer.getChartTitle();
        if (chartTitle != null && !chartTitle.isEmpty()) {
            paint.setTextSize(renderer.getChartTitleTextSize());
            canvas.drawText(chartTitle, getWidth() / 2f, renderer.getChartTitleTextSize(), paint);
        }
        paint.setTextSize(renderer.getAxisTitleTextSize());
        String xTitle = renderer.getXTitle();
        if (xTitle != null && !xTitle.isEmpty()) {
            canvas.drawText(xTitle, plot.centerX(), plot.bottom + renderer.getLabelsTextSize() * 3f, paint);
        }
        String yTitle = renderer.getYTitle();
        if (yTitle != null && !yTitle.isEmpty()) {
            canvas.save();
            canvas.rotate(-90, renderer.getAxisTitleTextSize(), plot.centerY());
            canvas.drawText(yTitle, renderer.getAxisTitleTextSize(), plot.centerY(), paint);
            canvas.restore();
        }
    }

    private void drawLegend(Canvas canvas, int count, float y) {
        float x = renderer.getMargins()[1];
        float size = renderer.getLegendTextSize();
        paint.setTextSize(size);
        paint.setTextAlign(Paint.Align.LEFT);
        for (int s = 0; s < count; s++) {
            XYSeriesRenderer r = renderer.getSeriesRendererAt(s);
            String title = dataset.getSeriesAt(s).getTitle();
            if (!r.isShowLegendItem() || title == null || title.isEmpty()) {
                continue;
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(r.getLineWidth());
            paint.setColor(r.getColor());
            canvas.drawLine(x, y, x + size, y, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(renderer.getLabelsColor());
            canvas.drawText(title, x + size * 1.5f, y + size / 3f, paint);
            x += size * 2.5f + paint.measureText(title);
        }
    }
}
