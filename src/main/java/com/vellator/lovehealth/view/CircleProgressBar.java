/*
 * A RelativeLayout that paints a grey full ring with a coloured arc over it, underneath its
 * children. setProgress clamps and stores the value, and setCpbForegroundColor changes the arc's
 * paint. Both call invalidate, so onDraw repaints with the new state.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A ring that fills clockwise from the top to show a progress of 0..100, around the views placed
 * inside it (the value, unit and title of a result).
 */
public class CircleProgressBar extends RelativeLayout {

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint foregroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int progress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stroke is 8 dp in pixels, e.g. 16 px at density 2.
        float stroke = 8 * context.getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(Color.LTGRAY);
        foregroundPaint.setStyle(Paint.Style.STROKE);
        foregroundPaint.setStrokeWidth(stroke);
        foregroundPaint.setColor(Color.GREEN);
        // ViewGroups skip onDraw by default; this turns it back on so the ring is drawn.
        setWillNotDraw(false);
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setCpbForegroundColor(int color) {
        foregroundPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = foregroundPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        // Insetting by half the stroke keeps the thick line inside the view; the ring fills the
        // top-left square whose side is the shorter of width and height.
        bounds.set(half, half, size - half, size - half);
        canvas.drawArc(bounds, 0, 360, false, backgroundPaint);
        // -90 degrees is twelve o'clock. The sweep is progress percent of 360, so 25 gives 90
        // degrees, a quarter ring ending at three o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / 100, false, foregroundPaint);
    }
}
