/*
 * Clips the ImageView's normal drawing to a circle centred in the view, with radius half the
 * shorter side, by clipping the canvas around the superclass draw.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView whose picture is cut to the largest circle that fits its bounds (head pictures,
 * device logos).
 */
public class CircleImageView extends ImageView {

    private final Path clipPath = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        // A view with no size yet (width or height 0) has no circle, so the picture is drawn
        // unclipped.
        if (radius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // The path is reused on every draw, so it is reset first; otherwise circles from earlier
        // sizes would remain in it.
        clipPath.reset();
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Restoring to the saved count keeps the clip from affecting anything drawn on this canvas
        // after the view.
        int save = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
