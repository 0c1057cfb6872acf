/*
 * Draws a circular progress ring with a bold percentage in the middle, a project label above it
 * and a status label below it. Every size is scaled from the view width. Attributes give the
 * colors, sizes, maximum, whether the percentage shows, and a stroke or fill style. setProgress
 * clamps the value and posts a redraw that may come from any thread. The other setters only store
 * their values, and the change appears on the next redraw. projectTxt and statusTxt have no
 * default, so they must be set before the first draw.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.vellator.lovehealth.R;

/**
 * 自定义带文字的圆形进度条
 */
public class RoundProgressBar extends View {

    private Paint paint; //画笔
    private int roundColor; //圆环的颜色
    private int roundProgressColor; //圆环进度的颜色
    private int textColor; //中间进度百分比的字符串的颜色
    private float textSize; //中间进度百分比的字符串的字体大小
    private float roundWidth; //圆环的宽度
    private int max; //最大进度
    private int progress; //当前进度

    private boolean textIsDisplayable;
    private int style;
    private float projectTxtSize;//项目文字大小
    private String projectTxt; //项目文字
    private float statusTxtSize;//状态文字大小
    private String statusTxt; //状态文字
    private int statusColor;// 状态颜色

    /**
     * Values read from the style attribute; onDraw handles only these two.
     */
    public static final int STROKE = 0;  //空心
    public static final int FILL = 1;    //实心

    public RoundProgressBar(Context context) {
        this(context, null);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        paint = new Paint();

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundProgressBar);
        roundColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundColor, getResources().getColor(R.color.circle_background_color));
        roundProgressColor = mTypedArray.getColor(R.styleable.RoundProgressBar_roundProgressColor, getResources().getColor(R.color.circle_color));
        textColor = mTypedArray.getColor(R.styleable.RoundProgressBar_textColor, Color.GREEN);
        statusColor = mTypedArray.getColor(R.styleable.RoundProgressBar_statusColor, getResources().getColor(R.color.project_gray));
        // Sizes and ring width are in a 450-unit design space, because onDraw multiplies them by
        // half the width divided by 225. So the default 100 is 100/450 of the view width.
        textSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_textSize, 100); //数值大
        projectTxtSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_projectTxtSize, 45);
        statusTxtSize = mTypedArray.getDimension(R.styleable.RoundProgressBar_statusTxtSize, 30);
        roundWidth = mTypedArray.getDimension(R.styleable.RoundProgressBar_roundWidth, 20);
        max = mTypedArray.getInteger(R.styleable.RoundProgressBar_max, 100);
        textIsDisplayable = mTypedArray.getBoolean(R.styleable.RoundProgressBar_textIsDisplayable, true);
        style = mTypedArray.getInt(R.styleable.RoundProgressBar_style, STROKE);

        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // The same value is used as both the x and y center, so the drawing is laid out as if the
        // height equals the width.
        int centre = getWidth()/2; //获取小球的半径即控件宽高的一半
        double dp2px;
        int plus = 10;
        int percent;
        // A 450 px wide view gives a scale of 1.0, and a 900 px view gives 2.0.
        dp2px = (double) centre / 225.0; //设置成跟图像尺寸的比例

        //画圈
        int pw = (int) (centre - (roundWidth + plus)); //计算控制圆圈的半径
        paint.setColor(roundColor); //设置圆环的颜色
        paint.setStyle(Paint.Style.STROKE); //设置空心
        paint.setStrokeWidth((float) (roundWidth * dp2px)); //设置圆环的宽度
        paint.setAntiAlias(true); //消除锯齿
        canvas.drawCircle(centre, centre, pw, paint); //圈圈

        paint.setStrokeWidth(0);
        paint.setColor(textColor);
        paint.setTextSize((float) (textSize * dp2px));
        paint.setTypeface(Typeface.DEFAULT_BOLD); //设置字体

        //进度
        percent = (int) (((float) progress / (float) max) * 100); //中间的进度百分比，先转换成float在进行除法运算，不然都为0
        float textWidth = paint.measureText(percent + "%");   //测量字体宽度，我们需要根据字体的宽度设置在圆环中间

        //画字
        if (textIsDisplayable && style == STROKE) {
            // The baseline sits half a scaled text size below the center, so the digits appear
            // roughly vertically centered.
            canvas.drawText(percent + "%", centre - textWidth / 2, (float) (centre + textSize * dp2px * 0.5), paint); //画出进度百分比
        }

        //画项目字体
        paint.setColor(statusColor);
        paint.setTextSize((float) (projectTxtSize * dp2px));
        float textWidthLength = paint.measureText(projectTxt);
        // The vertical offset uses the width of a fixed string resource rather than projectTxt.
        // The baseline is therefore centre/2 plus half that width, whatever the label says.
        float textWidthLengthh = paint.measureText(getResources().getString(R.string.str_height));
        canvas.drawText(projectTxt, centre - textWidthLength / 2, centre - centre / 2 + textWidthLengthh / 2, paint);

        //画状态字体
        paint.setColor(statusColor);
        paint.setTextSize((float) (statusTxtSize * dp2px));
        // The x position comes from the width of a fixed string resource, not statusTxt, so the
        // status text starts at the same x whatever it contains.
        float textWidthLength1 = paint.measureText(getResources().getString(R.string.str_no_completed));
        canvas.drawText(statusTxt, centre - textWidthLength1 / 2, centre + centre / 2, paint);

        //画弧度范围
        paint.setStrokeWidth((float) (roundWidth * dp2px));
        paint.setColor(roundProgressColor);
        RectF oval = new RectF(centre - pw, centre - pw, centre + pw, centre + pw);   //用于定义的圆弧的形状和大小的界限
        switch (style) {
            case STROKE: {
                paint.setStyle(Paint.Style.STROKE); //空心
                // The sweep uses integer division from 0°, which is the 3 o'clock position, going
                // clockwise. Progress 25 of 100 gives 90°.
                canvas.drawArc(oval, 0, 360 * progress / max, false, paint);  //根据进度画圆弧
                break;
            }
            case FILL: {
                paint.setStyle(Paint.Style.FILL_AND_STROKE); //实心
                // Fill style draws a pie wedge through the center and draws nothing at zero
                // progress.
                if (progress != 0) {
                    canvas.drawArc(oval, 0, 360 * progress / max, true, paint);
                }
                break;
            }
        }
    }

    public synchronized int getMax() {
        return max;
    }

    /**
     * 设置进度的最大值
     */
    public synchronized void setMax(int max) {
        // Negative values are rejected. The current progress is not re-clamped, and no redraw is
        // requested.
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
     * 刷新界面调用postInvalidate()能在非UI线程刷新
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are stored as max; for example, with max 100, setProgress(150) stores
        // 100.
        if (progress > max) {
            progress = max;
        }
        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }
    }

    public int getCricleColor() {
        return roundColor;
    }

    /**
     * This setter and the ones below it request no redraw, so their changes show on the next draw,
     * such as the one setProgress posts.
     */
    public void setCricleColor(int cricleColor) {
        this.roundColor = cricleColor;
    }

    public int getCricleProgressColor() {
        return roundProgressColor;
    }

    public void setCricleProgressColor(int cricleProgressColor) {
        this.roundProgressColor = cricleProgressColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public String getProjectTxt() {
        return projectTxt;
    }

    public void setProjectTxt(String projectTxt) {
        this.projectTxt = projectTxt;
    }

    public String getStatusTxt() {
        return statusTxt;
    }

    public void setStatusTxt(String s) {
        this.statusTxt = s;
    }

    public float getProjectTxtSize() {
        return projectTxtSize;
    }

    public void setProjectTxtSize(float projectTxtSize) {
        this.projectTxtSize = projectTxtSize;
    }

    public float getStatusTxtSize() {
        return statusTxtSize;
    }

    public void setStatusTxtSize(float statusTxtSize) {
        this.statusTxtSize = statusTxtSize;
    }

}
