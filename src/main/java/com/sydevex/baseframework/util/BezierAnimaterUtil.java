package com.sydevex.baseframework.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * "Add to cart" animation: a copy of an icon flies on a curved (quadratic Bezier) path from one
 * view to another over the activity's content, and the target can then give a short shake. Built
 * with chained setters, e.g.
 * new BezierAnimaterUtil(activity).setFromView(icon).setToView(cart).setDrawableId(id).playAnimation(l).
 * The context must be an Activity, whose content view hosts the flying icon.
 */
public class BezierAnimaterUtil {

    public interface OnAnimOverListener {
        void onAnimOver();
    }

    private static final long FLY_DURATION = 800;
    private static final long SHAKE_DURATION = 500;

    private final Context mContext;
    private View fromView;
    private View toView;
    private View cartView;
    private int drawableId;

    public BezierAnimaterUtil(Context context) {
        this.mContext = context;
    }

    public BezierAnimaterUtil setFromView(ImageView fromView) {
        this.fromView = fromView;
        return this;
    }

    public BezierAnimaterUtil setToView(View toView) {
        this.toView = toView;
        return this;
    }

    /**
     * Picture of the flying icon; without it, the from-view's picture is used.
     */
    public BezierAnimaterUtil setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    public BezierAnimaterUtil setCartView(View cartView) {
        this.cartView = cartView;
        return this;
    }

    /**
     * Flies the icon from the middle of the from-view to the middle of the to-view, then removes
     * it and tells the listener.
     */
    public void playAnimation(final OnAnimOverListener listener) {
        final ViewGroup host = ((Activity) mContext).findViewById(android.R.id.content);
        int[] hostLoc = new int[2];
        int[] fromLoc = new int[2];
        int[] toLoc = new int[2];
        host.getLocationInWindow(hostLoc);
        fromView.getLocationInWindow(fromLoc);
        toView.getLocationInWindow(toLoc);

        final ImageView flyer = new ImageView(mContext);
        if (drawableId != 0) {
            flyer.setImageResource(drawableId);
        } else if (fromView instanceof ImageView) {
            flyer.setImageDrawable(((ImageView) fromView).getDrawable());
        }
        int size = Math.max(1, Math.min(fromView.getWidth(), fromView.getHeight()));
        host.addView(flyer, new FrameLayout.LayoutParams(size, size));

        PointF start = new PointF(fromLoc[0] - hostLoc[0] + fromView.getWidth() / 2f - size / 2f,
                fromLoc[1] - hostLoc[1] + fromView.getHeight() / 2f - size / 2f);
        PointF end = new PointF(toLoc[0] - hostLoc[0] + toView.getWidth() / 2f - size / 2f,
                toLoc[1] - hostLoc[1] + toView.getHeight() / 2f - size / 2f);
        // The control point lies above both ends, so the icon rises before it drops onto the target.
        PointF control = new PointF((start.x + end.x) / 2f, Math.min(start.y, end.y) - size * 3f);

        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(control), start, end);
        animator.setDuration(FLY_DURATION);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                PointF point = (PointF) animation.getAnimatedValue();
                flyer.setX(point.x);
                flyer.setY(point.y);
                float fraction = animation.getAnimatedFraction();
                flyer.setScaleX(1f - 0.5f * fraction);
                flyer.setScaleY(1f - 0.5f * fraction);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                host.removeView(flyer);
                if (listener != null) {
                    listener.onAnimOver();
                }
            }
        });
        animator.start();
    }

    /**
     * Shakes the cart view briefly from side to side.
     */
    public void playCartAnimation() {
        if (cartView == null) {
            return;
        }
        ObjectAnimator shake = ObjectAnimator.ofFloat(cartView, View.ROTATION, 0, -15, 15, -10, 10, -5, 5, 0);
        shake.setDuration(SHAKE_DURATION);
        shake.start();
    }

    /**
     * Point on the quadratic Bezier curve from start to end around the control point.
     */
    private static class BezierEvaluator implements TypeEvaluator<PointF> {
        private final PointF control;

        BezierEvaluator(PointF control) {
            this.control = control;
        }

        @Override
        public PointF evaluate(float t, PointF start, PointF end) {
            float u = 1 - t;
            float x = u * u * start.x + 2 * t * u * control.x + t * t * end.x;
            float y = u * u * start.y + 2 * t * u * control.y + t * t * end.y;
            return new PointF(x, y);
        }
    }
}
