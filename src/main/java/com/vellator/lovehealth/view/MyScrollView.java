package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * Horizontal scroll view under a ruler image. Every scroll change is reported as the new offset in
 * pixels; when the finger lifts, the ruler settles on the nearest whole step of moveUnit pixels
 * (one mark of the ruler).
 */
public class MyScrollView extends HorizontalScrollView {

    public interface OnScrollListener {
        /**
         * @param x offset from the start of the ruler in pixels
         * @param y vertical offset (0 for this horizontal ruler)
         */
        void onScroll(double x, int y);
    }

    private OnScrollListener onScrollListener;
    /** Pixels of one ruler step; 0 or less means no settling. */
    private double moveUnit;
    /** The offset last set or reached, in pixels. */
    private int lastScrollX;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public void setMoveUnit(double moveUnit) {
        this.moveUnit = moveUnit;
    }

    public void setLastScrollX(int lastScrollX) {
        this.lastScrollX = lastScrollX;
    }

    public int getLastScrollX() {
        return lastScrollX;
    }

    /** Moves the ruler one step (moveUnit pixels) forward; y is the vertical offset (0 for this ruler). */
    public void addScroll(int y) {
        scrollTo(stepScrollX(1), y);
    }

    /** Moves the ruler one step back. */
    public void minusScroll(int y) {
        scrollTo(stepScrollX(-1), y);
    }

    private int stepScrollX(int steps) {
        if (moveUnit <= 0) {
            return (int) Math.round(getScrollX() + steps * moveUnit);
        }
        long step = Math.round(getScrollX() / moveUnit) + steps;
        return (int) Math.round(step * moveUnit);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        lastScrollX = l;
        if (onScrollListener != null) {
            onScrollListener.onScroll(l, t);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getAction();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moveUnit > 0) {
            post(new Runnable() {
                @Override
                public void run() {
                    int target = (int) Math.round(Math.round(getScrollX() / moveUnit) * moveUnit);
                    if (target != getScrollX()) {
                        smoothScrollTo(target, 0);
                    }
                }
            });
        }
        return handled;
    }
}
