/*
 * Draws a horizontal scale of colored segments, one per entry in the color-resource array, with
 * each segment's label centered above it. The first and last segments are capped with
 * half-circles. onMeasure stores the measured size, and dispatchDraw uses it to split the width
 * into equal segments separated by a fixed gap. Bar thickness and text size come from layout
 * attributes, with pixel defaults.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.sydevex.baseframework.util.DensityUtil;
import com.vellator.lovehealth.R;

/**
 * <p>
 * 血压检测参考等级表，自定义View实现
 */
public class LevelPanel extends View {

    private final int OVALTHICK_DEFAULT = 20;
    private final int TEXT_HEIGHT_DEFAULT = 20;
    private final int RANKINDEX_DEFAULT = 2;
    /**
     * The field initializer runs after the View super constructor, so getContext() is already set.
     * The value is a 2 dp gap between segments, in pixels.
     */
    private final double MARGIN_DEFAULT = DensityUtil.dip2px(getContext(), 2);
    private final int[] RANKCOLORSID_DEFAULT = new int[]{
            R.color.str_item1, R.color.str_item2, R.color.str_item3, R.color.str_item4, R.color.str_item5, R.color.str_item6
    };
    private final int[] RANKSTRINGID_DEFAULT = new int[]{
            R.string.str_blood_pressure_item1, R.string.str_blood_pressure_item2, R.string.str_blood_pressure_item3,
            R.string.str_blood_pressure_item4, R.string.str_blood_pressure_item5, R.string.str_blood_pressure_item6
    };
    private Paint mPaint, textPaint;
    private int[] rankColorsID;
    private int[] rankStringsID;
    private int panelWidth, panelHeight;
    private double perWidth;

    private int rankIndex;
    private float ovalThick;

    private float textHeight;

    public LevelPanel(Context context) {
        this(context, null);
    }

    public LevelPanel(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LevelPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Indices 0, 1 and 2 of the styleable hold rank index, bar thickness and text height.
        // getDimension returns the fallback unchanged, so the defaults of 20 are raw pixels.
        TypedArray a = context.obtainStyledAttributes(attrs, com.sydevex.baseframework.R.styleable.levelPanel);
        ovalThick = a.getDimension(1, OVALTHICK_DEFAULT);
        textHeight = a.getDimension(2, TEXT_HEIGHT_DEFAULT);
        rankIndex = a.getInteger(0, RANKINDEX_DEFAULT);
        rankColorsID = RANKCOLORSID_DEFAULT;
        rankStringsID = RANKSTRINGID_DEFAULT;
        a.recycle();
        mPaint = new Paint();
        mPaint.setColor(Color.parseColor("#876543"));
        mPaint.setStrokeWidth(ovalThick);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#616161"));
        // textHeight also serves as a layout offset in dispatchDraw: labels sit on a baseline at
        // textHeight + 5 and the bar starts at textHeight + 15.
        textPaint.setTextSize(textHeight);
        textPaint.setAntiAlias(true);
    }

    /**
     * All drawing happens in dispatchDraw; onDraw only keeps the default behaviour.
     */
    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    /**
     * 选中的等级
     */
    public int getRankIndex() {
        return 3;
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The cached size is read in dispatchDraw to compute the segment width.
        panelHeight = getMeasuredHeight();
        panelWidth = getMeasuredWidth();
    }

    @Override protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // For a 600 px width, 6 colors and a 6 px gap, each segment is (600 - 5*6)/6 = 95 px wide,
        // and segment i starts at i*101.
        perWidth = (panelWidth - (rankColorsID.length - 1) * MARGIN_DEFAULT) / rankColorsID.length;
        float start_x = 0;
        // Nothing is drawn in the layout editor preview.
        if (isInEditMode()) {
            return;
        }
        for (int i = 0; i < getRankColorsID().length; i++) {
            mPaint.setColor(getResources().getColor(getRankColorsID()[i]));
            mPaint.setStyle(Paint.Style.FILL);
            // The bar runs from textHeight+15 to textHeight+10+ovalThick, so its height is
            // ovalThick-5. The end circles have radius (ovalThick-5)/2 and are centered vertically
            // on the bar. With ovalThick 20 the radius is 7.5 and the circle center sits at
            // textHeight+22.5, mid-bar. The last segment's rectangle stops one radius short of its
            // end, where its circle is centered.
            if (i == 0) {
                //画小圆
                canvas.drawCircle((ovalThick - 5) / 2 + start_x, (ovalThick - 5) / 2 + textHeight + 15, (ovalThick - 5) / 2, mPaint);
                //画长方形
                canvas.drawRect(ovalThick / 2 + start_x, textHeight + 15, (float)(start_x + perWidth), textHeight + 10 + ovalThick, mPaint);
            } else if (i == getRankColorsID().length - 1) {
                //画长方形
                canvas.drawRect(start_x, textHeight + 15, (float)(start_x + perWidth - (ovalThick - 5) / 2), textHeight + 10 + ovalThick, mPaint);
                //画小圆
                canvas.drawCircle((float)(start_x + perWidth - (ovalThick - 5) / 2), (ovalThick - 5) / 2 + textHeight + 15,
                        (ovalThick - 5) / 2, mPaint);
            } else {
                // Middle segments are plain rectangles spanning the full segment width.
                canvas.drawRect(start_x, textHeight + 15, (float)(start_x + perWidth), textHeight + 10 + ovalThick, mPaint);
            }
            // Each character is assumed to be textHeight wide. A 2-character label with textHeight
            // 20 in a 95 px segment starts (95 - 40)/2 = 27.5 px into the segment.
            int string_length = getResources().getString(getRankStringsID()[i]).length();
            canvas.drawText(getResources().getString(getRankStringsID()[i]), (float)(start_x + (perWidth - textHeight * string_length) / 2),
                    textHeight + 5, textPaint);
            // Advances by the segment width plus the gap, ready for the next segment.
            start_x = (float)(start_x + perWidth + MARGIN_DEFAULT);
        }
        canvas.save();
        canvas.restore();
    }

    public float getOvalThick() {
        return ovalThick;
    }

    public void setOvalThick(float ovalThick) {
        this.ovalThick = ovalThick;
        invalidate();
    }

    public void setRankIndex(int rankIndex) {
        this.rankIndex = rankIndex;
        postInvalidate();
    }

    public int[] getRankColorsID() {
        return rankColorsID;
    }

    /**
     * The color array's length sets the number of segments and their width. The string array is
     * indexed with the same i, so it must be at least as long.
     */
    public void setRankColorsID(int[] rankColors) {
        this.rankColorsID = rankColors;
        postInvalidate();
    }

    public int[] getRankStringsID() {
        return rankStringsID;
    }

    public void setRankStringsID(int[] rankStringsID) {
        this.rankStringsID = rankStringsID;
    }

    public float getTextHeight() {
        return textHeight;
    }

    /**
     * Updates the paint size and redraws, which also shifts the bar, because its vertical position
     * depends on textHeight.
     */
    public void setTextHeight(float textHeight) {
        this.textHeight = textHeight;
        textPaint.setTextSize(textHeight);
        invalidate();
    }

    void drawText() {

    }
}
