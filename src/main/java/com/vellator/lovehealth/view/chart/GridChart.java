package com.vellator.lovehealth.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Base of the grid charts (StickChart): the plot area inside the margins, a column of unitSize on the
 * left for the Y labels and an icon row of iconHeight under the X labels; draws the axes, the
 * latitude grid lines, the chart name, the legend icon with the unit, and the Y axis titles.
 */
public class GridChart extends View {

    public static final float DEFAULT_AXIS_MARGIN_LEFT = 10f;
    public static final float DEFAULT_AXIS_MARGIN_RIGHT = 10f;
    public static final float DEFAULT_AXIS_MARGIN_TOP = 40f;
    public static final float DEFAULT_AXIS_MARGIN_BOTTOM = 30f;
    public static final float DEFAULT_UNIT_SIZE = 50f;
    public static final float DEFAULT_ICON_HEIGHT = 40f;
    public static final int DEFAULT_LATITUDE_NUM = 4;
    public static final int DEFAULT_FONT_SIZE = 20;

    private float axisMarginLeft = DEFAULT_AXIS_MARGIN_LEFT;
    private float axisMarginRight = DEFAULT_AXIS_MARGIN_RIGHT;
    private float axisMarginTop = DEFAULT_AXIS_MARGIN_TOP;
    private float axisMarginBottom = DEFAULT_AXIS_MARGIN_BOTTOM;
    private float unitSize = DEFAULT_UNIT_SIZE;
    private float iconHeight = DEFAULT_ICON_HEIGHT;
    private int latitudeNum = DEFAULT_LATITUDE_NUM;
    private int latitudeFontSize = DEFAULT_FONT_SIZE;
    private int latitudeFontColor = Color.GRAY;
    private int longitudeFontSize = DEFAULT_FONT_SIZE;
    private int longitudeFontColor = Color.GRAY;
    private int latitudeColor = Color.LTGRAY;
    private int axisXColor = Color.GRAY;
    private int axisYColor = Color.GRAY;
    private int iconColor = Color.RED;
    private int titleColor = Color.DKGRAY;
    private String chartName;
    private String unit;
    private List<String> axisYTitles;

    public GridChart(Context context) {
        super(context);
    }

    public GridChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Left edge of the plot (after the Y label column). */
    private float plotLeft() {
        return axisMarginLeft + unitSize;
    }

    /** Bottom edge of the plot (above the X labels and the icon row). */
    private float plotBottom() {
        return getHeight() - axisMarginBottom - iconHeight;
    }

    /** The Y axis on the left of the plot and the X axis along its bottom. */
    protected void drawAxisY(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(axisYColor);
        canvas.drawLine(plotLeft(), axisMarginTop, plotLeft(), plotBottom(), paint);
        paint.setColor(axisXColor);
        canvas.drawLine(plotLeft(), plotBottom(), getWidth() - axisMarginRight, plotBottom(), paint);
    }

    /**
     * The latitude lines (latitudeNum equal steps above the X axis), the chart name over the plot,
     * and the legend icon with the unit in the icon row.
     */
    protected void drawBackground(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(latitudeColor);
        float step = (plotBottom() - axisMarginTop) / (latitudeNum < 1 ? 1 : latitudeNum);
        for (int i = 1; i <= latitudeNum; i++) {
            float y = plotBottom() - step * i;
            canvas.drawLine(plotLeft(), y, getWidth() - axisMarginRight, y, paint);
        }
        Paint text = new Paint();
        text.setAntiAlias(true);
        text.setColor(longitudeFontColor);
        text.setTextSize(longitudeFontSize);
        if (chartName != null) {
            Paint title = new Paint(text);
            title.setColor(titleColor);
            canvas.drawText(chartName, plotLeft(), axisMarginTop - longitudeFontSize / 2f, title);
        }
        if (unit != null) {
            float top = getHeight() - iconHeight + (iconHeight - longitudeFontSize) / 2f;
            Paint icon = new Paint();
            icon.setColor(iconColor);
            canvas.drawRect(plotLeft(), top, plotLeft() + longitudeFontSize, top + longitudeFontSize, icon);
            canvas.drawText(unit, plotLeft() + longitudeFontSize * 1.5f, top + longitudeFontSize, text);
        }
    }

    /** The Y axis titles, bottom to top, one per latitude step, right-aligned in the unit column. */
    protected void drawAxisYTitle(Canvas canvas) {
        if (axisYTitles == null || axisYTitles.isEmpty()) {
            return;
        }
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(latitudeFontColor);
        paint.setTextSize(latitudeFontSize);
        paint.setTextAlign(Paint.Align.RIGHT);
        int steps = axisYTitles.size() - 1;
        float step = steps < 1 ? 0 : (plotBottom() - axisMarginTop) / steps;
        for (int i = 0; i < axisYTitles.size(); i++) {
            canvas.drawText(axisYTitles.get(i), plotLeft() - 4, plotBottom() - step * i + latitudeFontSize / 3f, paint);
        }
    }

    /**
     * Where a Y position (a Number in view pixels) lies in the plot, as a fraction from 0 at the X axis
     * to 1 at the top; subclasses map it onto their values.
     */
    public String getAxisYGraduate(Object graduate) {
        float y = ((Number) graduate).floatValue();
        float height = plotBottom() - axisMarginTop;
        return String.valueOf(height <= 0 ? 0f : (plotBottom() - y) / height);
    }

    public float getAxisMarginLeft() {
        return axisMarginLeft;
    }

    public float getAxisMarginRight() {
        return axisMarginRight;
    }

    public float getAxisMarginTop() {
        return axisMarginTop;
    }

    public float getAxisMarginBottom() {
        return axisMarginBottom;
    }

    public float getUnitSize() {
        return unitSize;
    }

    public float getIconHeight() {
        return iconHeight;
    }

    public int getLatitudeNum() {
        return latitudeNum;
    }

    public int getLatitudeFontSize() {
        return latitudeFontSize;
    }

    public int getLongitudeFontSize() {
        return longitudeFontSize;
    }

    public int getLongitudeFontColor() {
        return longitudeFontColor;
    }

    public void setAxisYTitles(List<String> axisYTitles) {
        this.axisYTitles = axisYTitles;
    }

    public void setLatitudeColor(int latitudeColor) {
        this.latitudeColor = latitudeColor;
    }

    public void setAxisXColor(int axisXColor) {
        this.axisXColor = axisXColor;
    }

    public void setAxisYColor(int axisYColor) {
        this.axisYColor = axisYColor;
    }

    public void setIconColor(int iconColor) {
        this.iconColor = iconColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setChartName(String chartName) {
        this.chartName = chartName;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
