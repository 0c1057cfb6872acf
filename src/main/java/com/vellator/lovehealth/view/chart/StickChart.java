/*
 * Draws a bar chart on top of GridChart that shows stickNum bars at a time and can be dragged
 * sideways when there are more data points than fit. setStickdata decides whether sliding applies;
 * each onDraw then recomputes bar width from the view size, cuts the visible window of bars out of
 * the data from xOffset, rebuilds the X and Y labels and paints. On the first draw after new
 * overflowing data, the offset jumps to the right end so the last bars show. Touch drags move
 * xOffset inside 0 to leftLimit and repaint. setxTitles and setStickdata must be called before the
 * first draw, since drawing reads both.
 */
package com.vellator.lovehealth.view.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图 图表
 * 
 * 重绘紧凑方便排版
 * 
 */
public class StickChart extends GridChart {

	// 数字 size
	public static final int DEFAULT_VALUE_SIZE = 12;
	// 数字 color
	public static final int DEFAULT_VALUE_COLOR = Color.RED;
	// 柱子边界颜色
	public static final int DEFAULT_STICK_BORDER_COLOR = Color.RED;
	// 柱子填充色
	public static final int DEFAULT_STICK_FILL_COLOR = Color.RED;
	// 柱子与柱子之间的距离(宽度)
	public static final double DEFAULT_DIVIDER_WIDTH = 0.5d;
	// 默认柱子条数
	public static final int DEFAULT_STICK_NUM = 20;
	// X 轴刻度之间显示几根柱子
	public static final int DEFAULT_TITLE_DIVIDER = 5;
	// 默认显示数字
	public static final boolean DEFAULT_SHOW_VALUE = true;
	// 默认显示滑动
	public static final boolean DEFAULT_SLIDE_ABLE = true;

	// 数字 size
	private int valueSize = DEFAULT_VALUE_SIZE;
	// 数字color
	private int valueColor = DEFAULT_VALUE_COLOR;
	// 边界颜色
	private int stickBorderColor = DEFAULT_STICK_BORDER_COLOR;
	// 填充色
	private int stickFillColor = DEFAULT_STICK_FILL_COLOR;
	// 柱子最大值，Y轴最大值
	protected float maxValue;
	// 柱子的最小值，Y轴最小值
	protected float minValue;
	// 柱子数据
	private float[] stickdata;
	// 柱子间隔
	private double dividerWidth = DEFAULT_DIVIDER_WIDTH;
	// 柱子数量(可见数量)
	private int stickNum = DEFAULT_STICK_NUM;
	// 柱子开始画的位置,滑动的时候使用
	private float xStart;
	// 可滑动的左侧边界
	private float leftLimit;
	// x 轴滑动了多少
	private float xOffset;
	// 总宽度
	private float chartWidth;
	// 坐标轴区域宽度
	private float width;
	// 可见的stick 数据
	private float[] visiableStickData;
	// 柱子宽度
	private float stickWidth;
	// 是否可以滑动，如果stick 数据点比要显示的少的话，则不可以滑动
	private boolean slideAble = DEFAULT_SLIDE_ABLE;
	// 是否是第一次绘制
	private boolean isFirst = true;
	// 上一次触摸的位置
	private float oldx = 0;
	/**
	 * Index in stickdata of the first visible bar, derived from xOffset.
	 */
	private int position;
	private List<String> visiableTitles;
	private String[] xTitles;
	/**
	 * Every titleDivider-th label from xTitles; with a divider of 5 it holds the labels of indexes
	 * 0, 5, 10 and so on.
	 */
	private List<String> subXTitles;
	// X轴多少间距显示一根ticket
	private int titleDivider = DEFAULT_TITLE_DIVIDER;
	// 第一个X轴标签距第一根可见柱子的柱子数
	private int titleOffset;
	// 是否显示每根柱子的数字
	private boolean showValue = DEFAULT_SHOW_VALUE;

	public StickChart(Context context) {
		super(context);
	}

	public StickChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StickChart(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Plot width without margins and the unit column; each bar slot is width/stickNum wide,
		// split into a bar and a gap of dividerWidth bars, e.g. width 300, stickNum 20 and divider
		// 0.5 give a 15 px slot with a 10 px bar.
		width = super.getWidth() - super.getAxisMarginLeft()
				- super.getAxisMarginRight() - super.getUnitSize();
		// 计算宽度
		stickWidth = (float) ((width / stickNum) / (1 + dividerWidth));

		// Runs only on the first draw after setStickdata, and only when the data is longer than
		// the visible bar count.
		if (isFirst && stickdata.length > stickNum) {
			initOffset();
		}
		// When sliding is off, setStickdata has already made the whole data array visible.
		if (this.slideAble) {
			initVisiAbleStickData();
		}
		// 绘制之前初始化好各个轴
		initAxisY();
		// Needs position, which initVisiAbleStickData has just computed.
		initAxisX();
		// 先调用父类的方法，绘制y轴
		super.drawAxisY(canvas);
		drawSticks(canvas);
		drawTitleX(canvas);
		super.drawBackground(canvas);
		super.drawAxisYTitle(canvas);
		super.onDraw(canvas);
	}

	/**
	 * 初始化偏移量
	 */
	protected void initOffset() {
		// 总长度
		chartWidth = (width / stickNum) * stickdata.length;
		// 左侧限制，超出不可以再滑动
		leftLimit = chartWidth - width;
		// Starting at leftLimit shows the last stickNum bars; e.g. 30 points, stickNum 20 and
		// width 300 give chartWidth 450 and leftLimit 150.
		xOffset = leftLimit;
		// Later redraws keep the user's scroll offset until new data is set.
		isFirst = false;
	}

	/**
	 * 初始化可见的柱子
	 */
	protected void initVisiAbleStickData() {
		// 初始化x 坐标偏移位置，和可见的位置
		position = (int) (this.xOffset / (stickWidth * (1 + dividerWidth)));
		// 开始画的地方与xOffset 有个距离余数
		double remainder = this.xOffset - position * stickWidth * (1 + dividerWidth);
		// The remainder shifts drawing left so the first bar can be partly scrolled off; e.g.
		// xOffset 37 with a 15 px slot gives position 2 and xStart -7.
		this.xStart = (float) -remainder;
		// 在可见位置，截取数据
		visiableStickData = new float[stickNum + 1];
		// One slot beyond stickNum holds the bar partly visible at the right edge; slots past the
		// end of the data stay 0.
		for (int i = 0; i < stickNum + 1; i++) {
			if (position + i < stickdata.length) {
				visiableStickData[i] = stickdata[position + i];
			}
		}
	}

	@Override
	public String getAxisYGraduate(Object graduate) {
		// Reads the parent's label as a fraction of the range and maps it linearly onto minValue
		// to maxValue, floored; e.g. 0.5 with min 0 and max 200 gives "100".
		float graduateValue = Float.valueOf(super.getAxisYGraduate(graduate));
		return String.valueOf((int) Math.floor(graduateValue
				* (maxValue - minValue) + minValue));
	}

	/**
	 * 初始化x 坐标
	 */
	protected void initAxisX() {
		List<String> tempList = new ArrayList<String>();		
		// Picks the first labelled bar at or after position, and titleOffset counts the bars
		// before it; e.g. position 7 and divider 5 give titleIndex 2 (bar 10) and titleOffset 3.
		int titleIndex = (int) Math.ceil(position / (double) titleDivider);
		if (position%titleDivider == 0) {
			this.titleOffset = 0;
		} else {
			this.titleOffset = titleDivider - position%titleDivider;
		}
		// At most stickNum/titleDivider + 1 labels, cut off at the end of the label list.
		for (int i = 0; i < stickNum / titleDivider + 1; i++) {
			if ((titleIndex + i) < subXTitles.size()) {
				tempList.add(subXTitles.get(titleIndex + i));
			}
		}
		this.visiableTitles = tempList;
	}

	/**
	 * 初始化y轴坐标
	 */
	protected void initAxisY() {
		super.setAxisYTitles(MathHelper.getLabels(0.0, maxValue,
				super.getLatitudeNum()));
	}

	/**
	 * 绘制stick
	 * 
	 */
	protected void drawSticks(Canvas canvas) {
		// stick 的左坐标
		float startX = (float) (super.getAxisMarginLeft() + super.getUnitSize() + this.xStart
				+ stickWidth * dividerWidth / 2d);
		// The "#" pattern prints each value rounded to a whole number with no decimals.
		DecimalFormat df = new DecimalFormat("#");
		// 数字paint
		Paint valuePaint = new Paint();
		valuePaint.setColor(this.valueColor);
		valuePaint.setTextSize(this.valueSize);
		Paint stickPaint = new Paint();
		stickPaint.setColor(this.stickFillColor);
		if (visiableStickData != null) {
			for (int i = 0; i < visiableStickData.length; i++) {
				// 计算线条 Y 坐标
				float upY = (float) (((super.getHeight()
						- super.getAxisMarginBottom() - super.getIconHeight()
						- super.getAxisMarginTop())
						* (1 - ((double) visiableStickData[i] - minValue)
								/ (maxValue - minValue)) + super
						.getAxisMarginTop())-3); // 减3是为了不覆盖到格线

				// The bar runs from its value's height down to the height of value 0, with
				// minValue mapped to the bottom and maxValue to the top of the plot area.
				canvas.drawRect(startX, upY, startX + stickWidth,
						((super.getHeight()
								- super.getAxisMarginBottom() - super
								.getIconHeight() - super.getAxisMarginTop())
								* (1 - (0 - minValue) / (maxValue - minValue)) + super
								.getAxisMarginTop()), stickPaint);
				// 柱子上画数字
				if (this.showValue) {
					// Bars of exactly zero get no number.
					if (visiableStickData[i] != 0)
						canvas.drawText(df.format(visiableStickData[i]),
								startX, upY, valuePaint);
				}
				// Moves one full slot, bar plus gap, to the right.
				startX = (float) (startX + stickWidth * (1 + dividerWidth));
			}
		}
	}

	/**
	 * 画下面的数据标签
	 * 
	 * @param canvas
	 */
	protected void drawTitleX(Canvas canvas) {
		//根据字体大小，计算提示 字体的起始位置,因为字符数据不一定，所以尽量偏左画
		double titleWidth = super.getLongitudeFontSize() * 5d;
		// Starts at the centre of the first labelled bar, reached by skipping titleOffset slots,
		// then moves left by half an estimated five-character label width.
		float startX = (float) (super.getAxisMarginLeft() + super.getUnitSize() + this.xStart + stickWidth
				* (0.5d + dividerWidth / 2d) + stickWidth * (1 + dividerWidth)
				* this.titleOffset-titleWidth/2d);
		// Places labels one latitude font size below the bottom of the plot area.
		float upY = (super.getHeight() - super.getIconHeight()
				- super.getAxisMarginBottom() + super.getLatitudeFontSize());
		Paint paint = new Paint();
		paint.setColor(super.getLongitudeFontColor());
		paint.setTextSize(super.getLongitudeFontSize());
		if (visiableTitles != null) {
			for (int i = 0; i < visiableTitles.size(); i++) {
				canvas.drawText(visiableTitles.get(i), startX, upY, paint);
				// Consecutive labels are titleDivider slots apart, matching how subXTitles was
				// sampled.
				startX += (stickWidth * this.titleDivider * (1 + dividerWidth));
			}
		}
	}

	public int getStickBorderColor() {
		return stickBorderColor;
	}

	public void setStickBorderColor(int stickBorderColor) {
		this.stickBorderColor = stickBorderColor;
	}

	public int getStickFillColor() {
		return stickFillColor;
	}

	public void setStickFillColor(int stickFillColor) {
		this.stickFillColor = stickFillColor;
	}

	public float getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(float maxValue) {
		this.maxValue = maxValue;
	}

	public float getMinValue() {
		return minValue;
	}

	public void setMinValue(float minValue) {
		this.minValue = minValue;
	}

	public float[] getStickdata() {
		return stickdata;
	}

	public void setStickdata(float[] stickdata) {
		this.stickdata = stickdata;
		// Makes the next draw recompute chartWidth, leftLimit and the starting offset.
		this.isFirst = true;
		// 默认是可以滑动的
		if (stickdata.length <= stickNum) {
			this.xOffset = 0f;
			this.position = 0;
			this.xStart = 0f;
			this.slideAble = false;
			this.visiableStickData = stickdata;
		} else {
			this.slideAble = true;
		}
		this.invalidate();
	}

	public double getDividerWidth() {
		return dividerWidth;
	}

	public void setDividerWidth(double dividerWidth) {
		this.dividerWidth = dividerWidth;
	}

	public int getStickNum() {
		return stickNum;
	}

	public void setStickNum(int stickNum) {
		// slideAble is decided in setStickdata from stickNum at that moment, so set the bar count
		// before the data.
		this.stickNum = stickNum;
	}

	public double getxStart() {
		return xStart;
	}

	public void setxStart(float startX) {
		this.xStart = startX;
	}

	public float getLeftLimit() {
		return leftLimit;
	}

	public void setLeftLimit(float leftLimit) {
		this.leftLimit = leftLimit;
	}

	public float getxOffset() {
		return xOffset;
	}

	public void setxOffset(float xOffset) {
		this.xOffset = xOffset;
	}

	public float getChartWidth() {
		return chartWidth;
	}

	public void setChartWidth(float chartWidth) {
		this.chartWidth = chartWidth;
	}

	public void setWidth(float width) {
		this.width = width;
	}

	public float[] getVisiableStickData() {
		return visiableStickData;
	}

	public void setVisiableStickData(float[] visiableStickData) {
		this.visiableStickData = visiableStickData;
	}

	public float getStickWidth() {
		return stickWidth;
	}

	public void setStickWidth(float stickWidth) {
		this.stickWidth = stickWidth;
	}

	public boolean isSlideAble() {
		return slideAble;
	}

	public void setSlideAble(boolean slideAble) {
		this.slideAble = slideAble;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Masking drops the pointer-index bits, so multi-touch action codes match the plain
		// constants.
		int action = event.getAction() & MotionEvent.ACTION_MASK;
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			oldx = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			if (this.slideAble) {
				float currentX = event.getX();
				// Dragging right lowers xOffset and shows earlier bars, stopping at 0; dragging
				// left raises it up to leftLimit.
				if (currentX > oldx) {
					// 如果当前位置大，则向左滚动，
					this.xOffset -= (currentX - oldx);
					if (this.xOffset < 0) {
						this.xOffset = 0f;
					}
					oldx = currentX;
				} else if (oldx > currentX) {
					this.xOffset += (oldx - currentX);
					if (this.xOffset > this.leftLimit) {
						this.xOffset = this.leftLimit;
					}
					oldx = currentX;
				}
				// The redraw recomputes position and the visible bars from the new xOffset.
				super.postInvalidate();
			}
			break;
		}
		// Returning true for every event keeps the view receiving the MOVE events of a drag.
		return true;
	}

	public String[] getxTitles() {
		return xTitles;
	}

	/**
	 * 设置X轴标签，需要在绘制前设置
	 * 
	 * @param xTitles
	 */
	public void setxTitles(String[] xTitles) {
		this.xTitles = xTitles;
		// The sampling uses titleDivider as it is now, so setTitleDivider must come before this
		// call.
		this.subXTitles = new ArrayList<String>();
		for (int i = 0; i < xTitles.length; i++) {
			if (i % this.titleDivider == 0) {
				this.subXTitles.add(xTitles[i]);
			}
		}
	}

	public int getTitleDivider() {
		return titleDivider;
	}

	public void setTitleDivider(int valueDivider) {
		// Does not resample the labels already built by setxTitles.
		this.titleDivider = valueDivider;
	}

	public List<String> getVisibleTitles() {
		return visiableTitles;
	}

	public void setVisiableTitles(List<String> visiableTitles) {
		this.visiableTitles = visiableTitles;
	}

	public int getValueSize() {
		return valueSize;
	}

	public void setValueSize(int valueSize) {
		this.valueSize = valueSize;
	}

	public int getValueColor() {
		return valueColor;
	}

	public void setValueColor(int valueColor) {
		this.valueColor = valueColor;
	}

	public boolean isShowValue() {
		return showValue;
	}

	public void setShowValue(boolean showValue) {
		this.showValue = showValue;
	}

}
