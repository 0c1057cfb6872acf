// Stand-in for MPAndroidChart 3.0.x (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.view.View;

/**
 * Horizontal zoom and scroll of a chart's content: scale (1 = all data visible) and translation in
 * pixels (0 down to -(scale - 1) * content width).
 */
public class ViewPortHandler {
    private float scaleX = 1f;
    private float transX = 0f;
    private float contentWidth = 0f;

    /** Takes the x scale and x translation of newMatrix; invalidates chart when asked. */
    public Matrix refresh(Matrix newMatrix, View chart, boolean invalidate) {
        float[] values = new float[9];
        newMatrix.getValues(values);
        scaleX = Math.max(1f, values[Matrix.MSCALE_X]);
        transX = values[Matrix.MTRANS_X];
        clamp();
        if (invalidate) {
            chart.invalidate();
        }
        return newMatrix;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getTransX() {
        return transX;
    }

    public void setContentWidth(float width) {
        contentWidth = width;
        clamp();
    }

    /** Scrolls by dx pixels within the zoomed content. */
    public void translateX(float dx) {
        transX += dx;
        clamp();
    }

    private void clamp() {
        float min = -(scaleX - 1f) * contentWidth;
        transX = Math.max(min, Math.min(0f, transX));
    }
}
