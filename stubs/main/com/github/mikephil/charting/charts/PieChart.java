// Stand-in for MPAndroidChart 3.0.x (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.List;

/**
 * Draws the slices of the PieDataSet clockwise from the top, each sized by its share of the total,
 * with an optional hole in the middle. Radii are percentages of the pie radius.
 */
public class PieChart extends Chart<PieData> {
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private boolean drawEntryLabels = true;
    private boolean drawCenterText = true;
    private boolean rotationEnabled = true;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** No centre text is set by this app, so there is nothing to draw either way. */
    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    /** The pie is never turned by touch here. */
    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    @Override
    protected void drawChart(Canvas canvas) {
        PieDataSet set = mData.getDataSet();
        float legendWidth = legendColumnWidth();
        float width = getWidth() - legendWidth;
        float cx = width / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(width, getHeight()) / 2f - dp(10);
        if (set != null && radius > 0) {
            float total = 0f;
            for (PieEntry e : set.getValues()) {
                total += Math.abs(e.getValue());
            }
            RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
            float spaceAngle = (float) Math.toDegrees(dp(set.getSliceSpace()) / radius);
            float angle = 270f;
            mPaint.setStyle(Paint.Style.FILL);
            List<PieEntry> values = set.getValues();
            for (int i = 0; i < values.size(); i++) {
                PieEntry e = values.get(i);
                float sweep = total == 0f ? 0f : Math.abs(e.getValue()) / total * 360f * mPhaseY;
                if (sweep > 0f) {
                    float gap = sweep > spaceAngle ? spaceAngle : 0f;
                    mPaint.setColor(set.getColor(i));
                    canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, mPaint);
                    // Only the entry label goes on a slice; MPAndroidChart also draws each slice's
                    // value unless drawing values is turned off on the data.
                    if (drawEntryLabels && e.getLabel() != null) {
                        double mid = Math.toRadians(angle + sweep / 2f);
                        mTextPaint.setColor(Color.WHITE);
                        mTextPaint.setTextSize(dp(10));
                        mTextPaint.setTextAlign(Paint.Align.CENTER);
                        float r = radius * (1f + holeRadius / 100f) / 2f;
                        canvas.drawText(e.getLabel(), cx + (float) Math.cos(mid) * r, cy + (float) Math.sin(mid) * r, mTextPaint);
                    }
                }
                angle += sweep;
            }
            if (transparentCircleRadius > holeRadius) {
                mPaint.setColor(Color.WHITE);
                mPaint.setAlpha(100);
                canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100f, mPaint);
                mPaint.setAlpha(255);
            }
            if (holeRadius > 0f) {
                mPaint.setColor(Color.WHITE);
                canvas.drawCircle(cx, cy, radius * holeRadius / 100f, mPaint);
            }
        }
        drawLegend(canvas);
    }

    @Override
    protected List<Object[]> getLegendEntries() {
        List<Object[]> rows = newLegendList();
        PieDataSet set = mData == null ? null : mData.getDataSet();
        if (set != null) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                String label = set.getEntryForIndex(i).getLabel();
                rows.add(new Object[]{set.getColor(i), label == null ? "" : label});
            }
        }
        return rows;
    }
}
