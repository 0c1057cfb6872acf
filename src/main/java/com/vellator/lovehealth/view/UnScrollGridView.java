/*
 * Lays out a grid at the full height of its content so it can live inside a scrolling parent, and
 * can draw light grey separators over its children. The measure pass hands GridView an AT_MOST
 * height so large that it never clips rows. dispatchDraw paints the lines after the children so
 * they lie on top, and the two setters force a redraw so a change shows at once.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * A GridView that is as tall as all its rows, so it shows every item inside a scrolling parent
 * instead of scrolling itself.
 */
public class UnScrollGridView extends GridView {
    /** Draw a line under every row (showLine) and between the cells of a row (showVerticalLine). */
    private boolean showLine;
    private boolean showVerticalLine;
    /**
     * One Paint is reused for every line; its colour is set again on each draw.
     */
    private final Paint linePaint = new Paint();

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
        invalidate();
    }

    public void setShowVerticalLine(boolean showVerticalLine) {
        this.showVerticalLine = showVerticalLine;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!showLine && !showVerticalLine) {
            return;
        }
        linePaint.setColor(Color.parseColor("#E5E5E5"));
        // getNumColumns can report a non-positive value; falling back to 1 makes (i + 1) % 1
        // always 0, so no vertical lines are drawn in that case.
        int columns = getNumColumns() > 0 ? getNumColumns() : 1;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (showLine) {
                canvas.drawLine(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom(), linePaint);
            }
            // Skips the last cell of each row: with 3 columns, children 2, 5 and 8 get no
            // right-hand line.
            if (showVerticalLine && (i + 1) % columns != 0) {
                canvas.drawLine(child.getRight(), child.getTop(), child.getRight(), child.getBottom(), linePaint);
            }
        }
    }

    public UnScrollGridView(Context context) {
        super(context);
    }

    public UnScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnScrollGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits beside the two mode bits of a
        // MeasureSpec, so AT_MOST with it lets GridView measure every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
