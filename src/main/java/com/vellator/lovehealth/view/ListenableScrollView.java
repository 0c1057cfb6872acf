/*
 * Forwards each onScrollChanged call to the single listener set through setOnscrollListener,
 * passing the view itself and the new and old offsets. Setting a listener replaces the previous
 * one, and null stops reporting.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each scroll change (new and old position) to one listener.
 */
public class ListenableScrollView extends ScrollView {

    public interface OnScrollListener {
        void onScroll(ScrollView scrollView, int x, int y, int oldx, int oldy);
    }

    private OnScrollListener onScrollListener;

    public ListenableScrollView(Context context) {
        super(context);
    }

    public ListenableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnscrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        // Super runs first, so the ScrollView finishes its own handling before the listener is
        // told.
        super.onScrollChanged(x, y, oldx, oldy);
        if (onScrollListener != null) {
            onScrollListener.onScroll(this, x, y, oldx, oldy);
        }
    }
}
