/*
 * Draws a one-pixel line in a given color above every list row except the first, inset by padding
 * on both sides. getItemOffsets reserves that pixel as the top offset of each such row and sets
 * mDividerHeight, and onDraw paints a rectangle in the reserved gap.
 */
package com.vellator.lovehealth.healthInformation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ColorDividerItemDecoration extends RecyclerView.ItemDecoration{

    /**
     * Stays 0 until getItemOffsets has seen a row other than the first, so onDraw draws
     * zero-height strips before then.
     */
    private float mDividerHeight;
    private int padding;
    private Paint mPaint;

    public ColorDividerItemDecoration(int color, int padding) {
        this.padding = padding;

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        final int pos = parent.getChildAdapterPosition(view);
        // Only rows after the first get the 1-pixel top gap.
        if (parent.getChildAdapterPosition(view) != 0) {
            // use height 1px,边框高度1px
            outRect.top = 1;
            mDividerHeight = 1;
        }
    }

     @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);

        final int childCount = parent.getChildCount();

        // draw divider in 1px height,顶部框框
        for (int i = 0; i < childCount; i++) {

            final View v = parent.getChildAt(i);
            // Skips the first row, which has no gap above it.
            if (parent.getChildAdapterPosition(v) != 0) {
                // Example: a row whose top is 120 gets a strip from 119 to 120, spanning the
                // parent's width minus its side padding and padding on each side.
                final float top = v.getTop() - mDividerHeight;
                final float bottom = v.getTop();
                final float left = parent.getPaddingLeft() + padding;
                final float right = parent.getWidth() - parent.getPaddingRight() - padding;
                c.drawRect(left, top, right, bottom, mPaint);
            }
        }
    }
}
