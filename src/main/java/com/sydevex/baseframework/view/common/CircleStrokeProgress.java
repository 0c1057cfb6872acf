/*
 * Draws a ring progress indicator. setProgress clamps the value and calls invalidate; onDraw
 * strokes a full grey ring, then a green arc on the same radius whose sweep is in proportion to
 * progress out of 100.
 */
package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Ring progress from 0 to 100: a grey ring with a coloured arc over it that grows clockwise from
 * 12 o'clock.
 */
public class CircleStrokeProgress extends View {

    private static final int MAX = 100;

    private int progress = 0;
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;

    public CircleStrokeProgress(Context context) {
        this(context, null);
    }

    public CircleStrokeProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Three dp in screen pixels, used as the width of both the ring and the arc, so the arc
        // covers the ring exactly.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics());
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(Color.parseColor("#E5E5E5"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        // Round caps reach half a stroke width past each end of the arc, so even a small progress
        // shows with rounded ends.
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#75AC47"));
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, MAX));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Half of the stroke lies outside the radius, so (size - stroke) / 2 puts its outer edge
        // on the square. For example, size 100 px and stroke 9 px give radius 45.5, and the outer
        // edge reaches 45.5 + 4.5 = 50.
        float radius = (size - strokeWidth) / 2f;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, ringPaint);
        if (progress > 0) {
            oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
            // useCenter false draws only the stroked arc; progress 50 sweeps 180 degrees clockwise
            // from the top.
            canvas.drawArc(oval, -90, 360f * progress / MAX, false, arcPaint);
        }
    }
}
