// Stand-in for MPAndroidChart 3.0.x (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Chart with an x axis and left/right y axes. Draws grid lines, axis labels and limit lines around
 * the data the subclass draws in the content rectangle. A tap selects the entry nearest in x; when
 * zoomed in (see ViewPortHandler) dragging scrolls the content sideways.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected final XAxis mXAxis = new XAxis();
    protected final YAxis mAxisLeft = new YAxis();
    protected final YAxis mAxisRight = new YAxis();
    protected boolean mDragEnabled = true;
    protected boolean mScaleEnabled = true;
    protected boolean mPinchZoom = false;
    protected boolean mDrawGridBackground = false;
    private boolean customOffsets = false;
    private float offsetLeft;
    private float offsetTop;
    private float offsetRight;
    private float offsetBottom;
    /** Data range on the x axis; the y range is kept by the left axis. */
    protected float mXMin;
    protected float mXMax;
    protected final RectF mContent = new RectF();
    private final int touchSlop;
    private float downX;
    private float lastX;
    private boolean moved;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleEnabled = enabled;
    }

    /**
     * The flags from setScaleEnabled and setPinchZoom are stored, but no gesture here ever scales
     * the chart. In MPAndroidChart they switch pinch and double-tap zoom on or off.
     */
    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /** Fixed space in pixels between the view edges and the data area. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        customOffsets = true;
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
        invalidate();
    }

    /** Extra x range on each side of the data (bars need half a bar). */
    protected float xSpace() {
        return 0f;
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData != null && mData.getEntryCount() > 0) {
            mXMin = mData.getXMin() - xSpace();
            mXMax = mData.getXMax() + xSpace();
            if (mXMin == mXMax) {
                mXMin -= 0.5f;
                mXMax += 0.5f;
            }
            float yMin = mData.getYMin();
            float yMax = mData.getYMax();
            float space = (yMax - yMin) * 0.1f;
            mAxisLeft.calculate(yMin - space, yMax + space);
            // Both y axes get the range of all data sets here, and pixelY maps every value through
            // the left axis. MPAndroidChart instead scales each axis from the sets that depend on
            // it and draws those sets against that axis.
            mAxisRight.calculate(yMin - space, yMax + space);
        }
        super.notifyDataSetChanged();
    }

    protected float pixelX(float x) {
        float scaled = (x - mXMin) / (mXMax - mXMin) * mContent.width() * mViewPortHandler.getScaleX();
        return mContent.left + scaled + mViewPortHandler.getTransX();
    }

    protected float pixelY(float y) {
        float min = mAxisLeft.getAxisMinimum();
        float max = mAxisLeft.getAxisMaximum();
        return mContent.bottom - (y - min) / (max - min) * mContent.height();
    }

    protected float valueX(float pixel) {
        float scaled = pixel - mContent.left - mViewPortHandler.getTransX();
        return mXMin + scaled / (mContent.width() * mViewPortHandler.getScaleX()) * (mXMax - mXMin);
    }

    @Override
    protected void drawChart(Canvas canvas) {
        if (customOffsets) {
            mContent.set(offsetLeft, offsetTop, getWidth() - offsetRight, getHeight() - offsetBottom);
        } else {
            // The default margins are fixed here. MPAndroidChart works out the offsets from the
            // sizes of the axis labels and the legend.
            mContent.set(dp(40), dp(15), getWidth() - dp(15), getHeight() - dp(30));
        }
        mViewPortHandler.setContentWidth(mContent.width());
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(mContent, mPaint);
        }
        float visibleXMin = valueX(mContent.left);
        float visibleXMax = valueX(mContent.right);
        float[] xEntries = mXAxis.computeEntries(visibleXMin, visibleXMax);
        float[] yEntries = mAxisLeft.computeEntries(mAxisLeft.getAxisMinimum(), mAxisLeft.getAxisMaximum());

        mPaint.setStyle(Paint.Style.STROKE);
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mPaint.setColor(mAxisLeft.getGridColor());
            mPaint.setStrokeWidth(dp(mAxisLeft.getGridLineWidth()));
            mPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
            for (float y : yEntries) {
                canvas.drawLine(mContent.left, pixelY(y), mContent.right, pixelY(y), mPaint);
            }
            mPaint.setPathEffect(null);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setStrokeWidth(dp(mXAxis.getGridLineWidth()));
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float x : xEntries) {
                canvas.drawLine(pixelX(x), mContent.top, pixelX(x), mContent.bottom, mPaint);
            }
            mPaint.setPathEffect(null);
        }
        if (mAxisLeft.isDrawZeroLineEnabled()) {
            mPaint.setColor(mAxisLeft.getZeroLineColor());
            mPaint.setStrokeWidth(dp(1));
            canvas.drawLine(mContent.left, pixelY(0), mContent.right, pixelY(0), mPaint);
        }

        canvas.save();
        canvas.clipRect(mContent);
        drawData(canvas);
        drawHighlight(canvas);
        canvas.restore();

        // Only the left axis's limit lines are drawn here. MPAndroidChart also draws the limit
        // lines of the right axis and the x axis.
        drawLimitLines(canvas, mAxisLeft.getLimitLines());
        drawAxes(canvas, xEntries, yEntries);
        drawLegend(canvas);
    }

    /** Draws the data sets inside the content rectangle. */
    protected abstract void drawData(Canvas canvas);

    /** Number of entries of a set shown at the current x animation phase. */
    protected int visibleCount(DataSet<? extends Entry> set) {
        return (int) Math.ceil(set.getEntryCount() * mPhaseX);
    }

    /**
     * Every chart gets a vertical line here. MPAndroidChart's bar renderer instead repaints the
     * selected bar in the set's highlight colour and alpha.
     */
    private void drawHighlight(Canvas canvas) {
        if (mHighlight == null || mData == null) {
            return;
        }
        Entry e = mData.getEntryForHighlight(mHighlight);
        if (e == null) {
            return;
        }
        int setIndex = mData.indexOfDataSetWith(e);
        DataSet<? extends Entry> set = mData.getDataSets().get(Math.max(0, setIndex));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(set.getHighLightColor());
        mPaint.setStrokeWidth(dp(0.5f));
        float px = pixelX(e.getX());
        canvas.drawLine(px, mContent.top, px, mContent.bottom, mPaint);
        if (drawHorizontalHighlight(set)) {
            float py = pixelY(e.getY() * mPhaseY);
            canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
        }
    }

    protected boolean drawHorizontalHighlight(DataSet<? extends Entry> set) {
        return false;
    }

    private void drawLimitLines(Canvas canvas, List<LimitLine> lines) {
        for (LimitLine line : lines) {
            if (!line.isEnabled()) {
                continue;
            }
            float py = pixelY(line.getLimit());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(line.getLineColor());
            mPaint.setStrokeWidth(dp(line.getLineWidth()));
            canvas.drawLine(mContent.left, py, mContent.right, py, mPaint);
            String label = line.getLabel();
            if (label != null && !label.isEmpty()) {
                mTextPaint.setColor(line.getTextColor());
                mTextPaint.setTextSize(dp(line.getTextSize()));
                mTextPaint.setTextAlign(Paint.Align.RIGHT);
                canvas.drawText(label, mContent.right - dp(line.getXOffset()), py - dp(line.getYOffset()), mTextPaint);
            }
        }
    }

    private void drawAxes(Canvas canvas, float[] xEntries, float[] yEntries) {
        mPaint.setStyle(Paint.Style.STROKE);
        if (mXAxis.isEnabled()) {
            boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
            float lineY = bottom ? mContent.bottom : mContent.top;
            if (mXAxis.isDrawAxisLineEnabled()) {
                mPaint.setColor(mXAxis.getAxisLineColor());
                mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
                canvas.drawLine(mContent.left, lineY, mContent.right, lineY, mPaint);
            }
            mTextPaint.setColor(mXAxis.getTextColor());
            mTextPaint.setTextSize(dp(mXAxis.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            float textY = bottom ? lineY + dp(mXAxis.getYOffset()) + mTextPaint.getTextSize()
                    : lineY - dp(mXAxis.getYOffset());
            for (float x : xEntries) {
                String label = mXAxis.getFormattedLabel(x);
                if (label == null || label.isEmpty()) {
                    continue;
                }
                float px = pixelX(x);
                // Every label is clamped inside the view here. MPAndroidChart shifts only the
                // first and last label.
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = mTextPaint.measureText(label) / 2f;
                    px = Math.max(half, Math.min(getWidth() - half, px));
                }
                canvas.drawText(label, px, textY, mTextPaint);
            }
        }
        drawYAxis(canvas, mAxisLeft, yEntries, true);
        drawYAxis(canvas, mAxisRight, mAxisRight.computeEntries(mAxisRight.getAxisMinimum(), mAxisRight.getAxisMaximum()), false);
    }

    private void drawYAxis(Canvas canvas, YAxis axis, float[] entries, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        float lineX = left ? mContent.left : mContent.right;
        if (axis.isDrawAxisLineEnabled()) {
            mPaint.setColor(axis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(axis.getAxisLineWidth()));
            canvas.drawLine(lineX, mContent.top, lineX, mContent.bottom, mPaint);
        }
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
        float textX = left ? lineX - dp(5) : lineX + dp(5);
        for (float y : entries) {
            String label = axis.getFormattedLabel(y);
            if (label == null || label.isEmpty()) {
                continue;
            }
            float py = pixelY(y) + mTextPaint.getTextSize() / 3f + dp(axis.getYOffset());
            canvas.drawText(label, textX, py, mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                lastX = downX;
                moved = false;
                if (mDragEnabled && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > touchSlop) {
                    moved = true;
                }
                if (moved && mDragEnabled && mViewPortHandler.getScaleX() > 1f) {
                    mViewPortHandler.translateX(event.getX() - lastX);
                    invalidate();
                }
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                if (!moved && mHighlightPerTapEnabled) {
                    Entry nearest = nearestEntry(valueX(event.getX()));
                    if (nearest != null) {
                        highlightValue(new Highlight(nearest.getX(), Math.max(0, mData.indexOfDataSetWith(nearest)), -1));
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * The entry nearest in x wins at any distance here. MPAndroidChart also weighs y and ignores
     * touches farther than its maximum highlight distance.
     */
    private Entry nearestEntry(float x) {
        Entry best = null;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            for (Entry e : set.getValues()) {
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                    best = e;
                }
            }
        }
        return best;
    }

    @Override
    protected List<Object[]> getLegendEntries() {
        List<Object[]> rows = newLegendList();
        if (mData != null) {
            for (DataSet<? extends Entry> set : mData.getDataSets()) {
                if (set.getLabel() != null && !set.getLabel().isEmpty()) {
                    rows.add(new Object[]{set.getColor(), set.getLabel()});
                }
            }
        }
        return rows;
    }
}
