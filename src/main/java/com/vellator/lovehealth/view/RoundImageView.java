/*
 * An ImageView that clips its drawing to a rectangle with 12-pixel rounded corners, using the
 * width and height cached at layout time.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

/**
 * 圆角Image
 * <p>
 * 重写ImageView，处理onDraw方法，对图片进行裁剪
 */
public class RoundImageView extends ImageView {

    /**
     * Cached in onLayout; both stay 0 until the first layout, so onDraw skips clipping until then.
     */
    float width, height;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 低版本硬件加速不支持clipPath，改用软件层
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = getWidth();
        height = getHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Clips only when both sides exceed the 12 px corner size. Each straight edge is inset by
        // 12, and each corner is a quadratic curve whose control point is the actual corner. In a
        // 100x60 view, the top edge runs from x = 12 to x = 88.
        if (width > 12.0F && height > 12.0F) {
            Path path = new Path();

            path.moveTo(12.0F, 0.0F);
            path.lineTo(width - 12.0F, 0.0F);
            path.quadTo(width, 0.0F, width, 12.0F);
            path.lineTo(width, height - 12.0F);
            path.quadTo(width, height, width - 12.0F, height);
            path.lineTo(12.0F, height);
            path.quadTo(0.0F, height, 0.0F, height - 12.0F);
            path.lineTo(0.0F, 12.0F);
            path.quadTo(0.0F, 0.0F, 12.0F, 0.0F);

            canvas.clipPath(path);
        }

        // Called after clipPath, so the image content is cut to the rounded outline.
        super.onDraw(canvas);
    }
}
