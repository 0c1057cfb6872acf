// Stand-in for MPAndroidChart 3.0.x (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the charts: a View that draws its data with Canvas. Holds the data, description,
 * legend, selection (highlight) and the x/y reveal animation.
 */
public abstract class Chart<T extends ChartData<?>> extends View {
    protected T mData;
    protected final Description mDescription = new Description();
    protected Legend mLegend = new Legend();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight mHighlight;
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerTapEnabled = true;
    /** Parts of the data shown by the running animation, 0..1. */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String noDataText = "No chart data available.";

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** dp to pixels. */
    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        mHighlight = null;
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Recomputes the ranges from the data and redraws. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        // Copies only the enabled flag, text, colour and text size into the chart's own object, so
        // the offsets and any later change to the passed object are not seen; MPAndroidChart keeps
        // the passed Description itself.
        mDescription.setEnabled(description.isEnabled());
        mDescription.setText(description.getText());
        mDescription.setTextColor(description.getTextColor());
        mDescription.setTextSize(description.getTextSize());
    }

    public Legend getLegend() {
        return mLegend;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /** Selects the entry the highlight points at and tells the listener; none found clears it. */
    public void highlightValue(Highlight highlight) {
        Entry e = highlight == null || mData == null ? null : mData.getEntryForHighlight(highlight);
        mHighlight = e == null ? null : highlight;
        // The listener is told on every call here; MPAndroidChart's highlightValue(Highlight)
        // passes callListener as false, so its listener is not called from this method.
        if (mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, highlight);
            }
        }
        invalidate();
    }

    /** Reveals the data from left to right in durationMillis. */
    public void animateX(int durationMillis) {
        animate(durationMillis, new LinearInterpolator(), true);
    }

    /** Grows the data from its base in durationMillis. */
    public void animateY(int durationMillis) {
        animate(durationMillis, new LinearInterpolator(), false);
    }

    public void animateY(int durationMillis, Easing.EasingOption easing) {
        animate(durationMillis, easing.interpolator(), false);
    }

    private void animate(int durationMillis, TimeInterpolator interpolator, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (x) {
                    mPhaseX = (Float) animation.getAnimatedValue();
                } else {
                    mPhaseY = (Float) animation.getAnimatedValue();
                }
                invalidate();
            }
        });
        animator.start();
    }

    /** Colour and label of each legend row. */
    protected abstract List<Object[]> getLegendEntries();

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(Color.rgb(247, 189, 51));
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        drawChart(canvas);
        drawDescription(canvas);
    }

    protected abstract void drawChart(Canvas canvas);

    private void drawDescription(Canvas canvas) {
        String text = mDescription.getText();
        if (!mDescription.isEnabled() || text == null || text.isEmpty()) {
            return;
        }
        mTextPaint.setColor(mDescription.getTextColor());
        mTextPaint.setTextSize(dp(mDescription.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.drawText(text, getWidth() - dp(mDescription.getXOffset()),
                getHeight() - dp(mDescription.getYOffset()), mTextPaint);
    }

    /** Width the legend takes when drawn as a column on the right. */
    protected float legendColumnWidth() {
        if (!mLegend.isEnabled() || mLegend.getOrientation() != Legend.LegendOrientation.VERTICAL
                || mLegend.getHorizontalAlignment() != Legend.LegendHorizontalAlignment.RIGHT
                || mLegend.isDrawInsideEnabled()) {
            return 0f;
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        float width = 0f;
        for (Object[] row : getLegendEntries()) {
            width = Math.max(width, mTextPaint.measureText((String) row[1]));
        }
        return width + dp(8) + dp(5) + dp(mLegend.getXEntrySpace()) + dp(mLegend.getXOffset());
    }

    /** Draws the legend: a column when vertical, a row otherwise, placed by its alignments. */
    protected void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<Object[]> rows = getLegendEntries();
        if (rows.isEmpty()) {
            return;
        }
        float textSize = dp(mLegend.getTextSize());
        float formSize = dp(8);
        float formToText = dp(5);
        mTextPaint.setTextSize(textSize);
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float rowHeight = Math.max(textSize, formSize);
        float totalWidth = 0f;
        float totalHeight;
        if (vertical) {
            for (Object[] row : rows) {
                totalWidth = Math.max(totalWidth, formSize + formToText + mTextPaint.measureText((String) row[1]));
            }
            totalHeight = rows.size() * rowHeight + (rows.size() - 1) * dp(mLegend.getYEntrySpace());
        } else {
            for (Object[] row : rows) {
                totalWidth += formSize + formToText + mTextPaint.measureText((String) row[1]) + dp(mLegend.getXEntrySpace());
            }
            totalHeight = rowHeight;
        }
        float x = mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT
                ? getWidth() - totalWidth - dp(mLegend.getXOffset()) : dp(mLegend.getXOffset());
        float y = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.CENTER
                ? (getHeight() - totalHeight) / 2f + dp(mLegend.getYOffset())
                : getHeight() - totalHeight - dp(mLegend.getYOffset());
        for (Object[] row : rows) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor((Integer) row[0]);
            float top = y + (rowHeight - formSize) / 2f;
            canvas.drawRect(x, top, x + formSize, top + formSize, mPaint);
            mTextPaint.setColor(mLegend.getTextColor());
            String label = (String) row[1];
            canvas.drawText(label, x + formSize + formToText, y + rowHeight / 2f + textSize / 3f, mTextPaint);
            if (vertical) {
                y += rowHeight + dp(mLegend.getYEntrySpace());
            } else {
                x += formSize + formToText + mTextPaint.measureText(label) + dp(mLegend.getXEntrySpace());
            }
        }
    }

    protected static List<Object[]> newLegendList() {
        return new ArrayList<>();
    }
}
