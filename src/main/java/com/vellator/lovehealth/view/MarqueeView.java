package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * Scrolls its content (a line of text wider than the view) from right to left and starts over,
 * for as long as it is attached. Content that fits is left still.
 */
public class MarqueeView extends HorizontalScrollView implements Runnable {

    /** Pixels moved per frame. */
    private static final int STEP = 2;
    /** Frame delay in milliseconds. */
    private static final int FRAME = 30;

    private boolean running;

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setHorizontalScrollBarEnabled(false);
    }

    public void startMarquee() {
        removeCallbacks(this);
        running = true;
        scrollTo(0, 0);
        postDelayed(this, FRAME);
    }

    public void stopMarquee() {
        running = false;
        removeCallbacks(this);
    }

    @Override
    public void run() {
        if (!running || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int max = child.getWidth() - getWidth();
        if (max <= 0) {
            return;
        }
        int next = getScrollX() + STEP;
        scrollTo(next > max ? 0 : next, 0);
        postDelayed(this, FRAME);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopMarquee();
        super.onDetachedFromWindow();
    }
}
