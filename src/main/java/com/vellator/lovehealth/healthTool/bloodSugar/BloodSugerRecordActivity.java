/*
 * Records one blood sugar reading. The user sets the value by scrolling a ruler, or by tapping or
 * holding the minus and plus buttons, and picks the date, the time and a measurement type. On
 * record, the reading is saved through BloodSugarLogic, a record sync is started and the result
 * screen opens. onScroll turns the ruler's scroll offset into bloodSugerVaule, which the record
 * button later saves. eatInt holds the chosen type code and feeds both the rank hint and the save.
 * The sync observer is registered only between onResume and onPause.
 */
package com.vellator.lovehealth.healthTool.bloodSugar;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dravodor.android.activity.BaseActivity;
import com.sydevex.baseframework.HealthApplication;
import com.vellator.lovehealth.R;
import com.vellator.lovehealth.healthTool.HealthToolUtil;
import com.vellator.lovehealth.healthTool.RecordSyncLogic;
import com.vellator.lovehealth.healthTool.RecordSyncObserver;
import com.vellator.lovehealth.setting.LoginActivity;
import com.vellator.lovehealth.util.HealthRankUtil;
import com.vellator.lovehealth.view.DatePicker;
import com.vellator.lovehealth.view.MyScrollView;
import com.vellator.lovehealth.view.NumberPicker;
import com.vellator.lovehealth.view.TimePicker;
import com.sydevex.baseframework.view.common.WheelView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

/**获取血糖数值*/
public class BloodSugerRecordActivity extends BaseActivity implements MyScrollView.OnScrollListener,View.OnClickListener,RecordSyncObserver,View.OnLongClickListener,
View.OnTouchListener{

	/**
	 * Raw value from the last scroll, in mmol/L. It is not clamped to 0..31, and it is formatted
	 * to one decimal only when shown or saved.
	 */
	private double bloodSugerVaule; // 血糖值

	private MyScrollView scrollView;

	private TextView sugar_value,sugar_value_hint,titleLeft,dateTxt,timeTxt,sugar_type_tv;

	private Button record_btn,minusBtn,addBtn,sugar_type_btn;

	/**
	 * Locale.US keeps the decimal separator a dot, so Float.parseFloat and Double.parseDouble can
	 * read the formatted text back on any device locale.
	 */
	private DecimalFormat df1 = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));

	private ImageView frame_iv;

	private int currValue;

	/**
	 * Makes the pre-draw listener place the ruler at the cached value only once, although
	 * onPreDraw runs before every frame.
	 */
	private boolean isFrist;

	/**
	 * Set by every onClick and cleared by the next onScroll, which then calls scrollTo with the
	 * reported offset.
	 */
	private boolean isBtn = false;

	/**
	 * Pixel width of the ruler bitmap; it is the scroll span for 0 to 31 mmol/L.
	 */
	private int rulerImageWidth;
	
	private String[] hours,minutes;//小时 分钟
	
	private int mHour,mMinute;
	
	private int yearIndex,monthIndex,dayIndex;
	
	private String[] heightStrArr;//血糖类型
	/**
	 * Wheel position of the selected type. It must stay in step with eatInt and with the order of
	 * the gluCodes array.
	 */
	private int currIndex = 0;//当前点
	private String eatInt,eatStr;
	private String bloodType;
	private HealthRankUtil rankUtil;
	private int examid;//测量id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_bloodsuger_record);
		initialization();
	}

	private void initialization() {
		titleLeft = (TextView) findViewById(R.id.btn_title_left);
		titleLeft.setOnClickListener(this);
		String userId = HealthApplication.mUserCache.getUserId();
		rankUtil = HealthRankUtil.getInstance(userId);
		Intent intent = getIntent();
		examid = intent.getIntExtra("examid", 0);
		bloodType = intent.getStringExtra("bloodType");
		if(TextUtils.isEmpty(bloodType)) {
			// With no type passed in, the type is chosen by BloodSugarLogic from the current time.
			bloodType = BloodSugarLogic.getInstance().getGluTypeByCurrentTime();
		}
		// R.array.glu_type holds the current 8 slots; this screen's 11 codes take their titles from
		// HealthToolUtil, in the order of the indices below.
		String[] gluCodes = {"1", "2", "3", "000061616500", "000061616600", "000061616700", "000061616800",
				"000061616900", "000061617000", "000061617100", "000061617200"};
		// Titles are built in gluCodes order, so index i of heightStrArr is the title for
		// gluCodes[i].
		heightStrArr = new String[gluCodes.length];
		for (int i = 0; i < gluCodes.length; i++) {
			heightStrArr[i] = HealthToolUtil.getTypeTitle(this, gluCodes[i]);
		}
		scrollView = (MyScrollView) findViewById(R.id.kedu_value);
		
		final ImageView rulerImage = (ImageView) findViewById(R.id.kedu_img);
		
		sugar_value = (TextView) findViewById(R.id.sugar_value);
		sugar_value_hint = (TextView) findViewById(R.id.sugar_value_hint);
		
		record_btn = (Button) findViewById(R.id.record_btn);
		
		minusBtn = (Button) findViewById(R.id.minus_ua);
		addBtn = (Button) findViewById(R.id.add_ua);
		
		frame_iv = (ImageView) findViewById(R.id.frame_iv);
		
		dateTxt = (TextView) findViewById(R.id.curr_data);
		timeTxt = (TextView) findViewById(R.id.curr_time);
		
		sugar_type_tv = (TextView) findViewById(R.id.sugar_type_tv);
		sugar_type_btn = (Button) findViewById(R.id.sugar_type_btn);
		
		rulerImageWidth = BitmapFactory.decodeResource(getResources(), R.drawable.ruler30).getWidth();
		// One move unit is width/310 pixels, which onScroll's mapping turns into 31/310 = 0.1
		// mmol/L, the step of the minus and plus buttons.
		scrollView.setMoveUnit(rulerImageWidth / 310.0);
		
		setDate();
		setTime();
		
		
		// Maps the incoming code to its title and wheel position. A code outside the 11 listed
		// leaves eatStr and eatInt unset and currIndex at 0.
		if(bloodType.equals("1")){
			eatStr = heightStrArr[0];
			eatInt = "1";
			currIndex =0;
		}else if(bloodType.equals("2")){
			eatStr = heightStrArr[1];
			eatInt = "2";
			currIndex =1;
		}else if(bloodType.equals("3")){
			eatStr = heightStrArr[2];
			eatInt = "3";
			currIndex =2;
		}else if(bloodType.equals("000061616500")){
			eatStr = heightStrArr[3];
			eatInt = "000061616500";
			currIndex =3;
		}else if(bloodType.equals("000061616600")){
			eatStr = heightStrArr[4];
			eatInt = "000061616600";
			currIndex =4;
		}else if(bloodType.equals("000061616700")){
			eatStr = heightStrArr[5];
			eatInt = "000061616700";
			currIndex =5;
		}else if(bloodType.equals("000061616800")){
			eatStr = heightStrArr[6];
			eatInt = "000061616800";
			currIndex =6;
		}else if(bloodType.equals("000061616900")){
			eatStr = heightStrArr[7];
			eatInt = "000061616900";
			currIndex =7;
		}else if(bloodType.equals("000061617000")){
			eatStr = heightStrArr[8];
			eatInt = "000061617000";
			currIndex =8;
		}else if(bloodType.equals("000061617100")){
			eatStr = heightStrArr[9];
			eatInt = "000061617100";
			currIndex =9;
		}else if(bloodType.equals("000061617200")){
			eatStr = heightStrArr[10];
			eatInt = "000061617200";
			currIndex =10;
		}
		
		sugar_type_tv.setText(eatStr);
		
		ViewTreeObserver vto = frame_iv.getViewTreeObserver();

		vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				int width = frame_iv.getMeasuredWidth();

				FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) scrollView
						.getLayoutParams();
				// Sizes the scroll view to the frame image's measured width; half of that width
				// pads each side of the ruler image.
				param.width = width;
				scrollView.setLayoutParams(param);
				
				currValue = width;
				rulerImage.setPadding(width / 2, 0, width / 2, 0);
	           
				if (!isFrist) {
					isFrist = true;
					
					double value = HealthApplication.mAPPCache.getMemoryGLUValue();
					
					// Converts the cached value to a scroll offset, the reverse of onScroll. For
					// example, with a 3100 px ruler and 5.6 mmol/L, x = 3100*5.6/31 = 560.
					int x = (int) (rulerImageWidth *1.0f*value/31.0);	
					scrollView.scrollTo(x, 0);
					// Sets the stored last offset to the same x that scrollTo just used.
					scrollView.setLastScrollX(x);
					bloodSugerVaule = value;
					
					if (bloodSugerVaule < 1) {
						if (value <= 0.0f) {
							sugar_value.setText("0.0mmol/L");
						} else {
							sugar_value.setText(df1.format(value) + "mmol/L");
						}
					}else{
						sugar_value.setText(df1.format(value) + "mmol/L");
					}
					// Takes the rank from the one-decimal value that is on screen, not from the
					// raw double.
					float fl = Float.parseFloat(df1.format(value));
					setTips(fl);
				
				}

				// Returning true lets the current frame draw.
				return true;
			}
		});
		
		minusBtn.setOnClickListener(this);
		minusBtn.setOnLongClickListener(this);
		minusBtn.setOnTouchListener(this);
		addBtn.setOnClickListener(this);
		addBtn.setOnLongClickListener(this);
		addBtn.setOnTouchListener(this);
		scrollView.setOnScrollListener(this);
		dateTxt.setOnClickListener(this);
		timeTxt.setOnClickListener(this);
		record_btn.setOnClickListener(this);
		sugar_type_btn.setOnClickListener(this);
		sugar_type_tv.setOnClickListener(this);

	}
	
	/**
	 * 设置时间
	 */
	private void setTime() {
		Calendar calendar = Calendar.getInstance();
		int currHour = calendar.get(Calendar.HOUR_OF_DAY);
		int currMinute = calendar.get(Calendar.MINUTE);
		// Shows the current time as zero-padded "HH:mm", the format that changeClock splits on
		// ':'.
		timeTxt.setText(String.format("%02d", currHour) + ":"
				+ String.format("%02d", currMinute));
	}
	
	/**设置日期*/
	private void setDate(){
		Calendar calendar = Calendar.getInstance();
        yearIndex = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added. monthIndex and dayIndex are then 1-based,
        // which changeDate relies on.
        monthIndex = calendar.get(Calendar.MONTH)+1;
        dayIndex = calendar.get(Calendar.DAY_OF_MONTH);
        dateTxt.setText(yearIndex+"-"+String.format("%02d", monthIndex)+"-"+String.format("%02d", dayIndex));
	}
	
	/**
	 * 切换时间
	 */
	private void changeClock() {
		hours = TimePicker.getHourArr();
		minutes = TimePicker.getMinuteArr();

		// Reads the hour and minute back from the displayed "HH:mm" text and uses them directly as
		// the wheel positions.
		String[] timeArr = timeTxt.getText().toString().split("\\:");
		mHour = Integer.parseInt(timeArr[0]);
		mMinute = Integer.parseInt(timeArr[1]);

		TimePicker picker = new TimePicker(this, hours, minutes,
				new TimePicker.OnTimePickListener() {
					@Override
					public void onDone(int hourIndex, int minuteIndex) {
						timeTxt.setText(hours[hourIndex] + ":"
								+ minutes[minuteIndex]);
					}

					@Override
					public void onCancle() {
					}
				});

		picker.setTitle(getString(R.string.select_time));

		WheelView wvHour = picker.getWvHour();
		WheelView wvMinute = picker.getWvMinute();
		wvHour.setLabel(getString(R.string.label_hour));
		wvMinute.setLabel(getString(R.string.label_minute));

		wvHour.setVisibleItems(5);
		wvHour.setCyclic(true);
		wvMinute.setVisibleItems(5);
		wvMinute.setCyclic(true);

		wvHour.setCurrentItem(mHour);
		wvMinute.setCurrentItem(mMinute);

		picker.show();
	}
	
	/**上传数据*/
	private void savaUpData(){
		// Saves first, then starts the sync, then opens the result screen. The result extras are
		// the type code, the value rounded to one decimal and "date time".
		BloodSugarLogic.getInstance().savaUpData(dateTxt.getText().toString(), timeTxt.getText().toString(), eatInt, bloodSugerVaule, df1, this, examid, null, null);
		HealthApplication.mAPPCache.saveLatestData(3);
		RecordSyncLogic.getInstance(this).startRecordSync();
		//测量结果页面
		Intent resultintent=new Intent(BloodSugerRecordActivity.this,BloodSugarResultActivity.class);	
		resultintent.putExtra("type", eatInt);
		// Rounds through df1, so 5.63 is sent as 5.6, matching what the user saw.
		double formatBloodSugerVaule = Double.parseDouble(df1.format(bloodSugerVaule));
		resultintent.putExtra("value", formatBloodSugerVaule);
		String dateRecord = dateTxt.getText()+" "+timeTxt.getText();
		resultintent.putExtra("time", dateRecord);
		startActivity(resultintent);
	}
	
	//血糖类型
	private void selectUserHeight() {
		NumberPicker picker = new NumberPicker(this, heightStrArr,
				new NumberPicker.OnPickListener() {
					@Override
					public void onDone(int index) {
						// The index-to-code mapping below must mirror the gluCodes order in
						// initialization; otherwise title and saved code would differ.
						currIndex = index;
						if(index==0){
							eatInt = "1";
						}else if(index == 1){
							eatInt = "2";
						}else if(index == 2){
							eatInt = "3";
						}else if(index == 3){
							eatInt = "000061616500";
						}else if(index == 4){
							eatInt = "000061616600";
						}else if(index == 5){
							eatInt = "000061616700";
						}else if(index == 6){
							eatInt = "000061616800";
						}else if(index == 7){
							eatInt = "000061616900";
						}else if(index == 8){
							eatInt = "000061617000";
						}else if(index == 9){
							eatInt = "000061617100";
						}else if(index == 10){
							eatInt = "000061617200";
						}
						
						eatStr = heightStrArr[index];
						sugar_type_tv.setText(eatStr);
					}

					@Override
					public void onCancle() {
					}
				});

		WheelView wheelView = picker.getWheelView();
		wheelView.setVisibleItems(5);
		wheelView.setCyclic(false);

		// Opens on the current type when a title is shown, otherwise on the first entry.
		if (!sugar_type_tv.getText().toString().equals("")) {
			wheelView.setCurrentItem(currIndex);
		} else {
			wheelView.setCurrentItem(0);
		}

		picker.show();
	}
	
	/**设置提示*/
	private void setTips(float value){
		// A null rank leaves the previous hint text unchanged.
		HealthRankUtil.Rank rank = rankUtil.getGluRank(eatInt, value);
		if (rank != null){
			sugar_value_hint.setText(rank.msg);
		}
	}
	
	/**
	 * This flag is set by onLongClick and cleared on ACTION_UP or ACTION_CANCEL, and it ends the repeat loops
	 * running on worker threads.
	 */
	private boolean isLongClick = false;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the release or cancel of a press ends the long-press repeat.
		if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			if(isLongClick){
				isLongClick = false;
			}
		}
		// Returning false lets the button still receive its click and long-click events.
		return false;
	}

	@Override
	public boolean onLongClick(View v) {
		isLongClick = true;
		switch (v.getId()) {
		case R.id.minus_ua:
			// Holding minus steps down on a background thread until the finger lifts.
			new Thread(runable1).start();
			break;
		case R.id.add_ua:
			// At or above 31 mmol/L, holding plus starts no repeat.
			if(bloodSugerVaule >= 31){
				
			}else{
				new Thread(runable2).start();
			}
			
			break;
		}
		// Returning true consumes the long click, so onClick does not also fire when the button is
		// released.
		return true;
	}

	Runnable runable1 = new Runnable() {
		@Override
		public void run() {
			// Posts one step to the UI thread about every 200 ms. Steps stop below 0.1 mmol/L, so
			// the value does not go under zero.
			while (isLongClick) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (bloodSugerVaule >= 0.1) {
							scrollView.minusScroll(0);
						}
					}
				});
				SystemClock.sleep(200);
			}
		}
	};

	Runnable runable2 = new Runnable() {
		@Override
		public void run() {
			while (isLongClick) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Plus steps go on only while the offset is below the ruler width, which
						// is 31 mmol/L.
						if (scrollView.getScrollX() < rulerImageWidth) {
							scrollView.addScroll(0);
						}
					}
				});
				SystemClock.sleep(200);
			}
		}
	};
	    
	
	WheelView wvYear;
	WheelView wvMonth;
	WheelView wvDay;
	
	private void changeDate() {
		// The year position comes from the year in the displayed date. Month and day positions are
		// the 1-based fields minus 1.
		DatePicker picker = new DatePicker(BloodSugerRecordActivity.this, DatePicker.getYearArr(), DatePicker.getIndexOfTheYear(dateTxt.getText().toString().split("-")[0])
				,monthIndex-1,dayIndex-1,new DatePicker.OnDatePickListener() {
					@Override
					public void onDone(String year, String month, String day) {
						dateTxt.setText(year + "-" + month + "-" + day);
						// Keeps monthIndex and dayIndex in step with the picked date, so the next
						// open starts there.
						monthIndex = Integer.parseInt(month);
						dayIndex = Integer.parseInt(day);
					}
		
					@Override
					public void onCancle() {
					}
				});
		picker.setTitle(getString(R.string.select_time));
		wvYear = picker.getWvYear();
		wvMonth = picker.getWvMonth();
		wvDay = picker.getWvDay();
		wvYear.setLabel(getString(R.string.label_year));
		wvMonth.setLabel(getString(R.string.label_month));
		wvDay.setLabel(getString(R.string.label_day));

		wvYear.setVisibleItems(5);
		wvMonth.setCyclic(true);
		wvMonth.setVisibleItems(5);
		wvDay.setCyclic(true);
		wvDay.setVisibleItems(5);
		
		picker.show();
	}
	
	
	@Override
	public void onClick(View v) {
		isBtn = true;
		switch (v.getId()) {
		case R.id.btn_title_left:
			finish();
			break;
		case R.id.curr_data:
			changeDate();
			break;
		case R.id.curr_time:
			changeClock();
			break;
		case R.id.record_btn:
			// A zero or negative value is refused with a toast and nothing is saved.
			if(bloodSugerVaule <= 0){
				Toast.makeText(BloodSugerRecordActivity.this, R.string.blood_sugar_can_not_zero, Toast.LENGTH_SHORT).show();
				return;
			}
			// When the user is not logged in, the login screen opens with a prompt and this screen
			// stays open with its entered data.
			if(!HealthApplication.mUserCache.isLogined()){
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("prompt", getResources().getString(R.string.str_prompt));
				startActivity(intent);
			}else{
				// savaUpData runs before finish, so the result screen is started while this
				// activity still exists.
				savaUpData();
				finish();
			}
			break;
		case R.id.minus_ua:
			// Ignores minus below 0.1 mmol/L.
			if (bloodSugerVaule >= 0.1) {
				scrollView.minusScroll(0);
			}
			break;
		case R.id.add_ua:
			if(bloodSugerVaule >= 31){
				
			}else{
				// A plus tap moves only while the offset is still under the ruler width.
				if (scrollView.getScrollX() + 0.1 < rulerImageWidth) {
					scrollView.addScroll(0);
				}
			}
			
			break;
		case R.id.sugar_type_tv:
		case R.id.sugar_type_btn:
			selectUserHeight();
			break;
		}
	}
	
	

	@Override
	public void onScroll(double scrollX, int type) {

		// After a button tap or during a long press, the view is moved to the reported offset,
		// since the change did not come from a drag.
		if (isBtn || isLongClick) {
			isBtn = false;
			scrollView.scrollTo((int) scrollX, 0);
		}

		// Inverse of the pre-draw mapping: offset/rulerImageWidth*31. For example, 560 px on a
		// 3100 px ruler gives 5.6 mmol/L.
		double value = (scrollX *1.0f/rulerImageWidth)*31.0;
		bloodSugerVaule = value;
        // Only the text is clamped. Values at or below 0 show "0.0mmol/L", values above 31 show
        // "31.0mmol/L", and bloodSugerVaule keeps the raw value.
        if(bloodSugerVaule<1){
        	if(value<=0){
        		sugar_value.setText("0.0mmol/L");
        	}else{
        		sugar_value.setText(df1.format(value) + "mmol/L");
        	}
        	
        }else if(bloodSugerVaule>31){
        	if(value>=31){
        		sugar_value.setText("31.0mmol/L");
        	}else{
        		sugar_value.setText(df1.format(value) + "mmol/L");
        	}
			
        }else{
        	sugar_value.setText(df1.format(value) + "mmol/L");
        }
        
        float fl = Float.parseFloat(df1.format(value));
        setTips(fl);

	}

	@Override
	public void onPause() {
		// The observer is removed on pause so sync results do not reach this screen while it is in
		// the background; it is added again in onResume.
		RecordSyncLogic.getInstance(this).removeObserver(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		RecordSyncLogic.getInstance(this).addObserver(this);
		super.onResume();
	}

	@Override
	public void onSyncSuccess(String token, String msg) {
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public void onSyncFailed(int errorCode, String msg) {
		// Error code 200 clears the logged-in flag and opens the login screen before the message
		// is shown.
		if (errorCode == 200) {
			// 清除登录登录状态
			HealthApplication.mUserCache.setLogined(false);
			Intent intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
		}

		// Shows the server message, or a generic network error when the message is empty.
		if (!TextUtils.isEmpty(msg)) {
			Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
		} else {
			Toast.makeText(this, R.string.str_network_error_msg,
					Toast.LENGTH_LONG).show();
		}
	}
}
