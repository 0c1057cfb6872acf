/*
 * Clips the drawn image to a rounded rectangle. The path is rebuilt in onSizeChanged whenever the
 * view's size changes, and every onDraw reuses it, so no Path is created per frame. The radius is
 * 6dp, converted to pixels once in the constructor.
 */
package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * ImageView whose picture is clipped to a rectangle with rounded corners of 6dp.
 */
public class RoundAngleImageView extends ImageView {

    private final float radius;
    private final Path clipPath = new Path();
    private final RectF bounds = new RectF();

    public RoundAngleImageView(Context context) {
        this(context, null);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // For example, at density 3 this is 18px.
        radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        bounds.set(0, 0, w, h);
        // Reset first; otherwise the new rounded rect would be added to the old one.
        clipPath.reset();
        clipPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int save = canvas.save();
        // Only the content drawn by super.onDraw is clipped; View.draw paints the background
        // before onDraw, so the background is not clipped.
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Restoring to the saved count keeps the clip from leaking into later drawing on this
        // canvas.
        canvas.restoreToCount(save);
    }
}
