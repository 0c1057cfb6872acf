/*
 * Draws a pie progress indicator. setProgress clamps the value and calls invalidate; onDraw then
 * strokes an outer circle and fills a wedge whose sweep is in proportion to progress out of 100.
 * Both paints share one colour, and one RectF holds the wedge bounds on every draw.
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
 * Small pie progress from 0 to 100: a thin outer circle with a filled wedge inside that grows
 * clockwise from 12 o'clock.
 */
public class CircleProgress extends View {

    private static final int MAX = 100;

    private int progress = 0;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint piePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // One dp in screen pixels; it is the ring width and also the unit of both margins in
        // onDraw.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(strokeWidth);
        circlePaint.setColor(Color.parseColor("#75AC47"));
        piePaint.setStyle(Paint.Style.FILL);
        piePaint.setColor(Color.parseColor("#75AC47"));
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
        // The stroke is centred on the radius, so taking off a full stroke width keeps it inside
        // the square. For example, a 100 px square with a 3 px stroke gives radius 47, and the
        // wedge below gets 47 - 6 = 41.
        float radius = size / 2f - strokeWidth;
        if (radius <= 0) {
            return;
        }
        canvas.drawCircle(cx, cy, radius, circlePaint);
        // The wedge leaves a gap of two stroke widths to the outer circle.
        float inner = radius - strokeWidth * 2;
        if (progress > 0 && inner > 0) {
            oval.set(cx - inner, cy - inner, cx + inner, cy + inner);
            // Angle -90 starts at 12 o'clock, and progress 25 sweeps 360 * 25 / 100 = 90 degrees
            // clockwise. useCenter true closes the arc into a filled wedge.
            canvas.drawArc(oval, -90, 360f * progress / MAX, true, piePaint);
        }
    }
}
