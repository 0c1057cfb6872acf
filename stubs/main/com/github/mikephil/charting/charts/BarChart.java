// Stand-in for MPAndroidChart 3.0.x (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

/** Draws each entry as a bar 0.85 x-units wide, from 0 to its value. */
public class BarChart extends BarLineChartBase<BarData> {
    /**
     * The width is fixed here. In MPAndroidChart 0.85 is only BarData's default, and
     * BarData.setBarWidth can change it.
     */
    private static final float BAR_WIDTH = 0.85f;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected float xSpace() {
        return BAR_WIDTH / 2f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float base = Math.max(0f, mAxisLeft.getAxisMinimum());
        RectF bar = new RectF();
        for (BarDataSet set : mData.getDataSets()) {
            int count = Math.min(visibleCount(set), set.getEntryCount());
            for (int i = 0; i < count; i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = pixelY(base + (e.getY() - base) * mPhaseY);
                float bottom = pixelY(base);
                bar.set(pixelX(e.getX() - BAR_WIDTH / 2f), Math.min(top, bottom),
                        pixelX(e.getX() + BAR_WIDTH / 2f), Math.max(top, bottom));
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(bar, mPaint);
                if (set.getBarBorderWidth() > 0f) {
                    mPaint.setStyle(Paint.Style.STROKE);
                    mPaint.setColor(set.getBarBorderColor());
                    mPaint.setStrokeWidth(dp(set.getBarBorderWidth()));
                    canvas.drawRect(bar, mPaint);
                }
            }
        }
    }
}
