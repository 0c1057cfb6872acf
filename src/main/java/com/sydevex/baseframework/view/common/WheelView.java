/*
 * Implements the wheel as a single View that draws its own text rows. The position is currentItem
 * plus scrollingOffset: doScroll folds each full row of offset into currentItem and keeps the
 * remainder. Every kind of motion goes through doScroll, whether a drag from the GestureDetector
 * or a fling or settle from the Scroller, which computeScroll polls. settle animates the remainder
 * to zero or to the neighbouring row, and computeScroll clears the offset when that animation
 * ends. onMeasure recomputes itemHeight from the measured height divided by visibleItems.
 */
package com.sydevex.baseframework.view.common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel picker. It draws visibleItems rows of the adapter around the current item, which
 * sits in the middle between two lines with the label to its right. Dragging moves the rows, a
 * fling keeps them moving through a Scroller, and when the motion stops the wheel settles on the
 * nearest row. Every change of the current item is reported to the changing listeners.
 */
public class WheelView extends View {

    /**
     * Texts of the wheel rows. getItem may return null for an index it does not know, and such a
     * row is left empty.
     */
    public interface WheelAdapter {
        int getItemsCount();

        String getItem(int index);

        /**
         * Longest text length, or -1 when unknown. The wheel measures the texts itself.
         */
        int getMaximumLength();
    }

    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    /**
     * Five rows by default: the current one plus two above and two below.
     */
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    /**
     * Length of the settle animation in milliseconds, as taken by Scroller.startScroll.
     */
    private static final int SETTLE_DURATION = 300;

    private WheelAdapter adapter;
    private int currentItem = 0;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private boolean isCyclic = false;
    private String label;

    /**
     * Notified on every change of currentItem, whether from setCurrentItem, setAdapter or
     * scrolling, so one drag can call a listener many times.
     */
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    /**
     * itemPaint draws the rows away from the middle, and valuePaint draws the row within half a
     * row of the centre line.
     */
    private final Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Row height in pixels; it starts at 18sp times 2.4 and is replaced in onMeasure.
     */
    private int itemHeight;
    /** Pixels the rows are moved down from the rest position of the current item. */
    private int scrollingOffset = 0;

    private final GestureDetector gestureDetector;
    private final Scroller scroller;
    /**
     * The last Scroller y read by computeScroll. It is reset to 0 before each fling or settle
     * because both start the Scroller at 0, so the deltas add up to the total movement.
     */
    private int lastScrollY;
    /**
     * True while the Scroller runs a settle rather than a fling; computeScroll uses it to decide
     * what happens when the Scroller finishes.
     */
    private boolean isSettling = false;
    /**
     * True while a finger is down; a fling that runs out during a touch does not settle.
     */
    private boolean isTouching = false;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemPaint.setTextAlign(Paint.Align.CENTER);
        itemPaint.setTextSize(sp(16));
        itemPaint.setColor(Color.parseColor("#999999"));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(sp(18));
        valuePaint.setColor(Color.parseColor("#333333"));
        labelPaint.setTextSize(sp(14));
        labelPaint.setColor(Color.parseColor("#333333"));
        linePaint.setColor(Color.parseColor("#DADADA"));
        // Half a dp but at least 1px; for example, density 3 gives 1.5px.
        linePaint.setStrokeWidth(Math.max(1, dp(1) / 2));
        // For example, 18sp at scale 3 is 54px, giving rows of 129px.
        itemHeight = (int) (sp(18) * 2.4f);

        // The interpolator shapes the settle animation started by startScroll.
        scroller = new Scroller(context, new DecelerateInterpolator());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any fling or settle in progress and clears isSettling, so the
                // finger takes over from the current offset.
                scroller.forceFinished(true);
                isSettling = false;
                if (getParent() != null) {
                    // Keeps parents such as a scrolling container from taking over the gesture.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // Returning true makes onTouchEvent report the down as handled, so the view keeps
                // receiving the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the previous position minus the current one, so it is negated: a
                // finger moving down gives a positive delta that moves the rows down.
                doScroll((int) -distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastScrollY = 0;
                isSettling = false;
                // Flings only along y, starting from 0 with wide limits; doScroll stops the fling
                // at the ends of a wheel that is not cyclic.
                scroller.fling(0, 0, 0, (int) velocityY, 0, 0, -0x7FFFFFF, 0x7FFFFFF);
                invalidate();
                return true;
            }
        });
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // Any scroll in progress is stopped and the offset dropped, since both refer to the old
        // rows.
        scroller.forceFinished(true);
        scrollingOffset = 0;
        int count = getItemsCount();
        if (count > 0 && currentItem >= count) {
            // Fewer rows than before: the wheel moves to the last one.
            setCurrentItem(count - 1);
        }
        // requestLayout is needed because the measured width depends on the widest text.
        requestLayout();
        invalidate();
    }

    /**
     * An index outside the adapter wraps round on a cyclic wheel and is clamped to the first or
     * last row otherwise. Without items yet, the index is kept as given.
     */
    public void setCurrentItem(int index) {
        // For example, with 10 items on a cyclic wheel, -1 becomes 9 and 23 becomes 3; on a wheel
        // that is not cyclic, -1 becomes 0 and 23 becomes 9.
        int count = getItemsCount();
        if (count > 0) {
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(index, count - 1));
            }
        }
        // Listeners and a redraw only follow a real change, and the offset is dropped so the new
        // item rests in the middle.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            scrollingOffset = 0;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setVisibleItems(int count) {
        // At least one row, so onMeasure never divides by zero.
        visibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private void notifyChangingListeners(int oldValue, int newValue) {
        // Iterates over a copy, so a listener may add listeners while it is being notified.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * Maps a row index, possibly outside the adapter, to its text: wrapped on a cyclic wheel, and
     * null past the ends otherwise, so onDraw leaves those rows empty.
     */
    private String getItemText(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return null;
        }
        if (isCyclic) {
            index = ((index % count) + count) % count;
        } else if (index < 0 || index >= count) {
            return null;
        }
        return adapter.getItem(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The wanted height uses the default row height, because itemHeight is only reset at the
        // end of this method.
        int rowHeight = (int) (sp(18) * 2.4f);
        if (heightMode != MeasureSpec.EXACTLY) {
            int wanted = rowHeight * visibleItems + getPaddingTop() + getPaddingBottom();
            // For example, 129px rows × 5 rows with no padding wants 645px; under AT_MOST 500 the
            // wheel gets 500.
            height = heightMode == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        // Wanted width is the widest text plus the label width plus 24dp, plus the horizontal
        // padding.
        int wantedWidth = (int) (maxTextWidth() + (label == null ? 0 : labelPaint.measureText(label))
                + dp(24)) + getPaddingLeft() + getPaddingRight();
        int width = resolveSize(wantedWidth, widthMeasureSpec);
        setMeasuredDimension(width, height);
        // Row height follows the final height; for example, 500px over 5 rows gives 100px rows. It
        // is at least 1 because doScroll and onDraw divide by it.
        itemHeight = Math.max(1, (height - getPaddingTop() - getPaddingBottom()) / visibleItems);
    }

    /**
     * Measures each item with valuePaint, the larger text size, so the cost of each measure pass
     * grows with the item count.
     */
    private float maxTextWidth() {
        float max = 0;
        int count = getItemsCount();
        for (int i = 0; i < count; i++) {
            String text = adapter.getItem(i);
            if (text != null) {
                max = Math.max(max, valuePaint.measureText(text));
            }
        }
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + contentHeight / 2f;

        // Separator lines above and below the current row.
        canvas.drawLine(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(getPaddingLeft(), centerY + itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + itemHeight / 2f, linePaint);

        // The separator lines are drawn even without items; the rows are drawn only when there are
        // items.
        if (getItemsCount() == 0) {
            return;
        }
        canvas.save();
        // Clipped to the padded area, so the extra rows drawn beyond the visible ones do not show
        // outside it.
        canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // One row more than half on each side, so a row sliding in during a scroll is already
        // drawn; for example, 5 visible items give i from -3 to 3.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            String text = getItemText(currentItem + i);
            if (text == null) {
                continue;
            }
            // Rows move with scrollingOffset; for example, with itemHeight 100 and offset 30, row
            // i=-1 is centred at centerY-70.
            float rowCenter = centerY + i * itemHeight + scrollingOffset;
            float distance = Math.abs(rowCenter - centerY) / itemHeight;
            Paint paint = distance < 0.5f ? valuePaint : itemPaint;
            // Fades with distance down to 25%; for example, with half 3 and distance 2, 1 - 2/4 =
            // 0.5 gives alpha 127.
            int alpha = (int) (255 * Math.max(0.25f, 1f - distance / (half + 1)));
            paint.setAlpha(alpha);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Centres the text on rowCenter: ascent is negative, so subtracting half of ascent
            // plus descent puts the baseline below the centre.
            float baseline = rowCenter - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(text, centerX, baseline, paint);
            // Alpha is reset because the same paints are shared across rows and frames.
            paint.setAlpha(255);
            if (i == 0 && label != null && label.length() > 0) {
                Paint.FontMetrics lfm = labelPaint.getFontMetrics();
                // The label stays on the centre line rather than moving with the scroll, 4dp to
                // the right of the current row's text.
                float labelBaseline = centerY - (lfm.ascent + lfm.descent) / 2f;
                canvas.drawText(label, centerX + valuePaint.measureText(text) / 2f + dp(4), labelBaseline, labelPaint);
            }
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without items, or when disabled, the touch is not consumed.
        if (!isEnabled() || getItemsCount() == 0) {
            return false;
        }
        int action = event.getActionMasked();
        isTouching = action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL;
        boolean handled = gestureDetector.onTouchEvent(event);
        // On finger lift, the wheel settles only if no Scroller motion is running; a fling that
        // was started settles from computeScroll once it runs out.
        if (!isTouching && scroller.isFinished()) {
            settle();
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * Moves the rows by delta pixels; every full row height passed changes the current item. A
     * wheel that is not cyclic stops at its first and last rows.
     */
    private void doScroll(int delta) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        scrollingOffset += delta;
        // For example, with itemHeight 100, current 5 and offset 250: passed 2, pos 3, rest 50.
        // Division truncates toward zero, so -250 gives passed -2, pos 7, rest -50.
        int passed = scrollingOffset / itemHeight;
        int pos = currentItem - passed;
        boolean atEnd = false;
        if (isCyclic) {
            pos = ((pos % count) + count) % count;
        } else if (pos < 0) {
            pos = 0;
            atEnd = true;
        } else if (pos >= count) {
            pos = count - 1;
            atEnd = true;
        }
        // At the first row a positive rest, and at the last row a negative rest, would show space
        // beyond the end, so the check below drops them.
        int rest = scrollingOffset - passed * itemHeight;
        if (pos != currentItem) {
            int old = currentItem;
            currentItem = pos;
            notifyChangingListeners(old, currentItem);
        }
        if (!isCyclic && (atEnd || (currentItem == 0 && rest > 0) || (currentItem == count - 1 && rest < 0))) {
            // Past either end of a wheel that is not cyclic: no further motion that way.
            rest = 0;
            scroller.forceFinished(true);
        }
        scrollingOffset = rest;
        invalidate();
    }

    /**
     * Scrolls to the nearest row so the current item rests in the middle.
     */
    private void settle() {
        // Already resting on a row, so there is nothing to animate.
        if (scrollingOffset == 0) {
            return;
        }
        int count = getItemsCount();
        int target = -scrollingOffset;
        // More than half a row of offset moves on to the neighbour. For example, with itemHeight
        // 100, offset 70 and current 5, the target is 30; doScroll then passes a full row, current
        // becomes 4 and the rest is 0. Offset 30 instead goes back by -30.
        if (scrollingOffset > itemHeight / 2 && (isCyclic || currentItem > 0)) {
            target = itemHeight - scrollingOffset;
        } else if (scrollingOffset < -itemHeight / 2 && (isCyclic || currentItem < count - 1)) {
            target = -itemHeight - scrollingOffset;
        }
        lastScrollY = 0;
        isSettling = true;
        // Starts at 0; computeScroll feeds the changes into doScroll.
        scroller.startScroll(0, 0, 0, target, SETTLE_DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int y = scroller.getCurrY();
            // The Scroller reports absolute positions, so the difference from the last one is what
            // doScroll needs.
            int delta = y - lastScrollY;
            lastScrollY = y;
            if (delta != 0) {
                doScroll(delta);
            }
            if (!scroller.isFinished()) {
                // Keeps polling each frame while the Scroller runs.
                postInvalidateOnAnimation();
                return;
            }
            if (isSettling) {
                isSettling = false;
                // Leaves the settled row at offset 0 exactly when the settle ends.
                scrollingOffset = 0;
                invalidate();
            } else if (!isTouching) {
                // A fling has run out: rest on the nearest row.
                settle();
            }
        }
    }
}
