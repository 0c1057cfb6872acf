/*
 * Draws a rank gauge. It is an arc split into equal colored segments, one per color resource, with
 * an indicator bitmap placed just inside the arc at the middle of the current rank's segment. The
 * bitmap is rotated to match that angle. Attributes supply the stroke thickness and the starting
 * rank. onMeasure works out the radius, bounding rect and angles into fields, and dispatchDraw
 * draws from those fields. The indicator is recolored to the current rank's color in the
 * constructor and in setRankIndex. rankIndex must be a valid index into the color array, or the
 * color lookup throws.
 */
package com.vellator.lovehealth.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.vellator.lovehealth.R;

public class RankPanel extends View{

	/**
	 * The fallback stroke thickness in pixels, used when the ovalThick attribute is absent.
	 */
	private final int OVALTHICK_DEFAULT = 20;
	private final int RANKINDEX_DEFAULT = 0;
	/**
	 * One color resource per rank; the array length sets how many segments the arc is divided
	 * into.
	 */
	private final int[] RANKCOLORSID_DEFAULT = {R.color.str__weight_item1,
			R.color.str__weight_item2, R.color.str__weight_item3,
			R.color.str__weight_item4, R.color.str__weight_item5}; //默认颜色
	
	private Paint ovalOuterPaint; //外椭圆画笔
	private Paint triPaint; //三角形画笔

	private float ovalThick; //弧线的厚度
	private int rankIndex; //当前等级值
	private int[] rankColorsID; //各个等级颜色id
	
	private int panelHeight; //画布的高度
	private int panelWidth; //画布的宽度
	private double ovalRadiu; //椭圆的半轴长
	private RectF ovalOuterRect; //外椭圆的矩形
	
	/**
	 * All angles are in degrees, measured as Canvas.drawArc measures them: clockwise from the
	 * positive x axis.
	 */
	private double curRankDegree; //当前等级的角度,以外椭圆为参照
	private double totalDegree; //整个弧的角度,以外椭圆为参照
	private double startDegree; //每个等级开始角度
	private double perDegree; //每个等级包含的角度
	
	private Bitmap bitmap; //三角形图标
	
	//三角形中心的坐标
	private double curRankX;
	private double curRankY;
	
	public RankPanel(Context context) {
		this(context, null);
	}

	public RankPanel(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * The order matters here. replaceRankColor reads the bitmap, rankIndex and rankColorsID, so it
	 * runs only after all of them are set.
	 */
	public RankPanel(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		//看其他有没有自定义的属性
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.rankPanel);
		this.ovalThick = a.getDimension(R.styleable.rankPanel_ovalThick,
				OVALTHICK_DEFAULT); 
		this.rankIndex = a.getInteger(R.styleable.rankPanel_rankIndex,
				RANKINDEX_DEFAULT); 
		this.rankColorsID = RANKCOLORSID_DEFAULT;
		a.recycle();
		
		//初始化椭圆画笔参数
		ovalOuterPaint = new Paint();
		ovalOuterPaint.setColor(Color.parseColor("#876543"));
		ovalOuterPaint.setStrokeWidth(ovalThick);
		ovalOuterPaint.setStyle(Paint.Style.STROKE);//空心
		ovalOuterPaint.setAntiAlias(true); //抗锯齿
		
		//初始化三角形画笔参数
		triPaint = new Paint(ovalOuterPaint);
		
		//初始化椭圆相切的矩形
		ovalOuterRect = new RectF();
		
		//初始化三角图标
		bitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.main_rank_indicator));
		replaceRankColor();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}	

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The circle is chosen so that it touches the left edge at mid-height and passes through
		// the top-right and bottom-right corners. With center (R, h/2) and corner (w, 0), (w-R)^2
		// + (h/2)^2 = R^2 gives R = ((h/2)^2 + w^2) / (2w). For a 200x200 panel, R = 125. The arc
		// then spans 2*asin(100/125) ≈ 106.3°, which is 21.3° per rank for five colors, starting
		// at about 126.9°.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//画布的宽度和高度,排除了线厚度，让画布适应控件外边
		panelHeight = (int) (getMeasuredHeight() - ovalThick);
		panelWidth = (int) (getMeasuredWidth() - ovalThick);
		//由外圆焦点与边距顶端连线形成的三角形求得
		ovalRadiu = (Math.pow((0.5 * panelHeight), 2) + Math.pow(panelWidth, 2)) * 0.5 / panelWidth;
		//外椭圆的矩形
		ovalOuterRect.top = (float) (0.5*panelHeight - ovalRadiu + ovalThick*0.5);
		ovalOuterRect.bottom = (float) (ovalRadiu + 0.5*panelHeight);
		ovalOuterRect.right = (float) (2*ovalRadiu) + ovalThick;
		ovalOuterRect.left = (float) (ovalThick*0.5);
		//计算每一个等级下的角度，以外椭圆为参照
		totalDegree = Math.toDegrees(Math.asin(0.5 * panelHeight / ovalRadiu)) * 2;
		perDegree = totalDegree / (double)getRankColorsID().length;
		//计算开始画圆弧的角度
		startDegree = 180 - totalDegree*0.5;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		
		//画外弧线
		for (int i = 0; i < getRankColorsID().length; i++) {
			ovalOuterPaint.setColor(getResources().getColor(getRankColorsID()[i]));
			canvas.drawArc(ovalOuterRect, (float) (startDegree + perDegree * i), (float) (perDegree),
					false, ovalOuterPaint);
		}
		//画三角形
		triPaint.setColor(getResources().getColor(getRankColorsID()[getRankIndex()]));
		// The indicator angle is measured from the middle of the arc. At an offset of 0, x =
		// thickness + 20 and y = h/2, which is just inside the arc's leftmost point. In the
		// 200x200 example, rank 0 sits at 10.6 - 53.1 = -42.5°, below the middle, matching the
		// first segment that drawArc sweeps clockwise from the lower left.
		curRankDegree = (rankIndex+0.5)*perDegree;
		curRankX = ovalRadiu - Math.cos(Math.toRadians(curRankDegree-0.5*totalDegree)) * (ovalRadiu - ovalThick - 20);
		curRankY = 0.5*panelHeight - Math.sin(Math.toRadians(curRankDegree-0.5*totalDegree)) * (ovalRadiu - ovalThick - 20);
		canvas.save();
		// Translates to the indicator's center and then rotates, so the bitmap is drawn centered
		// on the origin and turned by the same offset angle.
		canvas.translate((float)curRankX, (float)curRankY);
		canvas.rotate((float)(curRankDegree-0.5*totalDegree));
		canvas.drawBitmap(bitmap, -0.5f*bitmap.getWidth(), -0.5f * bitmap.getHeight(), triPaint);
		canvas.save();
		canvas.restore();
	}
	
	/**
	 * 替换图标颜色
	 */
	private void replaceRankColor(){
		int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int color = getResources().getColor(getRankColorsID()[getRankIndex()]);
        int[] oldPx = new int[width * height];//像素
        int[] newPx = new int[width * height];
        bitmap.getPixels(oldPx, 0, width, 0, 0, width, height);
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                int px = oldPx[ i * width + j];
                if (0!=px) {//非空像素替换为等级颜色
                    newPx[i * width + j]= color;
                } else {
                    newPx[i * width + j]= 0;
                }
            }
        }
        //此处的Config一定不能错,否则无法成功转换bitmap
        bitmap.recycle();
        if(bitmap.isRecycled()){
        	bitmap = null;
        }
        bitmap = Bitmap.createBitmap(newPx, width, height, Bitmap.Config.ARGB_8888);
	}
	
	public float getOvalThick() {
		return ovalThick;
	}
	public void setOvalThick(float ovalThick) {
		this.ovalThick = ovalThick;
		invalidate();
	}

	public int getRankIndex() {
		return rankIndex;
	}

	/**
	 * Recolors the indicator before invalidating, so the next draw uses the new rank's color. The
	 * index must stay below the color array length.
	 */
	public void setRankIndex(int rankIndex) {
		this.rankIndex = rankIndex;
		replaceRankColor();
		invalidate();
	}

	public int[] getRankColorsID() {
		return rankColorsID;
	}

	/**
	 * perDegree depends on this array's length but is recomputed only in onMeasure.
	 */
	public void setRankColorsID(int[] rankColorsID) {
		this.rankColorsID = rankColorsID;
		invalidate();
	}
	
}
