// Stand-in for MPAndroidChart 3.0.x (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

/** Horizontal line at a y value, with a label. */
public class LimitLine extends ComponentBase {
    private final float limit;
    private final String label;
    private float lineWidth = 2f;
    private int lineColor = Color.rgb(237, 91, 91);

    public LimitLine(float limit, String label) {
        this.limit = limit;
        this.label = label;
    }

    public float getLimit() {
        return limit;
    }

    public String getLabel() {
        return label;
    }

    /** Width in dp, between 0.2 and 12. */
    public void setLineWidth(float width) {
        lineWidth = Math.max(0.2f, Math.min(12f, width));
    }

    public float getLineWidth() {
        return lineWidth;
    }

    public int getLineColor() {
        return lineColor;
    }
}
