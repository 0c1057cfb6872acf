// Stand-in for AChartEngine (not served by any registry): only the members this app (and its chart builder) calls.
package org.achartengine.renderer;

import android.graphics.Color;

import org.achartengine.chart.PointStyle;

import java.util.ArrayList;
import java.util.List;

/** How one series is drawn: colour, line, points, fill. */
public class XYSeriesRenderer {
    private int color = Color.BLUE;
    private PointStyle pointStyle = PointStyle.POINT;
    private boolean fillPoints = false;
    private float pointStrokeWidth = 1f;
    private BasicStroke stroke = BasicStroke.SOLID;
    private boolean showLegendItem = true;
    private float lineWidth = 1f;
    private final List<FillOutsideLine> fillOutsideLines = new ArrayList<>();

    public void setColor(int color) {
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public void setPointStyle(PointStyle style) {
        pointStyle = style;
    }

    public PointStyle getPointStyle() {
        return pointStyle;
    }

    public void setFillPoints(boolean fill) {
        fillPoints = fill;
    }

    public boolean isFillPoints() {
        return fillPoints;
    }

    public void setPointStrokeWidth(float width) {
        pointStrokeWidth = width;
    }

    public float getPointStrokeWidth() {
        return pointStrokeWidth;
    }

    public void setStroke(BasicStroke stroke) {
        this.stroke = stroke;
    }

    public BasicStroke getStroke() {
        return stroke;
    }

    public void setShowLegendItem(boolean show) {
        showLegendItem = show;
    }

    public boolean isShowLegendItem() {
        return showLegendItem;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public void addFillOutsideLine(FillOutsideLine fill) {
        fillOutsideLines.add(fill);
    }

    public List<FillOutsideLine> getFillOutsideLines() {
        return fillOutsideLines;
    }

    /** Colour filling the area between the line and the bottom of the chart. */
    public static class FillOutsideLine {

        /**
         * Only BELOW exists in this stub, while AChartEngine's Type also has ABOVE and bounded
         * variants.
         */
        public enum Type { BELOW }

        private final Type type;
        private int color = Color.argb(125, 0, 0, 200);

        public FillOutsideLine(Type type) {
            this.type = type;
        }

        public Type getType() {
            return type;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public int getColor() {
            return color;
        }
    }
}
